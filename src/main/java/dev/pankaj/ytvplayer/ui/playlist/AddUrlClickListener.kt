/*
 * Navigates without arguments, so the form opens with no link to edit.
 */
package dev.pankaj.ytvplayer.ui.playlist

import android.view.View
import com.ytv.pronew.R

/** Opens the empty add form. */
class AddUrlClickListener(private val fragment: PlayListFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.navController.navigate(R.id.addUrlFragment)
}
