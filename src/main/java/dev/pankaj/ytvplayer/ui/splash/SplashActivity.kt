/*
 * Shows the splash screen while remote configuration loads, then either opens the main screen or
 * asks for an update. onResume refreshes fbConfig and, once that completes, asks SplashViewModel
 * to fetch the config. onCreate observes configState and reacts to each Loading, Error and Success
 * state. A successful response is saved on App with its fetch time before the version check.
 * Errors and null bodies pass proceedTo a retry lambda that calls fetch again.
 */
package dev.pankaj.ytvplayer.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.App
import base.BaseActivity
import com.ytv.pronew.R
import bindings.ActivitySplashBinding
import dev.pankaj.ytvplayer.ui.main.MainActivity
import dev.pankaj.ytvplib.ui.splash.viewmodel.SplashViewModel
import state.UiState

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = App.instance
        // The observer is bound to this activity's lifecycle, so it gets states only while the
        // activity is started and is dropped on destroy.
        viewModel.configState.observe(this, { state ->
            when (state) {
                is UiState.Error -> {
                    // The lambda re-runs fetch, so an error can start a new Loading and response
                    // cycle.
                    proceedTo(true) { viewModel.fetch() }
                }
                is UiState.Loading -> proceedTo(false) {}
                is UiState.Success -> {
                    val response = state.data
                    if (response != null) {
                        app.saveConfig(response.config)
                        // The time is stored in whole seconds, so 5,999 ms becomes 5. prefs must
                        // be non-null here or the !! throws.
                        app.prefs!!.edit().putLong("fetched_time", System.currentTimeMillis() / 1000).apply()
                        val config = response.config
                        // Every path ends in finish(). Only a true argument opens MainActivity
                        // first, so both dialog buttons close the splash without going on.
                        val callback: (Boolean) -> Unit = { proceed ->
                            if (proceed) {
                                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                            }
                            finish()
                        }
                        val versionCode = config.update.versionCode
                        App.instance.onConfigLoaded()
                        // Ask for an update when the remote version is newer than this build
                        if (versionCode > 10) {
                            val builderDialog = AlertDialog.Builder(this@SplashActivity)
                            builderDialog.setMessage(config.update.message)
                            builderDialog.setPositiveButton(R.string.update) { _, _ ->
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.update.url)))
                                callback(false)
                            }
                            builderDialog.setNegativeButton(R.string.exit) { _, _ ->
                                callback(false)
                            }
                            val dialog = builderDialog.create()
                            // The dialog can't be dismissed by back or an outside tap, so the user
                            // must pick a button, and either one closes this activity.
                            dialog.setCancelable(false)
                            dialog.show()
                        } else callback(true)
                    } else {
                        proceedTo(true) { viewModel.fetch() }
                    }
                }
            }

        })
    }



    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen starts another fetch once the
        // fetchAndActivate task completes, whether it succeeded or failed.
        fbConfig.fetchAndActivate().addOnCompleteListener { viewModel.fetch() }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
