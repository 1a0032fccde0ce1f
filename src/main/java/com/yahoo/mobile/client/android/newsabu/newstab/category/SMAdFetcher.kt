/*
 * Wraps a sponsored-moments ad placement. loadAd builds a placement config with this object as its
 * callback and initialises a new placement. The callbacks then pass readiness or errors on to the
 * lambdas stored by the latest loadAd. refreshAd reuses those stored lambdas, either refreshing
 * the existing placement or reloading from scratch when none is usable. Both entry points return
 * at once when CommonModule.isTesting is set.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.category

import android.app.Activity
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.utils.getActionBarSize
import com.yahoo.mobile.client.android.abu.common.utils.getStatusBarHeightPixels
import com.yahoo.mobile.client.share.logging.Log
import java.lang.ref.WeakReference

class SMAdFetcher(private val smAdAdUnit: String? = null)
    : SMAdPlacementConfig.ISMAdPlacementCallback {

    private var activityRef: WeakReference<Activity>? = null
    private var onAdFetched: ((SMAdPlacement) -> Unit)? = null
    private var onAdHide: (() -> Unit)? = null
    private var smAdPlacement: SMAdPlacement? = null

    companion object {
        private const val TAG = "SMAdFetcher"
    }

    private fun calculateYOffset(activity: Activity): Int {
        val actionBarHeight = getActionBarSize(activity)
        val statusBarHeight = getStatusBarHeightPixels(activity)
        // The offset is half the combined bar heights; for example, a 168 px action bar plus a 72
        // px status bar gives 120.
        return (actionBarHeight + statusBarHeight) / 2
    }

    fun loadAd(activity: Activity, onAdHide: (() -> Unit)?, onAdFetched: ((SMAdPlacement) -> Unit)?) {
        if (CommonModule.isTesting) return

        this.onAdFetched = onAdFetched
        this.onAdHide = onAdHide
        activityRef = WeakReference(activity)

        val configBuilder = SMAdPlacementConfig.Builder()
                .setIgnoreThrottlingTimeLimit(true)
                .setYOffset(calculateYOffset(activity))
                .setAdPlacementCallback(this)
        smAdAdUnit?.let {
            configBuilder.setAdUnitString(it)
        }
        val config = configBuilder.createAdPlacementConfig()

        val placement = SMAdPlacement(activity)
        this.smAdPlacement = placement
        placement.init(config)
    }

    override fun onAdError(errorCode: Int) {
        Log.e(TAG, "onAdError $errorCode")
        // Errors and hides both go to the same hide lambda, so the caller handles them the same
        // way.
        onAdHide?.invoke()
    }

    override fun onAdHide() {
        Log.e(TAG, "onAdHide")
        onAdHide?.invoke()
    }

    override fun onAdReady() {
        Log.e(TAG, "onAdReady")
        smAdPlacement?.let { placement ->
            onAdFetched?.invoke(placement)
        }
    }

    override fun onGoAdFree() {
        Log.e(TAG, "onGoAdFree")
    }

    override fun onGoPremium() {
        Log.e(TAG, "onGoPremium")
    }

    fun refreshAd(activity: Activity) {
        if (CommonModule.isTesting) return
        val placement = smAdPlacement
        // It reloads when there is no placement, its ad was not created, or the remembered
        // activity is gone or destroyed. The != false check treats a null activity as destroyed.
        if (placement == null ||
            !placement.isAdCreated ||
            activityRef?.get()?.isDestroyed != false) {
            loadAd(activity, onAdHide, onAdFetched)
        } else {
            smAdPlacement?.refreshAd()
        }
    }
}
