/*
 * Keeps launching each activity the app starts for five seconds, then reports the last one reached
 * by its visible texts and a rendered PNG.
 */
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import dev.pankaj.ytvplayer.LeanbackActivity
import java.io.File
import java.nio.file.Path
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the README's start command. Boots the app from its launcher activity with the config
 * stub server serving -Dconfig (default stubs/config.json), follows the activities it starts and
 * prints what the screen shows; saves target/screen.png where native graphics run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // A relative path resolves against the working directory.
        configServer(Path.of(System.getProperty("config", "stubs/config.json"))).use {
            var activity: Activity = Robolectric.buildActivity(LeanbackActivity::class.java).setup().get()
            // The loop runs the full five seconds even after the app settles, which gives the
            // config fetch and the transitions time.
            val end = System.currentTimeMillis() + 5_000
            while (System.currentTimeMillis() < end) {
                idleUntil { true }
                // With no start pending, it sleeps 50 ms so background threads can progress.
                shadowOf(app).nextStartedActivity?.let { activity = launch(it) } ?: Thread.sleep(50)
            }
            val root = activity.window.decorView
            println("Screen: ${activity.javaClass.name}")
            texts(root).forEach { println("  $it") }
            try {
                // A window with zero size makes createBitmap throw; the catch reports that instead
                // of failing.
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                // target must exist, or opening the file throws into the catch.
                File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: target/screen.png")
            } catch (e: Exception) {
                println("No screenshot: $e")
            }
        }
    }
}
