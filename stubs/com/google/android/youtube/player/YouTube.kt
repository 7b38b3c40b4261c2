// Stand-in for the YouTube Android Player API, a service of the YouTube app on the device that is
// not served: it checks the installed YouTube app and hands a plain player service to the listener.
package com.google.android.youtube.player

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.pm.PackageInfoCompat
import ytplayer.ErrorReason
import ytplayer.PlayerInitListener
import ytservice.PlayerHolder
import ytservice.YouTubeAppLinks
import ytservice.YouTubePlayerService

open class YouTubeBaseActivity : Activity()

class YouTubePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var service: YouTubePlayerService? = null
        private set

    /** Reports why the YouTube app can't play, or hands its player service to [listener]. */
    fun initialize(developerKey: String, listener: PlayerInitListener) {
        // Unlike the real API, which binds to the YouTube app's service and answers later, this
        // ignores the developer key and answers within the call.
        val info = try {
            context.packageManager.getPackageInfo(YouTubeAppLinks.getPackageName(context), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        when {
            info == null -> listener.showPlayerError(ErrorReason.MISSING_APP)
            info.applicationInfo?.enabled == false -> listener.showPlayerError(ErrorReason.DISABLED_APP)
            PackageInfoCompat.getLongVersionCode(info) < YouTubeAppLinks.MIN_VERSION_CODE ->
                listener.showPlayerError(ErrorReason.UNRECOGNIZED_VERSION)
            else -> listener.loadAndPlay(PlayerHolder(YouTubePlayerService(this).also { service = it }))
        }
    }
}
