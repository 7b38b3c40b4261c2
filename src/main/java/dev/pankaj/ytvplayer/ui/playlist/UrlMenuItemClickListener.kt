/*
 * Acts on a row's popup menu choice for the link it was built with.
 */
package dev.pankaj.ytvplayer.ui.playlist

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.ytv.pronew.R
import dev.pankaj.ytvplib.data.model.Url
import navargs.AddUrlArgs

/** The url_option menu of one row: Edit opens the form filled with [url], Delete removes it. */
class UrlMenuItemClickListener(private val fragment: PlayListFragment, private val url: Url) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Other items return false, so the menu treats them as unhandled.
        when (item.itemId) {
            // The link goes into the form's arguments, where SaveUrlClickListener reads it back to
            // keep its id.
            R.id.edit -> fragment.navController.navigate(R.id.addUrlFragment, AddUrlArgs(url).toBundle())
            R.id.delete -> fragment.urlDao?.deleteUrl(url)
            else -> return false
        }
        return true
    }
}
