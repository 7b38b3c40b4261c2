/*
 * Activities pass a layout id to get a data-bound content view. They share one lazily fetched
 * remote-config instance and report load failures through a single indefinite snackbar with a
 * retry action. View models from the default factory are built from the application's container.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.App
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ytv.pronew.R
import injection.diViewModelFactory

/** Sets the layout (when one is given) through data binding; view models come from the app's container. */
abstract class BaseActivity<B : ViewDataBinding>(private val layout: Int = 0) : AppCompatActivity() {

    lateinit var binding: B

    val fbConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    private var failure: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With layout 0 no view is set and binding stays uninitialized, so reading it then throws.
        if (layout != 0) binding = DataBindingUtil.setContentView(this, layout)
    }

    /** Shows the failure with a Retry action that calls [retry], or takes it away. */
    fun proceedTo(failed: Boolean, retry: () -> Unit) {
        // Any earlier snackbar is dismissed first, so at most one failure shows at a time.
        failure?.dismiss()
        failure = if (failed) {
            Snackbar.make(findViewById(android.R.id.content), R.string.load_failed, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry) { retry() }.apply { show() }
        } else null
    }

    /**
     * Relies on App.onCreate having already set App.instance.
     */
    override val defaultViewModelProviderFactory get() = diViewModelFactory(App.instance.di)
}
