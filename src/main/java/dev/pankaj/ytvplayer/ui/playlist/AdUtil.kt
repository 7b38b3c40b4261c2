/*
 * Builds a standard-size banner for an activity and starts loading it inside a given container.
 */
package dev.pankaj.ytvplayer.ui.playlist

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdUtil {
    /** Puts a banner into [container] and loads it. */
    fun setupAd(activity: Activity, container: ViewGroup) {
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        // Clearing first means a second call replaces the banner instead of stacking another.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
