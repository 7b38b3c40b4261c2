/*
 * Turns a lambda into the fallback AppBarConfiguration runs when navigating up finds no
 * destination to return to; its Boolean says whether up was handled.
 */
package util

import androidx.navigation.ui.AppBarConfiguration

/** An up fallback that answers what [onNavigateUp] returns. */
class NavigateUpListenerAdapter(private val onNavigateUp: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp() = onNavigateUp.invoke()
}
