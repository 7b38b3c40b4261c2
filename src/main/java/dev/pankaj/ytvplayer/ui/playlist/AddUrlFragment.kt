/*
 * Shows a bottom-sheet form with title, URL and user-agent fields, pre-filled when the navigation
 * arguments carry a url. onViewCreated makes the sheet's parent full height and keeps the sheet
 * expanded and not draggable. It then wires the toolbar and save-button listeners, each given this
 * fragment. The showTop argument decides whether the top area is visible and whether the toolbar
 * shows the app name with no navigation icon.
 */
package dev.pankaj.ytvplayer.ui.playlist

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ytv.pronew.R
import bindings.FragmentAddBinding
import javax.inject.Inject
import navargs.AddUrlArgs
import dao.UrlDao

class AddUrlFragment : BaseBottomSheetFragment<FragmentAddBinding>(R.layout.fragment_add) {
  /** State */
  val navController by lazy { NavHostFragment.findNavController(this) }
  private val navArgs by NavArgsLazy(AddUrlArgs::class, ArgumentsProvider(this))

  @Inject
  @JvmField
  var urlDao: UrlDao? = null
  lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

  override fun onViewCreated(view: View) {
    val parent = view.parent as View
    parent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

    bottomSheetBehavior = BottomSheetBehavior.from(parent)

    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    bottomSheetBehavior.isDraggable = false

    binding.toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this))
    binding.lytTop.isGone = !navArgs.showTop
    if (navArgs.showTop) {
      binding.toolbar.setTitle(R.string.app_name)
      binding.toolbar.navigationIcon = null
    }

    // This runs after the showTop block, so when editing, the edit-url title replaces the app-name
    // title.
    navArgs.url?.also { url ->
      binding.toolbar.setTitle(R.string.edit_url)
      binding.titleLayout.editText?.setText(url.title)
      binding.urlLayout.editText?.setText(url.url)
      binding.uaLayout.editText?.setText(url.ua)
    }

    binding.saveButton.setOnClickListener(SaveUrlClickListener(this))
  }

  companion object {
    const val NO_FLAGS = 0
  }
}
