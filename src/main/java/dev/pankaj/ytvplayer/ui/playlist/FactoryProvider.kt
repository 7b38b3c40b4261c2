package dev.pankaj.ytvplayer.ui.playlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the default [androidx.lifecycle.ViewModelProvider.Factory] of the
 * [androidx.lifecycle.ViewModelStoreOwner], falling back to the one of the [Fragment].
 *
 * @return A [ViewModelProvider.Factory].
 */
internal class FactoryProvider(
  private val fragment: Fragment,
  private val storeOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

  /**
   * The owner's factory is preferred, and the fragment's default covers owners that lack one. Here
   * the owner is this same fragment, so both branches give its factory.
   */
  override fun invoke(): ViewModelProvider.Factory {
    val owner = storeOwner.value
    return when (owner) {
      is HasDefaultViewModelProviderFactory ->
        owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
      else -> fragment.defaultViewModelProviderFactory
    }
  }
}
