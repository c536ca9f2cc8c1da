/*
 * Holds app-wide compile-time values: a preferences file name, an ad counter, an ad on/off switch
 * and ad identifiers.
 */
package com.miteren.kenyanewspapers.utils

class Constants {

    companion object {
        const val PREF_NAME = "newspaper_app"
        const val INTERSTITIAL_ADS_COUNTER = 4
        const val IS_ACTIVE_ADS = true
        const val FACEBOOK_TEST_DEVICE_ID = "YOUR_FACEBOOK_TEST_DEVICE_ID"
        const val FACEBOOK_BANNER_AD_ID = "YOUR_FACEBOOK_BANNER_AD_ID"
        const val FACEBOOK_INTERSTITIAL_AD_ID = "YOUR_FACEBOOK_INTERSTITIAL_AD_ID"
    }
}
