/*
 * Turns the interstitial ad listener interface into a single close callback. Only onClosed does
 * any work, by running the lambda given at construction, while show, click, error and the other
 * events are ignored.
 */
package com.yahoo.mobile.client.android.newsabu.ads.vads

import com.verizon.ads.ErrorInfo
import com.verizon.ads.interstitialplacement.InterstitialAd

class BaseInterstitialAdListener(private val onClosed: () -> Unit) : InterstitialAd.InterstitialAdListener {

    override fun onAdLeftApplication(interstitialAd: InterstitialAd?) {
        //Not used
    }

    override fun onClicked(interstitialAd: InterstitialAd?) {
        //Not used
    }

    override fun onClosed(interstitialAd: InterstitialAd?) {
        // Runs whatever the ad argument is, including null.
        onClosed.invoke()
    }

    override fun onError(interstitialAd: InterstitialAd?, errorInfo: ErrorInfo?) {
        //Not used
    }

    override fun onEvent(interstitialAd: InterstitialAd?, source: String?, eventId: String?, arguments: Map<String, Any>?) {
        //Not used
    }

    override fun onShown(interstitialAd: InterstitialAd?) {
        //Not used
    }
}
