/*
 * Supplies at most one ad item for a category stream. It prefers an AdMob inline adaptive banner
 * and otherwise uses a sponsored-moments ad fetched through SMAdFetcher. load starts a fetch and
 * calls onAdUpdated when a result arrives, and the caller then reads provideStreamSingleAdItem.
 * setActivity must be called first, because load does nothing without a live activity. A
 * sponsored-moments failure sets a flag that keeps that ad hidden and unloaded for the rest of
 * this instance's life.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.category

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdView
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.getDpInt
import com.yahoo.mobile.client.android.newsabu.ads.admob.AdMobBanner
import com.yahoo.mobile.client.android.newsabu.ads.admob.loadInlineAdaptiveBanner
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem.AdMobBannerAd
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem.SMAd
import java.lang.ref.WeakReference

class CategoryStreamSingleAdProvider(
    private val adMobBanner: AdMobBanner,
    private val smAdFetcher: SMAdFetcher
) {
    private var activityRef: WeakReference<Activity>? = null

    private var adMobBannerAd: AdMobBannerAd? = null
    private var smAd: SMAd? = null
    private var shouldHideSMAd = false

    fun load(isRefresh: Boolean, lifecycle: Lifecycle, onAdUpdated: () -> Unit) {
        activityRef?.get()?.let { activity ->
            // try load admob banner ad first, on refresh only
            val adUnitID = adMobBanner.getAdUnitID(CommonModule.application)
            // When an AdMob unit ID exists and this is a refresh, the early return skips the
            // sponsored-moments path entirely. A failed banner therefore falls back to whatever
            // smAd was already loaded.
            if (adUnitID != null && isRefresh) {
                val adView = AdView(activity)
                adView.loadInlineAdaptiveBanner(adUnitID, lifecycle,
                    getDpInt(20),
                    onLoaded = {
                        adMobBannerAd = AdMobBannerAd(adView)
                        onAdUpdated()
                    },
                    onError = {
                        adMobBannerAd = null
                        onAdUpdated()
                    }, onDestroyed = {})
                return
            }

            // load sm ad unless hidden after a failure
            if (!shouldHideSMAd) {
                if (smAd == null) {
                    smAdFetcher.loadAd(activity,
                        {
                            // failure
                            shouldHideSMAd = true
                            smAd = null
                            onAdUpdated()
                        },
                        { smAdPlacement ->
                            // ad loaded
                            smAd = SMAd(smAdPlacement)
                            onAdUpdated()
                        })
                } else if (isRefresh) {
                    // smAd is cleared before the refresh, so provideStreamSingleAdItem offers no
                    // sponsored ad until the ready lambda stored by the earlier loadAd sets it
                    // again.
                    smAd = null
                    smAdFetcher.refreshAd(activity)
                }
            }
        }
    }

    fun provideStreamSingleAdItem(): StreamAdapterItem? {
        return adMobBannerAd ?: if (!shouldHideSMAd) {
            smAd
        } else null
    }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
