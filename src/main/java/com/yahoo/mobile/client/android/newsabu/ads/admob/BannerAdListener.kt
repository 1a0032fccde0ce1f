/*
 * Forwards AdListener load results to two lambdas: success calls onLoaded, failure passes the
 * LoadAdError to onError, and impressions and clicks are ignored.
 */
package com.yahoo.mobile.client.android.newsabu.ads.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class BannerAdListener(
    private val onLoaded: () -> Unit,
    private val onError: (LoadAdError) -> Unit,
) : AdListener() {
    override fun onAdImpression() {
        // no op
    }

    override fun onAdClicked() {
        // no op
    }

    override fun onAdLoaded() {
        onLoaded()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        onError(adError)
    }
}
