// Stand-in for the Facebook Audience Network ad SDK, with only the members that NewspaperFragment
// calls. No ad service is reached from here: AdView is a plain View that fetches nothing, and each
// load is reported to its listener as an error.
package com.facebook.ads

import android.content.Context
import android.view.View

interface Ad

class AdError(val errorMessage: String)

interface AdListener {
    fun onAdClicked(ad: Ad?)
    fun onError(ad: Ad?, adError: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
}

object AdSettings {
    private val testDevices = mutableListOf<String>()

    fun addTestDevice(deviceHash: String) {
        testDevices.add(deviceHash)
    }
}

class AdSize private constructor(private val height: Int) {
    companion object {
        val BANNER_HEIGHT_50 = AdSize(50)
    }
}

class AdView(context: Context?, private val placementId: String, private val adSize: AdSize) : View(context), Ad {

    class AdViewLoadConfig {
        var adListener: AdListener? = null

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun build() = this
    }

    private var destroyed = false

    fun buildLoadAdConfig() = AdViewLoadConfig()

    fun loadAd(config: AdViewLoadConfig) {
        // Called back during loadAd itself; the real SDK answers later, after a request.
        if (!destroyed) config.adListener?.onError(this, AdError("No ad service in this build"))
    }

    fun destroy() {
        destroyed = true
    }
}
