// Part of the YouTube player stand-in (see com.google.android.youtube.player).
package ytplayer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import ytservice.PlayerHolder

enum class ErrorReason {
    MISSING_APP,
    DISABLED_APP,
    UNRECOGNIZED_VERSION;

    /** The error dialog's button: starts [intent], if any, and closes the dialog. */
    class ErrorRecoveryListener(private val activity: Activity, private val intent: Intent?) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            intent?.let(activity::startActivity)
            dialog.dismiss()
        }
    }
}

interface PlayerInitListener {
    fun showPlayerError(reason: ErrorReason?)

    fun loadAndPlay(playerHolder: PlayerHolder?)
}
