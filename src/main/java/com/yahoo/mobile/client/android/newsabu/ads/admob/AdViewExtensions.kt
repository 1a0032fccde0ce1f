package com.yahoo.mobile.client.android.newsabu.ads.admob

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.ads.mediation.admob.AdMobAdapter
import com.quatador.mobile.privacy.PrivacyTrapsManager
import com.yahoo.mobile.client.android.abu.common.utils.getDisplayWidthPixels

private fun createAdRequest(context: Context): AdRequest.Builder {
    return AdRequest.Builder().apply {
        val currentConsentRecord = PrivacyTrapsManager.with(context).currentConsentRecord
        // When the user has opted out of sale, the request carries the "rdp" extra set to 1
        // through the mediation extras bundle.
        if (currentConsentRecord.isSellOptedOut) {
            val extras = Bundle()
            extras.putInt("rdp", 1)
            addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
    }
}

private fun getAdSize(context: Context, adHorizontalPaddingPx: Int): AdSize {
    // The padding is the sum of both sides. For example, a 1080 px display with 120 px total
    // padding at density 3 gives (1080 - 120) / 3 = 320 dp.
    val adWidthPx = getDisplayWidthPixels(context) - adHorizontalPaddingPx
    val density = context.resources.displayMetrics.density
    val adWidth = (adWidthPx / density).toInt()
    return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, adWidth)
}

/**
 * Load a inline adaptive banner for [this] AdView in [lifecycle].
 * @param adHorizontalPaddingPx sum of horizontal padding
 * @param onAdHeightFirstCalculated called for the first time with the calculated ad height
 * @param onLoaded called when the ad is successfully loaded, with the height of the loaded ad
 */
fun AdView.loadInlineAdaptiveBanner(
    adUnitID: String,
    lifecycle: Lifecycle,
    adHorizontalPaddingPx: Int = 0,
    onAdHeightFirstCalculated: ((Int) -> Unit)? = null,
    onLoaded: (Int) -> Unit,
    onError: (LoadAdError) -> Unit,
    onDestroyed: () -> Unit,
) {
    this.adUnitId = adUnitID
    val context = context
    val adSize = getAdSize(context, adHorizontalPaddingPx)
    // This height comes from the requested size, before any load, so callers can reserve space
    // early.
    onAdHeightFirstCalculated?.invoke(adSize.getHeightInPixels(context))
    this.adSize = adSize

    // The size is read again when the ad loads, and 0 is reported if the view has no size.
    adListener = BannerAdListener(
        onLoaded = { onLoaded(this.adSize?.getHeightInPixels(context) ?: 0) },
        onError = onError
    )

    // This keeps the AdView paused, resumed and destroyed in step with the given lifecycle.
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // The AdView is destroyed before onDestroyed runs.
            this@loadInlineAdaptiveBanner.destroy()
            onDestroyed()
        }

        override fun onPause(owner: LifecycleOwner) {
            this@loadInlineAdaptiveBanner.pause()
        }

        override fun onResume(owner: LifecycleOwner) {
            this@loadInlineAdaptiveBanner.resume()
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }
    })

    // The listener and observer are attached before loading, so load results and lifecycle events
    // reach them.
    loadAd(createAdRequest(context).build())
}
