/*
 * Lists saved urls and opens a tapped one in a player activity. The view model is built lazily
 * from a single lazy owner, which is this fragment; its store, factory and creation extras are all
 * read from that owner. onViewCreated sets up the ad container and the add button, then attaches
 * the adapter. It starts two view-lifecycle coroutines: one feeds the view model's url list into
 * the adapter, and the other passes each non-blank value of its url flow to checkUrl.
 */
package dev.pankaj.ytvplayer.ui.playlist

import android.content.Intent
import android.net.Uri
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.ytv.pronew.R
import dev.pankaj.ytvclib.data.model.Stream
import dev.pankaj.ytvclib.ui.main.PlayerActivity
import dev.pankaj.ytvclib.ui.main.YtActivity
import dev.pankaj.ytvplib.data.model.Url
import dev.pankaj.ytvplib.ui.playlist.viewmodel.PlayListViewModel
import bindings.FragmentPlaylistBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import dao.UrlDao

class PlayListFragment : BaseBindingFragment<FragmentPlaylistBinding>(R.layout.fragment_playlist) {
  companion object {
    const val NO_FLAGS = 0

    /**
     * Inflates the url_option menu anchored at the pressed view; item clicks go to a listener
     * bound to this fragment and that url.
     */
    private fun showOptionsMenu(fragment: PlayListFragment, view: View, url: Url) {
      val wrapper = fragment.requireActivity()
      val popup = PopupMenu(wrapper, view)
      val inflater: MenuInflater = popup.menuInflater
      inflater.inflate(R.menu.url_option, popup.menu)
      popup.setOnMenuItemClickListener(UrlMenuItemClickListener(fragment, url))
      popup.show()
    }
  }

  /** State */
  val navController by lazy { NavHostFragment.findNavController(this) }
  /**
   * The store, factory and extras providers share this one lazy, so all three resolve the same
   * owner at most once; NONE mode skips synchronization.
   */
  private val storeOwner: Lazy<ViewModelStoreOwner> =
    lazy(LazyThreadSafetyMode.NONE, StoreOwnerProvider(OwnerProvider(this)))
  private val viewModel: PlayListViewModel by
    ViewModelLazy(
      PlayListViewModel::class,
      StoreProvider(storeOwner),
      FactoryProvider(this, storeOwner),
      ExtrasProvider(storeOwner)
    )
  private val urlAdapter =
    UrlAdapter(
      { url ->

        val m =
          Regex("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*")
            .find(url.url)
        if (m != null) {
          val i = Intent(requireContext(), YtActivity::class.java)
          val stream = Stream("", url.url, 0, url.ua)
          i.putExtra("stream", stream)
          startActivity(i)
        } else {
          val i = Intent(requireContext(), PlayerActivity::class.java)
          i.data = Uri.parse(url.url)
          i.putExtra("ua", url.ua)
          i.putExtra("type", 3)
          startActivity(i)
        }
      },
      { v, url -> showOptionsMenu(this, v, url).let { true } },
      { view, url ->
        showOptionsMenu(this, view, url)
      }
    )

  @Inject
  @JvmField
  var urlDao: UrlDao? = null

  override fun onViewCreated(view: View) {
    val adContainer = binding.adView
    adUtil.setupAd(requireActivity(), adContainer)

    binding.addButton.setOnClickListener(
      AddUrlClickListener(this)
    )

    val recyclerView =
      binding.recyclerView
        .apply { setHasFixedSize(true) }
    recyclerView.adapter = urlAdapter

    // Collection pauses while the view is below STARTED and ends when the view is destroyed. Empty
    // lists are submitted too, so deleting the last url empties the adapter.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      viewModel.listUrls().collectLatest { urls ->
        urlAdapter.submitList(urls)
      }
    }
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      viewModel.url.collect { url ->
        if (url.isNotBlank()) {
          viewModel.checkUrl(url)
        }
      }
    }
  }
}
