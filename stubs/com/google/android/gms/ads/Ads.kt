// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: the banner stays empty and no
// request leaves the device.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

object MobileAds {
    /** The application the SDK was started for; null until then. */
    var context: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : FrameLayout(context) {
    fun setAdSize(size: AdSize) {}

    /**
     * Loads nothing, unlike the real SDK, which requests a banner and shows it.
     */
    fun loadAd(request: AdRequest) {}
}
