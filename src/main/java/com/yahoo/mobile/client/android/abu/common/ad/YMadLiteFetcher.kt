/*
 * Fetches native ads and publishes them as LiveData lists of UI items for a screen tied to a
 * lifecycle. Construction registers the object as a lifecycle observer and starts a first fetch.
 * Each result comes back through one shared listener, which appends the converted items, caches
 * the raw ad and counts consecutive errors to bound retries. Callers ask for more through
 * checkAdsBuffer, and cached ads are destroyed on clearAds, updateConfig or DESTROYED.
 */
package com.yahoo.mobile.client.android.abu.common.ad

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.flurry.android.common.ads.AdCapability
import com.flurry.android.impl.ads.util.AppLauncher
import com.flurry.android.internal.YahooNativeAd
import com.flurry.android.internal.YahooNativeAdUnit
import com.flurry.android.ymadlite.ad.YahooNativeAdManager
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.ad.ui.hasVideo
import com.yahoo.mobile.client.share.logging.Log

class YMadLiteFetcher(
    val lifecycle: Lifecycle,
    val context: Context,
    private var unitIds: List<String>,
    private var enableCarouselAds: Boolean = true,
) : YahooNativeAdFetcher, DefaultLifecycleObserver {

    companion object {
        const val TAG = "YMadLiteFetcher"

        private var isInitialized = false

        @JvmStatic
        fun init(blockedLaunchApps: Set<String>? = null) {
            if (isInitialized) {
                return
            }
            isInitialized = true
            blockedLaunchApps?.forEach { 
                AppLauncher.addBlacklistApp(it)
            }
        }
    }

    private val yahooNativeAdManager = YahooNativeAdManager.getInstance()

    /**
     * Every fetched ad is kept here so it can be destroyed on clear, on config change or on
     * destroy.
     */
    private val cacheAds = mutableListOf<YahooNativeAd>()

    private val _adUnitList = MutableLiveData<List<YahooNativeAdUiData>>()
    override val adUnitList: LiveData<List<YahooNativeAdUiData>> = _adUnitList

    private val _lastFetchedAdUnitList = MutableLiveData<List<YahooNativeAdUiData>>()
    override val lastFetchedAdUnitList: LiveData<List<YahooNativeAdUiData>> = _lastFetchedAdUnitList

    private val _lastAdErrorCode = MutableLiveData<Int?>(null)
    override val lastAdErrorCode: LiveData<Int?> = _lastAdErrorCode

    /**
     * A single listener serves all fetches. failTimes counts consecutive errors: the first three
     * each trigger a retry, and the fourth publishes its code to lastAdErrorCode. After that,
     * isReachedMaxFailedCount stays true until a successful callback resets the count.
     */
    private val listenerInternal = object : YahooNativeAd.FetchListener {
        private var failTimes = 0
        private val MAX_RETRY_TIMES = 3
        val isReachedMaxFailedCount: Boolean
            get() = failTimes > MAX_RETRY_TIMES

        override fun onError(ad: YahooNativeAd?, errorCode: Int) {
            Log.d(TAG, "onError ad = $ad errorCode = $errorCode")
            ad?.destroy()
            // After DESTROYED the error is dropped without being counted or retried.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            failTimes++
            if (failTimes <= MAX_RETRY_TIMES) {
                fetchAd()
            } else {
                _lastAdErrorCode.value = errorCode
            }
        }

        override fun onFetched(ad: YahooNativeAd?) {
            val adUnitMap = ad?.adUnitsMap
            Log.d(TAG, "onFetched ad = $ad adUnitMap = $adUnitMap")

            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                ad?.destroy()
                return
            }

            ad?.let {
                val adUnits = getAdsUnitList(ad)
                _lastFetchedAdUnitList.value = adUnits
                // Results accumulate, so the list grows with every fetch until clearAds empties
                // it.
                _adUnitList.value = (_adUnitList.value ?: emptyList()) + adUnits
                _lastAdErrorCode.value = null

                cacheAds.add(ad)
            }

            failTimes = 0
        }
    }

    /**
     * Runs after listenerInternal is initialized, so the first fetch already has its listener.
     */
    init {
        lifecycle.addObserver(this)

        fetchAd()
    }

    /**
     * When carousels are on and the first unit of a map entry has display type 2, that entry
     * becomes one item. Otherwise each unit becomes its own item, so three units give three items.
     * Video units are removed, so a lone video unit yields an item with an empty list.
     */
    private fun getAdsUnitList(ad: YahooNativeAd): List<YahooNativeAdUiData> {
        return ad.adUnitsMap
            ?.flatMap { (_, adUnits) ->
                if (enableCarouselAds) {
                    // Display type 2: the whole list is shown as one carousel item
                    adUnits.firstOrNull()?.takeIf { it.displayType == 2 }?.let {
                        return@flatMap listOf(adUnits.filterHasNoVideo().let(::YahooNativeAdUiData))
                    }
                }
                return@flatMap adUnits.map {
                    listOf(it).filterHasNoVideo().let(::YahooNativeAdUiData)
                }
            }
            ?: emptyList()
    }

    // Drops the ad units that contain video
    private fun List<YahooNativeAdUnit>.filterHasNoVideo(): List<YahooNativeAdUnit> {
        return this.filterNot {
            it.hasVideo()
        }
    }

    /**
     * For example, 12 items with 8 displayed leaves 4, which is below 5 and triggers a fetch.
     */
    override fun checkAdsBuffer(displayed: Int) {
        // Fetch more when fewer than 5 undisplayed ads remain, unless the retry limit has been reached.
        if ((_adUnitList.value?.size ?: 0) - displayed < 5 && !listenerInternal.isReachedMaxFailedCount) {
            fetchAd()
        }
    }

    override fun clearAds() {
        cacheAds.forEach(YahooNativeAd::destroy)
        cacheAds.clear()

        _adUnitList.value = emptyList()
        _lastFetchedAdUnitList.value = emptyList()
    }

    /**
     * Only builds and submits the request; results arrive later through listenerInternal.
     */
    override fun fetchAd() {
        YahooNativeAdManager.YahooNativeAdBuilder(context)
            .setFlurryApiKey(CommonModule.flurryKey)
            .setFetchListener(listenerInternal)
            .setBucketIds(emptyList())
            .setAdUnitSections(unitIds)
            .allowAdCapability(AdCapability.VIDEO_SPLIT_INSTALL)
            .apply {
                if (enableCarouselAds) {
                    allowAdCapability(AdCapability.CAROUSEL)
                }
            }
            .build()
            .let(yahooNativeAdManager::fetchAd)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        release()
    }

    // Cleanup resources
    fun release() {
        Log.d(TAG, "release")
        cacheAds.forEach(YahooNativeAd::destroy)
        cacheAds.clear()
    }

    fun updateConfig(uuids: List<String>, enableCarouselAds: Boolean) {
        // Clears first so ads from the old configuration are destroyed before the new sections are
        // fetched.
        clearAds()
        unitIds = uuids
        this.enableCarouselAds = enableCarouselAds
        fetchAd()
    }
}
