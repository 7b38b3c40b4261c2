/*
 * Routes a drawer menu tap through the activity's NavController and closes the drawer only when
 * that navigation succeeded, handing the same result back to the NavigationView.
 */
package drawer

import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationView
import com.ytv.pronew.R
import dev.pankaj.ytvplayer.ui.main.MainActivity

/** A drawer item navigates to the destination with its id, then the drawer closes. */
class DrawerItemSelectedListener(private val activity: MainActivity) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val handled = NavigationUI.onNavDestinationSelected(item, activity.navController)
        // An item that can't be navigated to gives false, which leaves the drawer open.
        if (handled) activity.findViewById<DrawerLayout>(R.id.drawer_layout).close()
        return handled
    }
}
