/*
 * Decides when the news tab fragment requests and shows an interstitial ad. requestAd first checks
 * the last display time in SharedStore against the daily interval. It then shows the cached ad,
 * drops the call while a load is pending, or starts a load through VerizonAdsManager, whose
 * callbacks clear the pending flag, cache the ad and try to show it. Before showing, show checks
 * the test skip flag, that the fragment is attached, that an activity exists and, for a
 * FirstScreenView activity, that the fragment is on top and no dialog is open; only then does it
 * record the display time.
 */
package com.yahoo.mobile.client.android.newsabu.ads.vads

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import com.verizon.ads.interstitialplacement.InterstitialAd
import com.yahoo.mobile.client.android.abu.common.store.SharedStore
import com.yahoo.mobile.client.android.newsabu.firstscreen.FirstScreenView
import com.yahoo.mobile.client.android.newsabu.newstab.NewsTabFragment

/**
 *  This manager is a utility to handle how Interstitial Ad is loaded and requested
 */

class NewsTabInterstitialAdManager(private val fragment: NewsTabFragment) {
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set before a load starts and cleared on error, on a successful load or when there is no
     * context; it prevents overlapping loads from this instance only.
     */
    private var isRequestingInterstitialAd: Boolean = false

    companion object {
        /**
         * When set, the interstitial ad is never shown
         */
        @VisibleForTesting
        var forceSkipInterstitialAd = false
    }

    fun requestAd() {
        // 0L means the ad has never been shown, which counts as beyond the interval. With DAILY,
        // an ad shown yesterday at 23:00 allows a new request today at 00:30, because of the
        // midnight reset.
        if (!TimeIntervalCalculator.isBeyondInterval(
                lastActionTime = SharedStore.instance
                    .getLong("key_interstitial_ad_last_displayed", 0L),
                interval = TimeIntervalCalculator.getTimeInterval("DAILY")
            )
        ) {
            VerizonAdsManager.debug("interstitial ad, don't request: interval")
            return
        }

        val ad = this@NewsTabInterstitialAdManager.interstitialAd
        val isRequestingAd = isRequestingInterstitialAd
        if (!isRequestingAd && ad != null) {
            VerizonAdsManager.debug("interstitial ad - reuse previous fetched one")
            // reuse the cached ad
            show(ad)
            return
        } else if (isRequestingAd) {
            VerizonAdsManager.debug("interstitial ad, don't request: already requesting")
            // same fragment or different fragments but still requesting
            return
        } else {
            // The flag is raised before the context check and lowered again on a null context, so
            // a missing context does not block later requests.
            isRequestingInterstitialAd = true

            val context = fragment.context
            if (context == null) {
                isRequestingInterstitialAd = false
                VerizonAdsManager.debug("interstitial ad, don't request: null context")
                return
            }

            VerizonAdsManager.getInterstitialAd(
                context = context,
                placementId = "yahoo_news_tw_android_instl",
                listener = object : VerizonAdsManager.InterstitialAdLoadedListener {

                    override fun onInterstitialAdClosed() {
                        // Only the reference is dropped, so the next request past the interval
                        // loads a fresh ad.
                        interstitialAd = null
                    }

                    override fun onInterstitialAdError() {
                        isRequestingInterstitialAd = false
                    }

                    override fun onInterstitialAdLoaded(ad: InterstitialAd) {
                        isRequestingInterstitialAd = false

                        interstitialAd = ad

                        // If show skips the ad, it stays cached, and the next requestAd past the
                        // interval reuses it instead of loading again.
                        show(ad)
                    }
                })
        }
    }

    private fun show(ad: InterstitialAd) {
        if (forceSkipInterstitialAd) return

        if (!fragment.isAdded) {
            VerizonAdsManager.debug("interstitial ad skip: fragment detached")
            return
        }

        val activity: FragmentActivity? = fragment.activity
        if (activity == null) {
            VerizonAdsManager.debug("interstitial ad skip: no activity")
            return
        }

        if (activity is FirstScreenView) {
            if (!activity.isTopFragment(fragment)) {
                VerizonAdsManager.debug("interstitial ad skip: stream not at top")
                return
            }

            if (activity.isShowingDialog()) {
                VerizonAdsManager.debug("interstitial ad skip: showing dialog")
                return
            }
        }

        ad.show(activity)
        // The timestamp is written only after a real show, so skipped attempts do not start the
        // daily interval.
        SharedStore.instance.setLong(
                "key_interstitial_ad_last_displayed",
                System.currentTimeMillis()
        )
    }

    fun clear() {
        // Destroys the cached ad and forgets it, so a later request loads a new one.
        interstitialAd?.destroy()
        interstitialAd = null
    }
}
