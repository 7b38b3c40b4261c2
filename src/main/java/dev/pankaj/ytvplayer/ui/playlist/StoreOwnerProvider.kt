package dev.pankaj.ytvplayer.ui.playlist

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Invokes the lambda to create the [androidx.lifecycle.ViewModelStoreOwner] the [PlayListFragment]
 * uses.
 */
internal class StoreOwnerProvider(private val owner: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

  /**
   * Calls the wrapped lambda each time. Caching is left to the enclosing lazy.
   */
  override fun invoke(): ViewModelStoreOwner = owner()
}
