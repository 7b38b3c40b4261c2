package dev.pankaj.ytvplayer.ui.playlist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [androidx.lifecycle.ViewModelStore] of the owner used by the [PlayListFragment].
 *
 * @return [ViewModelStoreOwner.getViewModelStore].
 */
internal class StoreProvider(private val storeOwner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

  /**
   * Reading value initialises the owner lazy, so the store is resolved only when the view model is
   * first requested.
   */
  override fun invoke(): ViewModelStore = storeOwner.value.viewModelStore
}
