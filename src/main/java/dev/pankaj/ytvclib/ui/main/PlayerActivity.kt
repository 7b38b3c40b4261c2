/*
 * A bare VideoView fills the window, which stays full screen with the display kept on, and
 * playback starts right after the source is set.
 */
package dev.pankaj.ytvclib.ui.main

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import android.widget.VideoView

/** Plays the intent's link full screen, sending the "ua" extra as User-Agent. */
class PlayerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val video = VideoView(this)
        setContentView(video)
        val ua = intent.getStringExtra("ua")
        // An absent or empty ua extra passes null headers rather than an empty User-Agent.
        video.setVideoURI(intent.data, if (ua.isNullOrEmpty()) null else mapOf("User-Agent" to ua))
        video.start()
    }
}
