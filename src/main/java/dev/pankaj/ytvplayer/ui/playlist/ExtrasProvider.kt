package dev.pankaj.ytvplayer.ui.playlist

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the default creation extras of the [androidx.lifecycle.ViewModelStoreOwner], or empty
 * extras when the owner has no defaults.
 *
 * @return The default [CreationExtras].
 */
internal class ExtrasProvider(private val storeOwner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {

  /**
   * An owner without HasDefaultViewModelProviderFactory gives empty extras instead of failing. A
   * fragment implements that interface, so its own defaults apply here.
   */
  override fun invoke(): CreationExtras {
    val owner = storeOwner.value
    return when (owner) {
      is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
      else -> CreationExtras.Empty
    }
  }
}
