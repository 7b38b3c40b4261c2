/*
 * A base for screens. Fields are injected on attach, the binding is inflated in onCreateView, and
 * subclasses then set up their views in a one-argument onViewCreated. View models requested
 * through the default factory are built from the same container found for this fragment.
 */
package dev.pankaj.ytvplayer.ui.playlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import injection.diViewModelFactory
import injection.findDI
import injection.injectFields

/** A screen whose view is the data-bound [layout]; @Inject fields and view models come from the app's container. */
abstract class BaseBindingFragment<B : ViewDataBinding>(private val layout: Int) : Fragment() {

    lateinit var binding: B

    /**
     * Each screen gets its own AdUtil.
     */
    val adUtil = AdUtil()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection on attach runs before any view exists, so onViewCreated can rely on the
        // fields.
        injectFields(this, findDI(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layout, container, false)
        return binding.root
    }

    /**
     * Final, so subclasses override only the one-argument form; the saved state is not passed on.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) = onViewCreated(view)

    abstract fun onViewCreated(view: View)

    override val defaultViewModelProviderFactory get() = diViewModelFactory(findDI(this))
}
