/*
 * Checks that the launcher entry is LeanbackActivity, which starts SplashActivity and finishes
 * itself.
 */
import dev.pankaj.ytvplayer.LeanbackActivity
import dev.pankaj.ytvplayer.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherStartsSplashAndFinishes() {
        // The manifest's launcher intent; the !! fails the test if none is declared.
        val activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(activity is LeanbackActivity)
        // nextStartedActivity removes and returns the earliest start that Robolectric recorded for
        // the application.
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
