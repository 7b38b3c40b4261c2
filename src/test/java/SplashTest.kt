/*
 * Checks the splash screen against ConfigServer, which serves a temporary JSON file on the app's
 * API port. A current version stores the config and opens MainActivity. A newer one asks in a
 * non-cancelable dialog to update or exit. Failed fetches offer a retry that fetches again. It
 * also checks how ApiResponse and SplashViewModel map answers to states.
 */
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.App
import com.google.android.gms.ads.MobileAds
import com.ytv.pronew.R
import dev.pankaj.ytvplayer.ui.main.MainActivity
import dev.pankaj.ytvplayer.ui.splash.SplashActivity
import dev.pankaj.ytvplib.ui.splash.viewmodel.SplashViewModel
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import response.ConfigResponse
import retrofit2.Response
import state.ApiEmptyResponse
import state.ApiErrorResponse
import state.ApiResponse
import state.ApiSuccessResponse
import state.UiState

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Created empty for each test, as JUnit makes a new instance per test; the server answers 204
     * until config writes it.
     */
    private val file: Path = Files.createTempFile("config", ".json")

    /**
     * For example, config(11) gives versionCode 11 and the message Version 11 is out.
     */
    private fun config(versionCode: Int) = Files.writeString(file,
        """{"config":{"update":{"versionCode":$versionCode,"message":"Version $versionCode is out","url":"https://update.test/app"}}}""")

    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun currentVersionSavesConfigAndOpensMain() {
        config(10)
        configServer(file).use {
            val before = System.currentTimeMillis() / 1000
            val activity = splash()
            var next: Intent? = null
            // nextStartedActivity consumes the intent, so the first one seen is kept in next.
            idleUntil { nextStarted()?.also { next = it } != null }
            assertEquals(MainActivity::class.java.name, next!!.component!!.className)
            assertTrue(activity.isFinishing)
            val prefs = App.instance.prefs!!
            assertTrue(prefs.getLong("fetched_time", 0) in before..System.currentTimeMillis() / 1000)
            assertTrue(prefs.getString("config", "")!!.contains("\"versionCode\":10"))
            // The stub MobileAds stores the application context once initialize runs, so this
            // shows the app initialized ads.
            assertSame(app, MobileAds.context)
        }
    }

    @Test
    fun newerVersionAsksToUpdateOrExit() {
        config(11)
        configServer(file).use {
            for (button in listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE)) {
                val activity = splash()
                idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                assertEquals("Version 11 is out", dialog.findViewById<TextView>(android.R.id.message)!!.text)
                assertFalse(shadowOf(dialog).isCancelable)
                dialog.getButton(button).performClick()
                idleUntil { true }
                val next = nextStarted()
                // Update opens the link in a viewer and exit starts nothing; either way the splash
                // finishes and nothing more is started.
                if (button == AlertDialog.BUTTON_POSITIVE) {
                    assertEquals(Intent.ACTION_VIEW, next!!.action)
                    assertEquals("https://update.test/app", next.dataString)
                } else assertNull(next)
                assertNull(nextStarted())
                assertTrue(activity.isFinishing)
                // Otherwise the next round's wait could pass on this still-showing dialog before
                // the new one appears.
                dialog.dismiss()
            }
        }
    }

    /**
     * The Snackbar's action button, found by the Material library's id.
     */
    private fun retryButton(activity: Activity) = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)

    @Test
    fun failuresOfferRetryThatFetchesAgain() {
        // With the file gone, the server started below answers 404.
        Files.delete(file)
        val activity = splash()
        // No server: the request fails.
        idleUntil { retryButton(activity)?.isShown == true }
        assertEquals(app.getString(R.string.retry), retryButton(activity).text.toString())
        configServer(file).use {
            for (body in listOf(null, "")) { // 404, then 204 with no body
                body?.let { Files.writeString(file, it) }
                // Each retry fetches anew; a 404 or an empty 204 brings the retry action back and
                // opens nothing.
                retryButton(activity).performClick()
                idleUntil { retryButton(activity)?.isShown == true }
                assertNull(nextStarted())
            }
            // A version that isn't newer lets the next retry open MainActivity.
            config(1)
            retryButton(activity).performClick()
            var next: Intent? = null
            idleUntil { nextStarted()?.also { next = it } != null }
            assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        }
    }

    @Test
    fun callAdapterMapsResponses() {
        // create(Response) gives success for a body, empty for a 204 without one, and the error
        // body's text for a 404; create(Throwable) gives the exception's message.
        assertEquals(ApiSuccessResponse("body"), ApiResponse.create(Response.success("body")))
        assertTrue(ApiResponse.create(Response.success<String>(204, null)) is ApiEmptyResponse)
        assertEquals(ApiErrorResponse<String>("gone"), ApiResponse.create(Response.error<String>(404, "gone".toResponseBody())))
        assertEquals(ApiErrorResponse<String>("offline"), ApiResponse.create<String>(IOException("offline")))
    }

    @Test
    fun viewModelSkipsAStateEqualToTheCurrentOne() {
        // Replaced by the LiveData that each fetchConfig call returns, so it holds the pending
        // answer of the latest fetch.
        var response = MutableLiveData<ApiResponse<ConfigResponse>>()
        val viewModel = SplashViewModel(object : ApiService {
            override fun fetchConfig(): LiveData<ApiResponse<ConfigResponse>> = MutableLiveData<ApiResponse<ConfigResponse>>().also { response = it }
        })
        val states = mutableListOf<UiState<ConfigResponse>>()
        viewModel.configState.observeForever { states.add(it) }
        viewModel.fetch()
        viewModel.fetch()
        idleUntil { true }
        // Both fetches post Loading(0); the second equals the current state and is not delivered.
        assertEquals(listOf<UiState<ConfigResponse>>(UiState.Loading(0)), states)
        response.value = ApiErrorResponse("down")
        assertEquals(listOf(UiState.Loading(0), UiState.Error("down")), states)
    }
}
