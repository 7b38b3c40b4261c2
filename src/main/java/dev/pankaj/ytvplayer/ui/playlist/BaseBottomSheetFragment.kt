/*
 * Joins the bottom-sheet base to the container. The container is looked up lazily from this
 * fragment, and its fields are injected on attach.
 */
package dev.pankaj.ytvplayer.ui.playlist

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingFragment
import injection.findDI
import injection.injectFields

/** A data-bound bottom sheet whose @Inject fields come from the app's container. */
abstract class BaseBottomSheetFragment<B : ViewDataBinding>(layout: Int) : BaseBindingFragment<B>(layout) {

    override val di by lazy { findDI(this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectFields(this, di)
    }

    /**
     * Only the one-argument onViewCreated is left for subclasses; the saved state is dropped.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) = onViewCreated(view)

    abstract fun onViewCreated(view: View)
}
