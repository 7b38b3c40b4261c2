/*
 * Checks how a link plays. A YouTube link leads to YtActivity, whose player view plays the id cut
 * from the link. Any other link leads to a VideoView with the link and its user agent as header.
 * It also checks the dialogs for a missing or disabled YouTube app, where their buttons lead, and
 * their German texts.
 */
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.widget.VideoView
import com.google.android.youtube.player.YouTubePlayerView
import com.ytv.pronew.R
import dev.pankaj.ytvclib.data.model.Stream
import dev.pankaj.ytvclib.ui.main.YtActivity
import dev.pankaj.ytvplayer.ui.main.MainActivity
import dev.pankaj.ytvplayer.ui.playlist.PlayListFragment
import dev.pankaj.ytvplib.data.model.Url
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private fun installYouTube(enabled: Boolean = true) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.google.android.youtube"
        longVersionCode = 1
        applicationInfo = ApplicationInfo().also { it.packageName = packageName; it.enabled = enabled }
    })

    /**
     * Launches the intent and returns the id the stub player service is playing, or null; the !!
     * fails if the view never got a service.
     */
    private fun playing(intent: Intent) =
        launch(intent).findViewById<YouTubePlayerView>(R.id.player).service!!.let { if (it.playing) it.videoId else null }

    private fun yt(url: String?) = Intent(app, YtActivity::class.java).apply { url?.let { putExtra("stream", Stream("", it, 0, "")) } }

    @Test
    fun tappingALinkPlaysIt() {
        installYouTube()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<PlayListFragment>().single()
        // Two rows: a YouTube link whose t=5 parameter must not reach the id, and a stream with
        // user agent TV/1.
        list.urlDao!!.insertUrl(Url(0, "Clip", "https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=5", "", 0, 0))
        list.urlDao!!.insertUrl(Url(0, "Live", "http://tv.test/live.m3u8", "TV/1", 0, 0))
        val rows = list.binding.recyclerView
        idleUntil { rows.childCount == 2 }

        rows.getChildAt(0).performClick()
        assertEquals("dQw4w9WgXcQ", playing(shadowOf(app).nextStartedActivity))

        rows.getChildAt(1).performClick()
        val player = launch(shadowOf(app).nextStartedActivity).window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as VideoView
        // mUri and mHeaders are private fields of VideoView, read by reflection because it has no
        // getters for them; the row's user agent becomes the only header.
        assertEquals(Uri.parse("http://tv.test/live.m3u8"), ReflectionHelpers.getField<Uri>(player, "mUri"))
        assertEquals(mapOf("User-Agent" to "TV/1"), ReflectionHelpers.getField<Map<String, String>>(player, "mHeaders"))
    }

    @Test
    fun videoIdComesFromEachLinkForm() {
        installYouTube()
        // Each pair is a link and the id that must play. Query and fragment are cut off, e.g.
        // youtu.be/abc-1?t=3 gives abc-1, and a link with no id, or no link at all, plays one
        // fixed id. The link doubles as the failure message.
        mapOf(
            "https://youtu.be/abc-1?t=3" to "abc-1",
            "https://m.youtube.com/watch?v=abc_2#top" to "abc_2",
            "https://www.youtube.com/embed/abc3?autoplay=1" to "abc3",
            "https://vimeo.test/videos/abc4" to "abc4",
            "https://tv.test/plain" to "YE7VzlLtp-4",
            null to "YE7VzlLtp-4",
        ).forEach { (url, id) -> assertEquals(url, id, playing(yt(url))) }
    }

    /**
     * Launches YtActivity for a YouTube link and returns the dialog produced by the player view's
     * error, which is the latest one Robolectric saw.
     */
    private fun errorDialog(): AlertDialog {
        launch(yt("https://youtu.be/abc"))
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun missingOrDisabledAppShowsItsDialog() {
        var dialog = errorDialog()
        assertEquals("Get YouTube App", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { true }
        val store = shadowOf(app).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertEquals("market://details?id=com.google.android.youtube", store.dataString)

        // Registered but disabled, the app gets the enable dialog, whose button opens the app's
        // system details page instead of the store.
        installYouTube(enabled = false)
        dialog = errorDialog()
        assertEquals("Enable YouTube App", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { true }
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:com.google.android.youtube", settings.dataString)
    }

    /**
     * The de-rDE qualifier gives this test German resources.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    fun dialogFollowsTheDeviceLanguage() {
        assertEquals("YouTube App installieren", shadowOf(errorDialog()).title)
        assertTrue(shadowOf(errorDialog()).message.startsWith("Diese App"))
    }
}
