/*
 * Drives MainActivity under Robolectric. From the home destination, up opens the drawer and the
 * exit item finishes the activity. A drawer item navigates and closes the drawer, and up then
 * returns home with the drawer still shut.
 */
import android.os.Looper
import android.view.Gravity
import androidx.appcompat.app.ActionBar
import androidx.drawerlayout.widget.DrawerLayout
import com.ytv.pronew.R
import dev.pankaj.ytvplayer.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)

    /** Runs the drawer's slide: Robolectric draws no frames, so nothing else calls computeScroll. */
    private fun slide() = repeat(20) {
        // Twenty rounds of 50 ms move the clock one second, which gives the open or close
        // animation time to reach its end.
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun toolbarHomeUpOpensDrawerAndExitFinishes() {
        assertEquals(0, activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_SHOW_TITLE)
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
        // Home is top level, so up opens the drawer rather than going back, and it still reports
        // true.
        assertTrue(activity.onSupportNavigateUp())
        slide()
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        assertTrue(shadowOf(activity).clickMenuItem(R.id.exit))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun drawerItemNavigatesAndClosesThenUpGoesBack() {
        drawer.openDrawer(Gravity.START, false)
        activity.binding.navView.menu.performIdentifierAction(R.id.addUrlFragment, 0)
        // The close the item started is animated, so it must run before isDrawerOpen turns false.
        slide()
        assertEquals(R.id.addUrlFragment, activity.navController.currentDestination!!.id)
        assertFalse(drawer.isDrawerOpen(Gravity.START))
        // From addUrlFragment, up goes back instead of opening the drawer.
        assertTrue(activity.onSupportNavigateUp())
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
        assertFalse(drawer.isDrawerOpen(Gravity.START))
    }
}
