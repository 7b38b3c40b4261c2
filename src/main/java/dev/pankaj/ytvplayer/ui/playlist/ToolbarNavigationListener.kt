/*
 * Closes the dialog fragment it was built with, whichever view was clicked.
 */
package dev.pankaj.ytvplayer.ui.playlist

import android.view.View
import androidx.fragment.app.DialogFragment

/** The sheet's close button. */
class ToolbarNavigationListener(private val fragment: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.dismiss()
}
