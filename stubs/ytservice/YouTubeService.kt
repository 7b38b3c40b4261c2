// Part of the YouTube player stand-in (see com.google.android.youtube.player).
package ytservice

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.RemoteException
import android.view.ViewGroup
import android.widget.TextView

object YouTubeAppLinks {
    /** Older YouTube apps have no player service. */
    const val MIN_VERSION_CODE = 1L

    val marketUri: Uri = Uri.parse("market://details")

    /** The TV app on a TV, else the phone app. */
    fun getPackageName(context: Context) =
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) "com.google.android.youtube.tv"
        else "com.google.android.youtube"
}

/** The player of the YouTube app: here it notes the video and, once playing, shows its id in [view]. */
class YouTubePlayerService(private val view: ViewGroup) {
    var videoId: String? = null
        private set
    var playing = false
        private set

    @Throws(RemoteException::class)
    fun loadVideo(id: String) {
        videoId = id
        playing = false
    }

    @Throws(RemoteException::class)
    fun play() {
        playing = true
        // Unlike the YouTube app's player, which plays the video, this only adds a TextView
        // showing the id, one per call.
        view.addView(TextView(view.context).apply {
            text = videoId
            setTextColor(Color.WHITE)
        })
    }
}
