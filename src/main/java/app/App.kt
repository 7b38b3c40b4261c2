/*
 * The application object owns the dependency container and the shared preferences. When the
 * container is first used, it builds one Room database, hands out its DAO, and builds one Retrofit
 * API that returns LiveData. It creates the two view models with constructor arguments resolved by
 * type. onCreate publishes the instance statically, and the base classes reach the container
 * through it.
 */
package app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import api.ApiService
import api.LiveDataCallAdapterFactory
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.ytv.pronew.R
import dao.UrlDao
import dev.pankaj.ytvplib.data.db.AppDB
import dev.pankaj.ytvplib.ui.playlist.viewmodel.PlayListViewModel
import dev.pankaj.ytvplib.ui.splash.viewmodel.SplashViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import response.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class App : Application(), DIAware {

    /**
     * Null until onCreate runs; saveConfig asserts it is non-null, so it cannot be called earlier.
     */
    var prefs: SharedPreferences? = null

    override val di = DI.lazy {
        bindSingleton<AppDB> {
            // One database lasts the app's lifetime. Main-thread queries are allowed, so DAO calls
            // from click handlers work directly.
            Room.databaseBuilder(this@App, AppDB::class.java, "app.db").allowMainThreadQueries().build()
        }
        // A provider, so each request asks the single database for its DAO again.
        bindProvider<UrlDao> { instance<AppDB>().urlDao() }
        bindSingleton<ApiService> {
            Retrofit.Builder().baseUrl(getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .build().create(ApiService::class.java)
        }
        bindProvider { SplashViewModel(instance()) }
        bindProvider { PlayListViewModel(instance()) }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = getSharedPreferences("app", Context.MODE_PRIVATE)
    }

    fun saveConfig(config: Config) {
        // apply writes the JSON in the background without blocking the caller.
        prefs!!.edit().putString("config", Gson().toJson(config)).apply()
    }

    /** The ads start only once the config is in. */
    fun onConfigLoaded() = MobileAds.initialize(this)

    companion object {
        lateinit var instance: App
    }
}
