package dev.pankaj.ytvplayer.ui.playlist

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment that owns the [androidx.lifecycle.ViewModelStore] of the
 * [dev.pankaj.ytvplib.ui.playlist.viewmodel.PlayListViewModel].
 *
 * @return The fragment given to the constructor.
 */
internal class OwnerProvider(private val fragment: Fragment) : () -> Fragment {

  /**
   * Returns the fragment itself, so the view model lives in this fragment's own store.
   */
  override fun invoke(): Fragment = fragment
}
