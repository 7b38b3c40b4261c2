/*
 * The inflated binding is stored for subclasses before its root becomes the sheet's content.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.kodein.di.DIAware

/** A bottom sheet whose view is the data-bound [layout]; subclasses give the container ([di]). */
abstract class BaseBindingFragment<B : ViewDataBinding>(private val layout: Int) : BottomSheetDialogFragment(), DIAware {

    lateinit var binding: B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false; the fragment, not the inflater, places the returned root.
        binding = DataBindingUtil.inflate(inflater, layout, container, false)
        return binding.root
    }
}
