/*
 * Helpers shared by the tests for waiting on background work, starting activities from recorded
 * intents, serving config on the app's API port and reading screens as text.
 */
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ytv.pronew.R
import java.net.URI
import java.nio.file.Path
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ConfigServer

val app: android.app.Application get() = RuntimeEnvironment.getApplication()

/** Runs the main looper until [done] holds, while background threads (HTTP, Room) do their part. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // idle runs every due main-looper task before done is asked, so idleUntil { true } still
        // drains the looper once.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // After ten seconds, check throws IllegalStateException with the message timed out.
        check(System.currentTimeMillis() < end) { "timed out" }
        // The sleep leaves time for HTTP and Room threads to post their results.
        Thread.sleep(20)
    }
}

/** The config stub server of stubs/, on the port the app's api_base_url setting names. */
fun configServer(file: Path) = ConfigServer(URI(app.getString(R.string.api_base_url)).port, file)

/** Creates, starts and resumes the activity that [intent] names, as the system would. */
@Suppress("UNCHECKED_CAST")
fun launch(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

/** The texts a person sees on the screen. */
fun texts(view: View): List<String> = when {
    // A hidden or gone view hides everything under it.
    view.visibility != View.VISIBLE -> emptyList()
    // Blank texts are dropped; buttons are TextViews, so their labels count too.
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
