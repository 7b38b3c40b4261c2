/*
 * Plays a YouTube video full screen in a YouTubePlayerView, taking the video ID from a Stream
 * passed in the launching intent. onCreate sets the window flags, extracts the ID into videoId,
 * decodes the API key and initializes the view with this activity as its PlayerInitListener.
 * loadAndPlay and showPlayerError are that listener's callbacks: the first loads and starts
 * videoId, and the second turns an ErrorReason into a localized dialog with a recovery intent.
 * videoId is the state shared between onCreate and loadAndPlay, so it is set before initialize is
 * called.
 */
package dev.pankaj.ytvclib.ui.main

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Base64
import android.view.View
import android.view.WindowManager
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubePlayerView
import com.ytv.pronew.R
import dev.pankaj.ytvclib.data.model.Stream
import java.util.HashMap
import java.util.Locale
import ytlocale.LocaleMessages
import ytplayer.ErrorReason
import ytplayer.PlayerInitListener
import ytservice.PlayerHolder
import ytservice.PlayerServiceException
import ytservice.YouTubeAppLinks

class YtActivity : YouTubeBaseActivity(), PlayerInitListener {

    /**
     * Kept when the intent has no stream or its URL yields no match. loadAndPlay reads whatever
     * value it holds at call time.
     */
    var videoId = "YE7VzlLtp-4"

    /**
     * A null reason shows nothing. Both when blocks handle the same three reasons. Any other
     * reason gets a null action in the first block, then throws in the second, so no dialog is
     * shown.
     */
    override fun showPlayerError(reason: ErrorReason?) {
        reason?.let {
            val dialog = AlertDialog.Builder(this)
            val dialogAction: Intent?
            when(it){
                ErrorReason.MISSING_APP -> {
                    // MISSING_APP and UNRECOGNIZED_VERSION build the same store intent, marketUri
                    // plus id=<package>, limited to the Play Store app.
                    val appPackage = YouTubeAppLinks.getPackageName(this)
                    dialogAction = Intent(Intent.ACTION_VIEW)
                    dialogAction.data = YouTubeAppLinks.marketUri.buildUpon()
                        .appendQueryParameter("id", appPackage).build()
                    dialogAction.setPackage("com.android.vending")
                    dialogAction.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

                }
                ErrorReason.DISABLED_APP -> {
                    val uri = Uri.fromParts("package",
                        YouTubeAppLinks.getPackageName(this), null)
                    // Opens the system details screen for the YouTube package, where the user can
                    // enable it.
                    dialogAction = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    dialogAction.setData(uri)
                }
                ErrorReason.UNRECOGNIZED_VERSION -> {
                    dialogAction = Intent(Intent.ACTION_VIEW)
                    dialogAction.data = YouTubeAppLinks.marketUri.buildUpon()
                        .appendQueryParameter("id", YouTubeAppLinks.getPackageName(this)).build()
                    dialogAction.setPackage("com.android.vending")
                    dialogAction.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                }
                else -> {
                    dialogAction = null
                }
            }
            // dialogAction is null only in the else branch, and that branch throws before the
            // listener is used.
            val listener = ErrorReason.ErrorRecoveryListener(this, dialogAction)
            // Each level is checked for null before falling back to the JVM default locale.
            val locale: Locale =
                if (resources != null && resources.configuration != null && resources.configuration.locale != null) {
                    resources.configuration.locale
                } else {
                    Locale.getDefault()
                }
            // English defaults, overridden by translations for the language and then language_country
            val messages = HashMap<String, String>()
            messages["error_initializing_player"] = "An error occurred while initializing the YouTube player."
            messages["get_youtube_app_title"] = "Get YouTube App"
            messages["get_youtube_app_text"] =
                "This app won't run without the YouTube App, which is missing from your device"
            messages["get_youtube_app_action"] = "Get YouTube App"
            messages["enable_youtube_app_title"] = "Enable YouTube App"
            messages["enable_youtube_app_text"] = "This app won't work unless you enable the YouTube App."
            messages["enable_youtube_app_action"] = "Enable YouTube App"
            messages["update_youtube_app_title"] = "Update YouTube App"
            messages["update_youtube_app_text"] = "This app won't work unless you update the YouTube App."
            messages["update_youtube_app_action"] = "Update YouTube App"
            // For a pt_BR locale these calls pass "pt" and then "pt_BR", so the country-specific
            // call runs last.
            LocaleMessages.applyTranslations(messages, locale.language)
            LocaleMessages.applyTranslations(messages, locale.language + "_" + locale.country)
            val title: String?
            val message: String?
            val action: String?
            when(it){
                ErrorReason.MISSING_APP -> {
                    title = messages["get_youtube_app_title"]
                    message = messages["get_youtube_app_text"]
                    action = messages["get_youtube_app_action"]
                    dialog.setTitle(title).setMessage(message)
                        .setPositiveButton(action, listener)
                }
                ErrorReason.DISABLED_APP -> {
                    title = messages["enable_youtube_app_title"]
                    message = messages["enable_youtube_app_text"]
                    action = messages["enable_youtube_app_action"]
                    dialog.setTitle(title).setMessage(message)
                        .setPositiveButton(action, listener)
                }
                ErrorReason.UNRECOGNIZED_VERSION -> {
                    title = messages["update_youtube_app_title"]
                    message = messages["update_youtube_app_text"]
                    action = messages["update_youtube_app_action"]
                    dialog.setTitle(title).setMessage(message)
                        .setPositiveButton(action, listener)
                }
                else -> throw IllegalArgumentException("Unexpected errorReason: ${it.name}")
            }
            // The builder already holds the title, message and button set in the matching branch.
            dialog.create()?.show()
        }
    }

    /**
     * Loads before playing so play() applies to the requested video; a null holder makes this a
     * no-op, and RemoteException is rethrown wrapped in PlayerServiceException.
     */
    override fun loadAndPlay(playerHolder: PlayerHolder?) {
        if (playerHolder != null) {
            val videoId = this.videoId
            try {
                playerHolder.service.loadVideo(videoId)
            } catch (e: RemoteException) {
                throw PlayerServiceException(e)
            }
        }
        if (playerHolder != null) {
            try {
                // Reached only if loadVideo did not throw, because the wrapped exception leaves
                // the method.
                playerHolder.service.play()
            } catch (e: RemoteException) {
                throw PlayerServiceException(e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen and keep-screen-on flags are set before setContentView, so the player layout
        // never appears with system bars or dimming.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // These flags hide the status and navigation bars. Without an immersive flag, Android
        // clears them on the next user touch.
        this.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)

        setContentView(R.layout.activity_yt)

        // The extra key must match the one used by whatever starts this activity. A missing extra
        // leaves videoId unchanged.
        val stream = intent.getParcelableExtra<Stream>("stream")

        stream?.let {
            val regex = Regex("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*")
            val matcher = regex.find(it.url)
            // With no match, the earlier videoId stays.
            matcher?.let { matchResult ->
                videoId = matchResult.value
            }
        }


        val youTubeView = findViewById<YouTubePlayerView>(R.id.player)
        val base64Key = getString(R.string.yt_base64_key)
        // The string resource stores the key Base64-encoded, and it is decoded to UTF-8 text
        // before use.
        val googleApiKey = String(Base64.decode(base64Key, Base64.DEFAULT), Charsets.UTF_8)

        // This must run after videoId is set, because loadAndPlay reads it once the player is
        // ready.
        youTubeView.initialize(googleApiKey, this)
    }
}
