/*
 * Moves the add/edit form's arguments through a Bundle under the keys url and showTop, which
 * toBundle writes and fromBundle reads.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import dev.pankaj.ytvplib.data.model.Url

/** The add/edit form's arguments: the link to edit (none for a new one) and whether the top bar shows. */
data class AddUrlArgs(val url: Url? = null, val showTop: Boolean = false) : NavArgs {

    fun toBundle() = Bundle().apply {
        putSerializable("url", url)
        putBoolean("showTop", showTop)
    }

    /**
     * A bundle missing a key gives the defaults, null url and false showTop.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddUrlArgs(bundle.getSerializable("url") as Url?, bundle.getBoolean("showTop"))
    }
}
