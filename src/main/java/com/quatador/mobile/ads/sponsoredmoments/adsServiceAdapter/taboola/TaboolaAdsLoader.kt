/*
 * Requests sponsored ads either through the classic SDK unit, wrapped in a proxy, or through a
 * native API client whose request body is built here. It covers single, article and stream
 * placements; stream placements spread ads across feed positions. loadAd picks the path. The
 * stream paths walk positions from the fetcher's current index in steps of interval + 1, record
 * each requested position as in progress, and then send the requests. Results return through the
 * classic listener or the API response listener, which take entries from the in-progress queues
 * and pass them to handleAdResponse or handleAdFailure. Those methods wrap the result, store it in
 * adsFetcher's maps keyed by placementKey, notify placeholders and eventListener on the main
 * dispatcher, and log timing telemetry. Fields such as fetchCount, streamInterval, adUnitString
 * and taboolaAd are written while a request is prepared and read again by the later callbacks.
 */
package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.TaboolaClassicProxy
import com.quatador.mobile.ads.sponsoredmoments.admeta.models.ArticleAdMeta
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.AdsServiceAdapter
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.AdsServiceFetcher
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.client.TaboolaApiClient
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaAd
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiApp
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiConsent
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiDevice
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiImageSize
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiMobileApp
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiMobileData
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiPlacement
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiPlacementResponse
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiPublisherCustomParams
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiRequestBody
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiResult
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiSource
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiUser
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiView
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaClassicAd
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaNativeAd
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.status.TaboolaAdsServiceError
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics
import com.quatador.mobile.ads.sponsoredmoments.analytics.TaboolaAdLatencyMetric
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcherOptions
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.models.Ad
import com.quatador.mobile.ads.sponsoredmoments.utils.AdRequestUtilsInternal
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtilsKt
import com.taboola.android.TBLClassicUnit
import com.taboola.android.listeners.TBLClassicListener
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * When both flags are set, isClassicEnabled wins over isNativeEnabled. When neither is set, loadAd
 * sends no request and only returns taboolaAd. placementName is a var because the classic
 * single-stream path appends an ad position to it before building the proxy.
 */
open class TaboolaAdsLoader(
    val context: Context,
    private val analytics: Analytics,
    private val adRequestUtils: AdRequestUtilsInternal,
    private val isClassicEnabled: Boolean = false,
    private val isNativeEnabled: Boolean = false,
    private val isStreamAd: Boolean = false,
    private val isStreamClassicSingleAd: Boolean = false,
    private val sourceType: String = "",
    private val pageUrl: String = "",
    private val pageType: String = "",
    private val mode: String = "",
    private val borderStyle: TaboolaUtils.TaboolaBorderStyle? = null,
    private var placementName: String = "",
    private val placementQueueName: String? = null,
    private val numberOfAdRequest: Int = 1,
    private val thumbnailSizes: List<Pair<Int, Int>>? = null,
    private val iconSize: Pair<Int, Int>? = null,
    private val sessionId: String = "init",
    private val extraProperties: HashMap<String, String> = HashMap(),
    private val fetcherOptions: SMAdFetcherOptions? = null,
    private val adLatencyMetric: TaboolaAdLatencyMetric? = null,
    val eventListener: TaboolaEventListener = TaboolaEventListener(),
    val adsFetcher: AdsServiceFetcher,
) : AdsServiceAdapter {
    /**
     * Assigned only on the native path, just before sync is called. Reading it before a native
     * loadAd has run throws UninitializedPropertyAccessException.
     */
    lateinit var tblApiClient: TaboolaApiClient
    /**
     * Replaced on every classic fetch. On the stream path each position creates a new proxy, so
     * the non-stream success callback reads whichever unit was built last.
     */
    private lateinit var tblClassicProxy: TaboolaClassicProxy
    /**
     * Holds the ad most recently built by handleAdResponse. loadAd returns whatever this holds
     * when it finishes, which can be null or an ad from an earlier response.
     */
    var taboolaAd: TaboolaAd? = null
    /**
     * The key for every adsFetcher map, queue and counter this loader touches. It is the queue
     * name when that name is non-empty, otherwise placementName. Example: queue name null and
     * placementName "p" give "p".
     */
    private val placementKey: String
    /**
     * Filled asynchronously from the advertising-id callback in init, and only when native is
     * enabled. A request body built before the callback runs carries the empty string.
     */
    private var userId = ""
    /**
     * -1 means not started. It is set by trackAdResponseTime or by the native single path, and
     * handleAdResponse subtracts it from the current time to get the response time.
     */
    private var adRequestStartTime: Long = -1
    /**
     * Written by the response and failure callbacks just before they call the handlers. The stream
     * branches of handleAdResponse and handleAdFailure log it as the ad unit.
     */
    private var adUnitString = ""
    /**
     * A var because onActivityDestroyed recomputes it. It drives the border colour, the dark-mode
     * targeting value and the night-mode dimension of the fetcher's in-progress counts.
     */
    private var isDarkMode = MiscUtilsKt.isDarkModeThemeEnabled(context, fetcherOptions)
    private val articleAdMeta = fetcherOptions?.articleAdMeta
    /**
     * True only for a stream loader that has fetcher options with onDemandFetch set and a non-zero
     * single-ad position. In that case loadClassicAd fetches that one position instead of running
     * the stream loop.
     */
    private val isStreamSingleAdOnDemand = isStreamAd && fetcherOptions != null &&
        fetcherOptions.onDemandFetch && fetcherOptions.taboolaStreamSingleAdFetchPosition != 0
    /**
     * One map instance reused for every call. buildUnitExtraProperties overwrites its keys and
     * returns the same object, so every unit built by this loader shares it.
     */
    private val targetingMap = HashMap<String, String>()
    /**
     * -1 until a stream request starts. The total-stream telemetry checks for -1 before computing
     * a duration.
     */
    private var streamRequestStartTime: Long = -1
    /**
     * Upper bound on stream requests in flight for this placement. handleAdResponse compares it
     * with the queue size for telemetry and passes it to the refill call.
     */
    private var fetchCount = 0
    /**
     * Gap between stream ad slots. Positions advance by streamInterval + 1, so an interval of 4
     * yields positions 2, 7, 12 when starting at 2.
     */
    private var streamInterval = 0
    private var adPosition = 0
    private var streamCurrentIndex = 0
    /**
     * Read once at construction and used only for the opt-out check in createTaboolaApiClient. The
     * consent fields of the request body query the privacy helper again on every request.
     */
    private val consentRecord = Global.shared.privacyHelper.getPrivacyConsentRecord(context)

    /**
     * The base class does nothing in any callback, so subclasses override only what they need.
     * doAdLoadedCallback calls the two-argument onAdLoaded when article metadata exists and the
     * one-argument form otherwise.
     */
    open class TaboolaEventListener : AdsServiceAdapter.TaboolaAdsServiceEventListener {
        override fun onAdLoaded(ad: Ad) {}
        override fun onAdError(errorType: AdsServiceAdapter.AdsServiceErrorType, message: String) {}
        override fun onAdLoadedForPosition(position: Int, ad: Ad) {}
        override fun onInitialAdFetched(adUnitString: String, sessionId: String?) {}
        open fun onAdLoaded(ad: Ad, articleAdMeta: ArticleAdMeta?) {}
        open fun onAdClick(
            adUnitString: String?,
            placementName: String?,
            itemId: String?,
            clickUrl: String?,
            isOrganic: Boolean,
            customData: String?
        ) {}
    }

    init {
        // TextUtils.isEmpty treats both null and "" as empty, so a blank queue name falls back to
        // placementName.
        placementKey = if (TextUtils.isEmpty(placementQueueName)) placementName else placementQueueName ?: ""

        if (isNativeEnabled) {
            // The advertising id is kept only when it is non-empty. Until the callback runs,
            // userId stays "".
            adRequestUtils.getAdvertisingIdInfo(context) { adInfo ->
                if (adInfo?.id?.isNotEmpty() == true) {
                    userId = adInfo.id.orEmpty()
                }
            }
        }
    }

    /**
     * DEFAULT_NIGHT_MODE_WAITED_TIMEOUT is the delay passed to timeProvider.schedule before the
     * first classic load. The two FETCH_LIMIT values cap fetchCount through minOf.
     * INITIAL_AD_FETCH_COUNT both forces a one-ad first request and marks when the first stream ad
     * is cached.
     */
    companion object {
        const val DEFAULT_TABOOLA_BORDER_STYLE_WIDTH = 4
        const val DEFAULT_TABOOLA_BORDER_STYLE_RADIUS = 20
        const val INITIAL_AD_FETCH_COUNT = 1
        const val TABOOLA_ARTICLE_FETCH_LIMIT = 3
        const val TABOOLA_STREAM_FETCH_LIMIT = 3
        const val DEFAULT_NIGHT_MODE_WAITED_TIMEOUT = 100L
        val TAG: String = TaboolaAdsLoader::class.java.simpleName

        /**
         * If any of these consent purposes is recorded as "optedOut", createTaboolaApiClient
         * withholds every user identifier from the native request.
         */
        private val consentPurposeKeys = listOf(
            "firstPartyAds", "crossDeviceMapping", "accountMatching", "sellPersonalInformation"
        )
    }

    /**
     * Returns null without requesting anything when the manager reports Taboola support as
     * disabled.
     */
    override fun loadAd(): TaboolaAd? {
        if (!SMAdManager.getInstance().isTaboolaSupportEnabled()) {
            return null
        }

        // Records when loading began; the later ad_fetch and ad_ready stamps on the same metric
        // object follow this one.
        adLatencyMetric?.apply { ad_taboola_load = Global.shared.timeProvider.currentTimeMillis() }
        val placement = placementKey
        val adsFetcher = adsFetcher

        if (isClassicEnabled) {
            // Refreshes the SDK privacy regulation before any classic unit is created, so each
            // classic fetch carries the current setting.
            Global.shared.taboolaUtils.updateTaboolaPrivacyRegulation()
            when {
                // Wait for night mode to be set before loading for the first time to ensure correct targetingMap
                AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED &&
                    adsFetcher.getTaboolaStreamIntervalMapValues(placement) == null -> {
                    // The delayed load runs only on the very first stream setup, when no interval
                    // config exists yet and the night mode is still unspecified. loadClassicAd
                    // then switches to the main dispatcher itself.
                    CoroutineScope(Global.shared.ioDispatcher).launch {
                        Global.shared.timeProvider.schedule(DEFAULT_NIGHT_MODE_WAITED_TIMEOUT, {
                            loadClassicAd()
                        })
                    }
                }
                else -> loadClassicAd()
            }
        } else if (isNativeEnabled) {
            if (isStreamAd) {
                // Used here as first = starting position, second = interval, third = position
                // limit, with 0 meaning no limit. A missing triple yields start 1, interval 0 and
                // no limit.
                val taboolaOutStreamTriplet = adsFetcher.getTaboolaStreamIntervalMapValues(placement)
                streamInterval = taboolaOutStreamTriplet?.second ?: 0
                val taboolaOutStreamLimit = taboolaOutStreamTriplet?.third ?: 0

                // -1 marks a placement whose stream index was never set, so the configured start
                // position, or 1, is stored once.
                if (adsFetcher.getTaboolaStreamCurrentIndex(placement) == -1) { // Set up first ad request position
                    adsFetcher.setTaboolaStreamCurrentIndex(placement, taboolaOutStreamTriplet?.first ?: 1)
                }
                streamCurrentIndex = adsFetcher.getTaboolaStreamCurrentIndex(placement)
                // At most TABOOLA_STREAM_FETCH_LIMIT requests. For example, numberOfAdRequest 5
                // gives 3 and numberOfAdRequest 2 gives 2.
                fetchCount = minOf(TABOOLA_STREAM_FETCH_LIMIT, numberOfAdRequest)
                var numberOfNativeStreamAdInProgress = adsFetcher.getTaboolaNativeStreamAdInProgress(placement).size

                // Nothing in flight, a position map that exists but is empty, and an interval
                // config present means this is the first load. fetchCount then drops to 1, so only
                // one position is requested.
                if (numberOfNativeStreamAdInProgress == 0 &&
                    adsFetcher.taboolaStreamAdPositionMap[placement]?.second?.isEmpty() == true &&
                    taboolaOutStreamTriplet != null
                ) {
                    fetchCount = INITIAL_AD_FETCH_COUNT
                }

                // Requests are added only while the stored index is below the limit and fewer than
                // fetchCount positions are already in flight.
                if ((taboolaOutStreamLimit == 0 || adsFetcher.getTaboolaStreamCurrentIndex(placement) < taboolaOutStreamLimit) &&
                    numberOfNativeStreamAdInProgress < fetchCount
                ) {
                    var requestStreamPosition = streamCurrentIndex
                    val listOfAdRequest = arrayListOf<TaboolaApiPlacement>()
                    streamRequestStartTime = Global.shared.timeProvider.currentTimeMillis()
                    // A position is requested only when taboolaStreamAdHasBeenFetched returns
                    // true; otherwise the loop skips it and steps on. Example: start 2, interval
                    // 4, limit 20, fetchCount 3, nothing in flight and every check true gives
                    // positions 2, 7 and 12.
                    while (numberOfNativeStreamAdInProgress < fetchCount &&
                        (taboolaOutStreamLimit == 0 || requestStreamPosition < taboolaOutStreamLimit)
                    ) {
                        val hasBeenFetched = adsFetcher.taboolaStreamAdHasBeenFetched(
                            placement,
                            requestStreamPosition,
                            false
                        )
                        if (hasBeenFetched) {
                            adLatencyMetric?.apply {
                                ad_fetch = Global.shared.timeProvider.currentTimeMillis()
                                ad_type = TaboolaAdLatencyMetric.TaboolaAdType.NATIVE_STREAM
                            }
                            // The position is appended to the name without a separator: "p" at
                            // position 7 becomes "p7".
                            val placementNameWithPosition = placementName + requestStreamPosition
                            listOfAdRequest.add(
                                TaboolaApiPlacement(
                                    placementNameWithPosition,
                                    1,
                                    sourceType,
                                    TaboolaApiImageSize(iconSize?.first, iconSize?.second),
                                    thumbnailSizes?.map { TaboolaApiImageSize(it.first, it.second) }
                                )
                            )
                            // The in-progress queue is what onResponse later polls, so its order
                            // must match the order of placements in this batch.
                            adsFetcher.setTaboolaNativeStreamAdInProgress(placement, requestStreamPosition)
                            // The stored index advances only when interval config exists; without
                            // it the next loadAd starts from the same index.
                            if (taboolaOutStreamTriplet != null) {
                                adsFetcher.setTaboolaStreamCurrentIndex(placement, requestStreamPosition)
                            }
                            numberOfNativeStreamAdInProgress += 1
                        }
                        requestStreamPosition += (streamInterval + 1)
                    }
                    // All positions collected in the loop go out as one API request. If no
                    // position passed the check, the list is empty.
                    tblApiClient = createTaboolaApiClient(listOfAdRequest)
                    tblApiClient.sync()
                }
            } else {
                // The single and article native path starts its timer here rather than through
                // trackAdResponseTime.
                adRequestStartTime = Global.shared.timeProvider.currentTimeMillis()
                // Article requests are counted per article meta; plain single requests are counted
                // per placement and dark mode. handleAdFailure and handleAdResponse decrease the
                // matching counter.
                articleAdMeta?.let {
                    adsFetcher.increaseTaboolaArticleProgressCount(false, it, placementName)
                } ?: run {
                    adsFetcher.increaseTaboolaSingleAdInProgress(placement, isDarkMode)
                }
                adLatencyMetric?.apply {
                    ad_fetch = Global.shared.timeProvider.currentTimeMillis()
                    ad_type = TaboolaAdLatencyMetric.TaboolaAdType.NATIVE_SINGLE
                }
                // One placement with count 1 and the bare placementName, with no position suffix.
                tblApiClient = createTaboolaApiClient(
                    arrayListOf(
                        TaboolaApiPlacement(
                            placementName,
                            1,
                            sourceType,
                            TaboolaApiImageSize(iconSize?.first, iconSize?.second),
                            thumbnailSizes?.map { TaboolaApiImageSize(it.first, it.second) }
                        )
                    )
                )
                tblApiClient.sync()
            }
        }
        // The requests above complete later through callbacks, so this value is not necessarily
        // the ad just requested.
        return taboolaAd
    }

    /**
     * Runs on the main immediate dispatcher, because SDK units and lifecycle registration are
     * created here.
     */
    private fun loadClassicAd() {
        CoroutineScope(Global.shared.mainImmediateDispatcher).launch {
            when {
                isStreamAd -> {
                    setupActivityLifecycleListener()
                    // The on-demand single position uses fetchCount 1 and bypasses the stream loop
                    // and the index bookkeeping.
                    if (isStreamSingleAdOnDemand) {
                        fetchCount = 1
                        streamRequestStartTime = Global.shared.timeProvider.currentTimeMillis()
                        // A missing options object gives position 0, although
                        // isStreamSingleAdOnDemand already requires options with a non-zero
                        // position.
                        val position = fetcherOptions?.taboolaStreamSingleAdFetchPosition ?: 0
                        fetchClassicStreamAd(position)
                    } else {
                        loadClassicStreamAds()
                    }
                }
                else -> {
                    when {
                        articleAdMeta != null -> {
                            adsFetcher.increaseTaboolaArticleProgressCount(
                                isDarkMode,
                                articleAdMeta,
                                placementName
                            )
                        }
                        else -> {
                            // Single ads placed inside a stream append their position. Example:
                            // "p" with position 3 becomes "p3", and that value is passed to
                            // createClassicProxy and used as the placement in build.
                            if (isStreamClassicSingleAd) {
                                adPosition = fetcherOptions?.taboolaStreamSingleAdFetchPosition
                                    ?: Global.shared.adPosition
                                placementName += adPosition
                            }
                            // This counter is keyed by placementKey, not by the position-suffixed
                            // placementName, so handleAdResponse and handleAdFailure decrease the
                            // same key.
                            adsFetcher.increaseTaboolaSingleAdInProgress(placementKey, isDarkMode)
                        }
                    }
                    // The start time is taken before the proxy is built, so the logged response
                    // time includes proxy creation.
                    trackAdResponseTime()
                    tblClassicProxy = createClassicProxy(placementName, placementQueueName)
                    // Extra properties and the progress-bar setting are applied to the unit before
                    // fetchContent starts the request.
                    tblClassicProxy.unit.setUnitExtraProperties(buildUnitExtraProperties())
                    tblClassicProxy.unit.setProgressBarEnabled(false)
                    adLatencyMetric?.apply {
                        ad_fetch = Global.shared.timeProvider.currentTimeMillis()
                        ad_type = TaboolaAdLatencyMetric.TaboolaAdType.CLASSIC_SINGLE
                    }
                    tblClassicProxy.fetchContent()
                }
            }
        }
    }

    /**
     * Mirrors the native stream loop, but each eligible position gets its own classic unit and
     * fetch, and the fetched check includes the current dark mode.
     */
    private fun loadClassicStreamAds() {
        val adsFetcher = adsFetcher
        val placement = placementKey
        val taboolaOutStreamTriplet = adsFetcher.getTaboolaStreamIntervalMapValues(placement)
        streamInterval = taboolaOutStreamTriplet?.second ?: 0
        val taboolaOutStreamLimit = taboolaOutStreamTriplet?.third ?: 0

        if (adsFetcher.getTaboolaStreamCurrentIndex(placement) == -1) { // Set up first ad request position
            adsFetcher.setTaboolaStreamCurrentIndex(placement, taboolaOutStreamTriplet?.first ?: 1)
        }
        streamCurrentIndex = adsFetcher.getTaboolaStreamCurrentIndex(placement)
        fetchCount = minOf(TABOOLA_STREAM_FETCH_LIMIT, numberOfAdRequest)
        // The classic in-progress queue is separate from the native one; fetchClassicStreamAd adds
        // an entry to it for every fetch.
        var numberOfClassicStreamAdInProgress = adsFetcher.getTaboolaClassicStreamAdInProgress(placement).size

        if (numberOfClassicStreamAdInProgress == 0 &&
            adsFetcher.taboolaStreamAdPositionMap[placement]?.second?.isEmpty() == true &&
            taboolaOutStreamTriplet != null
        ) {
            fetchCount = INITIAL_AD_FETCH_COUNT
        }

        if ((taboolaOutStreamLimit == 0 || adsFetcher.getTaboolaStreamCurrentIndex(placement) < taboolaOutStreamLimit) &&
            numberOfClassicStreamAdInProgress < fetchCount
        ) {
            var requestStreamPosition = streamCurrentIndex
            streamRequestStartTime = Global.shared.timeProvider.currentTimeMillis()
            // Same stepping as the native loop: with start 1, interval 2 and fetchCount 3,
            // positions 1, 4 and 7 are considered.
            while (numberOfClassicStreamAdInProgress < fetchCount &&
                (taboolaOutStreamLimit == 0 || requestStreamPosition < taboolaOutStreamLimit)
            ) {
                val hasBeenFetched = adsFetcher.taboolaStreamAdHasBeenFetched(placement, requestStreamPosition, isDarkMode)
                if (hasBeenFetched) {
                    fetchClassicStreamAd(requestStreamPosition)
                    if (taboolaOutStreamTriplet != null) {
                        adsFetcher.setTaboolaStreamCurrentIndex(placement, requestStreamPosition)
                    }
                    numberOfClassicStreamAdInProgress += 1
                }
                requestStreamPosition += (streamInterval + 1)
            }
        }
    }

    /**
     * Registers at most one destroy watcher per stream key. The fetcher's flag decides whether
     * this call registers, and the watcher clears the flag and unregisters itself on the first
     * destroyed activity.
     */
    private fun setupActivityLifecycleListener() {
        val adsFetcher = adsFetcher
        val streamAdKey = placementKey

        if (adsFetcher.getHasSetupActivityLifecycleListener(streamAdKey, false, true)) {
            WeakReference(context.applicationContext as? Application).get()?.registerActivityLifecycleCallbacks(
                object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityResumed(activity: Activity) {}
                    override fun onActivityPaused(activity: Activity) {}
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                    override fun onActivityStarted(activity: Activity) {}
                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

                    // Any destroyed activity triggers this, not only the one that showed the
                    // stream.
                    override fun onActivityDestroyed(activity: Activity) {
                        if (isStreamAd) {
                            // Re-reads the theme without fetcher options, so an options override
                            // does not apply here.
                            isDarkMode = MiscUtilsKt.isDarkModeThemeEnabled(context)
                            adsFetcher.setHasSetupActivityLifecycleListener(streamAdKey, false)
                            (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(this)

                            // The dark-mode flag stored with the cached stream positions; a key
                            // with no entry counts as false.
                            val cachedIsDarkMode = when {
                                adsFetcher.taboolaStreamAdPositionMap.containsKey(streamAdKey) -> {
                                    val streamAdsResponses = adsFetcher.taboolaStreamAdPositionMap[streamAdKey]
                                    streamAdsResponses?.first
                                }
                                else -> false
                            }
                            // Despite its name, this is the night-mode flag of the oldest classic
                            // stream request still in progress. It is false when nothing is
                            // queued.
                            val cachedNativeStreamAdResponse = when {
                                adsFetcher.getTaboolaClassicStreamAdInProgress().containsKey(streamAdKey) &&
                                    adsFetcher.getTaboolaClassicStreamAdInProgress(streamAdKey).isNotEmpty() -> {
                                    adsFetcher.getTaboolaClassicStreamAdInProgress(streamAdKey)?.peek()?.second
                                }
                                else -> false
                            }
                            // only reset stream if night mode has changed
                            if (cachedIsDarkMode != isDarkMode || cachedNativeStreamAdResponse != isDarkMode) {
                                // Rebuilds the stream with the fresh theme, a start position
                                // defaulting to 1 and an interval defaulting to 0. It then asks
                                // the shared fetcher to load again with this loader's fetchCount
                                // and options.
                                val taboolaStreamIntervalMapValues = adsFetcher.getTaboolaStreamIntervalMapValues(streamAdKey)
                                adsFetcher.resetTaboolaStream(
                                    MiscUtilsKt.isDarkModeThemeEnabled(context, null),
                                    streamAdKey,
                                    taboolaStreamIntervalMapValues?.first ?: 1,
                                    taboolaStreamIntervalMapValues?.second ?: 0
                                )
                                SMAdFetcher.getInstance().prepareLoadTaboolaAd(streamAdKey, fetchCount, fetcherOptions)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Only the classic single path uses this; the native single path sets the same field directly.
     */
    private fun trackAdResponseTime() {
        adRequestStartTime = Global.shared.timeProvider.currentTimeMillis()
    }

    /**
     * Classic callers pass the unit and its night mode; native callers pass the API response.
     * Non-stream callers pass position -1, and stream callers pass the requested position.
     */
    private fun handleAdResponse(
        position: Int,
        taboolaUnit: TBLClassicUnit?,
        isNightMode: Boolean,
        userSession: String?,
        response: TaboolaApiPlacementResponse?
    ) {
        // Fields are copied to locals so the callbacks below read stable references.
        val articleAdMeta = articleAdMeta
        val eventListener = eventListener
        val fetcherOptions = fetcherOptions
        val adLatencyMetric = adLatencyMetric
        val analytics = analytics
        val adsFetcher = adsFetcher
        val streamAdKey = placementKey
        val isClassicAd = isClassicEnabled

        val adToCache = when {
            isClassicAd -> {
                // taboolaAd is replaced on every response before it is cached, and
                // doAdLoadedCallback reads the field afterwards.
                taboolaAd = TaboolaClassicAd(context, taboolaUnit, isNightMode)
                Global.shared.factory.makeSMTaboolaClassicAd(
                    taboolaUnit?.placement ?: streamAdKey,
                    streamAdKey,
                    taboolaAd as TaboolaClassicAd
                )
            }
            else -> {
                // Native ads are always handled as light mode, because the native callers pass
                // false for isNightMode.
                taboolaAd = TaboolaNativeAd(response)
                Global.shared.factory.makeSMTaboolaNativeAd(streamAdKey, taboolaAd as TaboolaNativeAd)
            }
        }

        when {
            isStreamAd -> {
                // Without interval config the ad goes into the plain queue and no position
                // callbacks fire. With config it is stored under its night mode and position.
                if (adsFetcher.getTaboolaStreamIntervalMapValues(streamAdKey) == null) {
                    adsFetcher.addSMAdToAdQueue(streamAdKey, adToCache)
                } else {
                    adsFetcher.setTaboolaStreamPositionAdMap(streamAdKey, isNightMode, position, adToCache)
                    // Picks the last requested position inside [position, position + interval].
                    // Example: position 7, interval 4, requests 2, 7, 9, 12 give 9; with no match
                    // the raw position is used.
                    val placementPosition =
                        adsFetcher.getTaboolaStreamRequestPosition(streamAdKey)
                            .lastOrNull { position <= it && it <= position + streamInterval } ?: position
                    eventListener.onAdLoadedForPosition(placementPosition, adToCache)
                    adsFetcher.getTaboolaStreamPlaceholderListener(
                        adToCache,
                        placementPosition,
                        streamAdKey,
                        SMAdFetcher.AdFetchedStatus.SUCCESS
                    )
                    val size = adsFetcher.taboolaStreamAdPositionMap[streamAdKey]?.second?.size
                    // Fires on every response once at least one positioned ad is cached, not only
                    // for the first one.
                    if (size != null && size >= INITIAL_AD_FETCH_COUNT) {
                        eventListener.onInitialAdFetched(streamAdKey, userSession)
                    }
                    // Logs the first-ad latency only when exactly one ad is cached, measured from
                    // the start of the stream request.
                    if (size != null && size == INITIAL_AD_FETCH_COUNT) {
                        val logMap = hashMapOf<String, String>()
                        val responseTime = Global.shared.timeProvider.currentTimeMillis() - streamRequestStartTime
                        logMap["adUnitString"] = adUnitString
                        logMap["responseTime"] = responseTime.toString()
                        analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_FIRST_STREAM_AD_RESPONSE_TIME, logMap)
                    }
                    doAdLoadedCallback()
                    // Lets the fetcher queue further positions after each success, using this
                    // loader's fetchCount.
                    adsFetcher.refillTaboolaStreamAdFromRequestPosition(streamAdKey, fetchCount, fetcherOptions)
                }

                // Every ad cached by this loader receives the same metric instance, so a later
                // write to it also shows on earlier ads.
                adToCache.taboolaAdLatencyMetric = adLatencyMetric
                adToCache.taboolaAdLatencyMetric?.apply {
                    ad_unit_string = adUnitString
                    ad_ready = Global.shared.timeProvider.currentTimeMillis()
                }

                val adQueue = adsFetcher.getAdQueue(streamAdKey)
                // Total stream latency is logged only when the plain queue holds exactly
                // fetchCount ads and a start time was recorded.
                if (adQueue != null &&
                    adQueue.size == fetchCount &&
                    streamRequestStartTime != -1L
                ) {
                    val logMap = hashMapOf<String, String>()
                    val responseTime = Global.shared.timeProvider.currentTimeMillis() - streamRequestStartTime
                    logMap["adUnitString"] = adUnitString
                    logMap["numberOfAdsFetched"] = fetchCount.toString()
                    logMap["responseTime"] = responseTime.toString()
                    analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_TOTAL_STREAM_AD_RESPONSE_TIME, logMap)
                }
            }
            else -> {
                val logMap = hashMapOf<String, String>()
                when {
                    articleAdMeta != null -> {
                        // The in-progress count is decreased and the ad stored under the same
                        // night mode and key that the counters use.
                        adsFetcher.decreaseTaboolaArticleProgressCount(isNightMode, articleAdMeta, streamAdKey)
                        adsFetcher.setTaboolaArticleAdMap(isNightMode, articleAdMeta, streamAdKey, adToCache)
                    }
                    else -> {
                        adsFetcher.decreaseTaboolaSingleAdInProgress(streamAdKey, isNightMode)
                        adsFetcher.setTaboolaSingleAdQueueMap(streamAdKey, isNightMode, adToCache)
                    }
                }

                // On-demand fetches report straight to the options' callback with position -1;
                // otherwise the fetcher's queued single placeholders get the ad.
                if (fetcherOptions?.onDemandFetch == true) {
                    fetcherOptions.taboolaPlaceholderCallback?.replaceTaboolaPlaceholderWithAd(
                        adToCache,
                        -1,
                        SMAdFetcher.AdFetchedStatus.SUCCESS
                    )
                } else {
                    adsFetcher.getTaboolaSinglePlaceholderListenerQueue(
                        adToCache,
                        streamAdKey,
                        isNightMode,
                        SMAdFetcher.AdFetchedStatus.SUCCESS
                    )
                }
                doAdLoadedCallback()
                // Single ads inside a stream report the unit's own placement name, for example
                // "p3"; other single ads report placementKey.
                when {
                    !isStreamClassicSingleAd -> adLatencyMetric?.ad_unit_string = streamAdKey
                    else -> adLatencyMetric?.ad_unit_string = taboolaUnit?.placement ?: streamAdKey
                }
                adToCache.taboolaAdLatencyMetric = adLatencyMetric
                adToCache.taboolaAdLatencyMetric?.ad_ready = Global.shared.timeProvider.currentTimeMillis()
                // Measured from adRequestStartTime, which is still -1 if no single-path start time
                // was recorded.
                val responseTime = Global.shared.timeProvider.currentTimeMillis() - adRequestStartTime
                logMap["adUnitString"] = taboolaUnit?.placement ?: streamAdKey
                logMap["responseTime"] = responseTime.toString()
                if (isClassicAd) {
                    analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_SINGLE_AD_RESPONSE_TIME, logMap)
                } else {
                    analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_NATIVE_SINGLE_AD_RESPONSE_TIME, logMap)
                }
            }
        }
        // Runs for every successful response on both branches; handleAdFailure never calls it.
        adsFetcher.decreaseInProgressCount(streamAdKey)
    }

    /**
     * Callers have already removed the stream entry from its in-progress queue, so this method
     * only reports the failure and updates the single or article counters.
     */
    private fun handleAdFailure(position: Int, message: String) {
        val fetcherOptions = fetcherOptions
        val isClassicEnabled = isClassicEnabled
        val adsFetcher = adsFetcher
        val analytics = analytics
        val streamAdKey = placementKey
        val logMap = hashMapOf<String, String>()

        when {
            isStreamAd -> {
                logMap["adUnitString"] = adUnitString
                logMap["resultMsg"] = message
                if (isClassicEnabled) {
                    analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_STREAM_AD_REQUEST_FAILED, logMap)
                } else {
                    analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_NATIVE_STREAM_AD_REQUEST_FAILED, logMap)
                }
                // The failure window excludes the position itself: (position, position +
                // interval]. Example: position 7, interval 4 and requests 7, 9 give 9; requests 7
                // alone give null, and position 7 is used.
                val placementPosition = adsFetcher.getTaboolaStreamRequestPosition(streamAdKey)
                    .lastOrNull { it <= position + streamInterval && position + 1 <= it }
                adsFetcher.getTaboolaStreamPlaceholderListener(
                    null,
                    placementPosition ?: position,
                    streamAdKey,
                    SMAdFetcher.AdFetchedStatus.FAILED
                )
                doAdErrorCallback(TaboolaAdsServiceError.TaboolaErrorType.TABOOLA_AD_FETCH_ERROR, message)
            }
            else -> {
                // Uses the current isDarkMode, which can differ from the mode recorded at request
                // time if the theme changed in between.
                articleAdMeta?.let {
                    adsFetcher.decreaseTaboolaArticleProgressCount(isDarkMode, it, streamAdKey)
                } ?: run {
                    adsFetcher.decreaseTaboolaSingleAdInProgress(placementKey, isDarkMode)
                }
                logMap["adUnitString"] = streamAdKey
                logMap["resultMsg"] = message
                if (isClassicEnabled) {
                    analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_SINGLE_AD_REQUEST_FAILED, logMap)
                } else {
                    analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_NATIVE_SINGLE_AD_REQUEST_FAILED, logMap)
                }
                // Only on-demand fetches notify a placeholder of the failure here; queued single
                // placeholders get no failure callback from this method.
                if (fetcherOptions?.onDemandFetch == true) {
                    fetcherOptions.taboolaPlaceholderCallback?.replaceTaboolaPlaceholderWithAd(
                        null,
                        -1,
                        SMAdFetcher.AdFetchedStatus.FAILED
                    )
                }
                doAdErrorCallback(TaboolaAdsServiceError.TaboolaErrorType.TABOOLA_AD_FETCH_ERROR, message)
            }
        }
    }

    /**
     * Example: placementName "p", queue name "q" and position 7 give "p7" and "q7". A null or
     * empty queue name gives a null identifier.
     */
    private fun fetchClassicStreamAd(requestStreamPosition: Int) {
        val placementNameWithPosition = placementName + requestStreamPosition
        val classicPlacementName = placementQueueName
        val classicStreamIdentifier = when {
            classicPlacementName.isNullOrEmpty() -> null
            else -> classicPlacementName + requestStreamPosition
        }
        tblClassicProxy = createClassicProxy(placementNameWithPosition, classicStreamIdentifier)
        tblClassicProxy.unit.setProgressBarEnabled(false)
        tblClassicProxy.unit.setUnitExtraProperties(buildUnitExtraProperties())

        adLatencyMetric?.apply {
            ad_fetch = Global.shared.timeProvider.currentTimeMillis()
            ad_type = TaboolaAdLatencyMetric.TaboolaAdType.CLASSIC_STREAM
        }

        // The dark mode at request time is stored with the unit, so the success callback reports
        // that value even if the theme changes later.
        val isOutStreamNightMode = isDarkMode
        tblClassicProxy.fetchContent()
        // The queue entry holds position, night mode and unit in that order, matching how the
        // success callback unpacks it.
        adsFetcher.setTaboolaClassicStreamAdInProgress(
            placementKey,
            requestStreamPosition,
            isOutStreamNightMode,
            tblClassicProxy.unit
        )
    }

    /**
     * The border value has the form "w:4,c:#ff000000,r:20" using the defaults. toHexString of an
     * opaque colour int gives eight ARGB digits. The dark-mode key receives "true" or "false".
     */
    private fun buildUnitExtraProperties(): HashMap<String, String> {
        val targetingMap = targetingMap
        this.borderStyle?.let {
            val borderColorId = when {
                isDarkMode -> it.colorIdDarkMode ?: R.color.default_taboola_border_style_color_dark
                else -> it.colorId ?: R.color.default_taboola_border_style_color
            }
            targetingMap[TaboolaUtils.TaboolaConstants.BORDER_STYLE.targetingKey] =
                "w:${it.width ?: DEFAULT_TABOOLA_BORDER_STYLE_WIDTH},c:#${Integer.toHexString(ContextCompat.getColor(context, borderColorId))},r:${it.radius ?: DEFAULT_TABOOLA_BORDER_STYLE_RADIUS}"
        }
        targetingMap[TaboolaUtils.TaboolaConstants.DARK_MODE.targetingKey] = isDarkMode.toString()
        return targetingMap
    }

    /**
     * Open so that a subclass can supply its own listener; createTaboolaApiClient attaches
     * whatever this returns.
     */
    open fun createTaboolaApiResponseListener(): TaboolaApiClient.TaboolaApiServiceResponseListener {
        return object : TaboolaApiClient.TaboolaApiServiceResponseListener {
            /**
             * For a stream, only the oldest queued position gets a failure call. The queue is then
             * cleared, dropping any remaining positions of the batch without one.
             */
            override fun onError(error: TaboolaAdsServiceError, message: String?) {
                val nativeStreamAdInProgressQueue = adsFetcher.getTaboolaNativeStreamAdInProgress(placementKey)
                when {
                    isStreamAd -> {
                        nativeStreamAdInProgressQueue.poll()?.let { handleAdFailure(it, error.toString()) }
                    }
                    else -> handleAdFailure(-1, error.toString())
                }
                nativeStreamAdInProgressQueue.clear()
            }

            override fun onResponse(response: TaboolaApiResult) {
                Log.d(TAG, "Taboola API Result: $response")

                // A missing response body or placements list is treated as empty, so nothing is
                // handled.
                val placementResponses = response.taboolaApiResponse?.placements ?: listOf()
                val userSession = response.taboolaApiResponse?.user?.session
                // Shadows the field so that stream ad units use the queue name when present, for
                // example "q" plus position 7 gives "q7".
                val placementName =
                    if (placementQueueName.isNullOrEmpty()) placementName else placementQueueName.toString()

                when {
                    isStreamAd -> {
                        val nativeStreamAdInProgressQueue = adsFetcher.getTaboolaNativeStreamAdInProgress(placementKey)
                        if (placementResponses.isNotEmpty()) {
                            // Responses are matched to queued positions strictly in order;
                            // responses beyond the number of queued positions find poll returning
                            // null and are ignored.
                            for (placementResponse in placementResponses) {
                                nativeStreamAdInProgressQueue.poll()?.let { position ->
                                    adUnitString = placementName + position
                                    handleAdResponse(position, null, false, userSession, placementResponse)
                                }
                            }
                        }
                    }
                    else -> {
                        // Each placement in the response is handled as its own single ad with
                        // position -1.
                        for (placementResponse in placementResponses) {
                            handleAdResponse(-1, null, false, userSession, placementResponse)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the native request for the given placements, including the user ids, app, device,
     * consent, view, source and custom-parameter blocks.
     */
    private fun createTaboolaApiClient(listOfAdRequest: ArrayList<TaboolaApiPlacement>): TaboolaApiClient {
        // Retrieve privacy settings
        val offerDescriptions = consentRecord.toMap()

        //check Privacy settings to allow/block feature
        val canChangeFeatureState = !consentPurposeKeys.any { key ->
            offerDescriptions[key] == "optedOut"
        }

        //check if user allows feature, if not, log an event
        val adUnitString = placementKey
        if (!canChangeFeatureState){
            analytics.logTelemetryEvent(
                Analytics.EventNames.TABOOLA_API_AXID_BLOCK_BY_USER_CONSENT,
                hashMapOf("adUnitString" to adUnitString)
            )
        }

        //Adding Live Ramp Axid if feature allowed
        val axid = when {
            // With consent, the advertising id from init is sent as the user id; without it, null
            // is sent.
            canChangeFeatureState -> userId
            else -> null
        }

        val taboolaRampAxid = when {
            canChangeFeatureState -> Global.shared.axidProxy.getTaboolaAxid()
            else -> null
        }

        // The id is logged whether or not it is present; a null id is logged as "".
        val logMap = hashMapOf<String, String>()
        logMap["adUnitString"] = adUnitString
        logMap["axid"] = taboolaRampAxid ?: ""

        if (taboolaRampAxid != null) {
            Log.d(TAG, "Load Taboola Axid event with Axid: $taboolaRampAxid for $adUnitString")
            analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_AXID_NOT_EMPTY_EVENT, logMap)
        } else {
            Log.d(TAG, "Fail to load Taboola Axid event for $adUnitString")
            analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_AXID_EMPTY_EVENT, logMap)
        }

        // The same id fills the live ramp, user key and authentic id fields. The view id is the
        // current time in milliseconds, and the source id is always empty.
        return Global.shared.factory.makeTaboolaApiClient(
            SMAdManager.getInstance().taboolaApiNetworkPath,
            TaboolaApiRequestBody(
                listOfAdRequest,
                TaboolaApiUser(sessionId, userId = axid, liveRampId = taboolaRampAxid,
                    userKey = taboolaRampAxid, authenticId = taboolaRampAxid),
                TaboolaApiApp(
                    "MOBILE",
                    SMAdManager.getInstance().taboolaApiKey,
                    SMAdManager.getInstance().appSite,
                    "CLIENT",
                    TaboolaApiMobileData(
                        TaboolaApiMobileApp(
                            SMAdManager.getInstance().bundleId,
                            adRequestUtils.getAppName(context),
                            SMAdManager.getInstance().appVersion
                        ),
                        TaboolaApiDevice(
                        Build.VERSION.RELEASE,
                        "Android",
                        Locale.getDefault().language,
                        Build.MODEL,
                        adRequestUtils.getUserLanguage,
                        adRequestUtils.getNetworkType(context)
                        )
                    ),
                    TaboolaApiConsent(
                        isGDPR = Global.shared.privacyHelper.getPrivacyConsentRecord(context).isGDPR,
                        gdprConsent = Global.shared.privacyHelper.getGDPRConsent(context),
                        gppString = Global.shared.privacyHelper.getPrivacyConsentRecord(context).gpp,
                        gppApplicableSection = Global.shared.privacyHelper.getPrivacyConsentRecord(context).gppSid,
                    )
                ),
                TaboolaApiView(Global.shared.timeProvider.currentTimeMillis().toString()),
                TaboolaApiSource(
                    type = pageType,
                    id = "",
                    href = pageUrl
                ),
                TaboolaApiPublisherCustomParams(
                    Global.shared.taboolaUtils.addPblobString(
                        context = context,
                        pageType = pageType,
                        placementName = placementKey,
                        fetcherOptions = fetcherOptions,
                        articleAdMeta = articleAdMeta,
                    )
                )
            ),
            responseListener = createTaboolaApiResponseListener()
        )
    }

    /**
     * Dispatches on the main immediate dispatcher, so listener code runs on the main thread.
     */
    override fun doAdErrorCallback(errorType: AdsServiceAdapter.AdsServiceErrorType, message: String) {
        CoroutineScope(Global.shared.mainImmediateDispatcher).launch {
            eventListener.onAdError(errorType, message)
        }
    }

    /**
     * Sends an empty Ad when taboolaAd is still null, so the listener never receives null.
     */
    override fun doAdLoadedCallback() {
        CoroutineScope(Global.shared.mainImmediateDispatcher).launch {
            if (articleAdMeta != null) {
                eventListener.onAdLoaded(taboolaAd ?: Ad(), articleAdMeta)
            } else {
                eventListener.onAdLoaded(taboolaAd ?: Ad())
            }
        }
    }

    /**
     * When getClassicPage returns null, this falls back to a proxy around a unit created with a
     * null page.
     */
    private fun createClassicProxy(placementName: String, classicPlacementName: String?): TaboolaClassicProxy {
        pageUrl ?: return Global.shared.factory.makeTaboolaClassicProxy(TBLClassicUnit(context, null))

        pageType ?: return Global.shared.factory.makeTaboolaClassicProxy(TBLClassicUnit(context, null))

        val page = Global.shared.taboolaUtils.getClassicPage(pageUrl, pageType)
            ?: return Global.shared.factory.makeTaboolaClassicProxy(TBLClassicUnit(context, null))

        // The queue name wins unless this is a single ad inside a stream, which always uses the
        // position-suffixed placement name.
        val adUnitString = when {
            !classicPlacementName.isNullOrEmpty() && !isStreamClassicSingleAd -> classicPlacementName
            else -> placementName
        }

        val pbToken = Global.shared.taboolaUtils.addPblobString(
            context,
            pageType,
            adUnitString,
            fetcherOptions
        )
        // Writes into the constructor-supplied map, so the caller's map keeps these keys between
        // calls.
        extraProperties[TaboolaUtils.TaboolaConstants.PBLOB.targetingKey] = pbToken
        extraProperties[TaboolaUtils.TaboolaConstants.SET_FETCH_POLICY.targetingKey] = SMAdManager.getInstance().taboolaLoadType.loadingType.toString()
        page.setPageExtraProperties(extraProperties)

        // An empty id is logged as missing and is not set on the page.
        val taboolaUserId = Global.shared.axidProxy.getTaboolaAxid()

        val logMap = hashMapOf<String, String>()
        logMap["adUnitString"] = adUnitString
        logMap["axid"] = taboolaUserId
        if (taboolaUserId.isNotEmpty()) {
            Log.d(TAG, "Load Taboola Axid event with Axid: $taboolaUserId for $adUnitString")
            page.setUserId(taboolaUserId)
            analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_AXID_NOT_EMPTY_EVENT, logMap)
        } else {
            Log.d(TAG, "Fail to load Taboola Axid event for $adUnitString")
            analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_AXID_EMPTY_EVENT, logMap)
        }

        // Each proxy is built for one item using the given placement name and mode, with a
        // listener that reads this loader's fields when it fires.
        return Global.shared.factory.makeTaboolaClassicProxy(page).apply {
            build(
                context,
                placementName,
                mode,
                1,
                object : TBLClassicListener() {
                    // For a stream, the oldest queued classic request is treated as the failed
                    // one; an empty queue produces no failure report.
                    override fun onAdReceiveFail(errorMessage: String?) {
                        super.onAdReceiveFail(errorMessage)
                        when {
                            isStreamAd -> {
                                val classicStreamAdInProgressQueue = adsFetcher.getTaboolaClassicStreamAdInProgress(placementKey)
                                if (classicStreamAdInProgressQueue.isNotEmpty()) {
                                    classicStreamAdInProgressQueue.poll()?.let {
                                        this@TaboolaAdsLoader.adUnitString = adUnitString + it.first

                                        handleAdFailure(it.first, errorMessage ?: "")
                                    }
                                }
                            }
                            else -> handleAdFailure(-1, errorMessage ?: "")
                        }
                    }

                    // Stream successes use the unit and night mode stored with the oldest queued
                    // request; single successes use the current proxy's unit and the current
                    // isDarkMode.
                    override fun onAdReceiveSuccess() {
                        super.onAdReceiveSuccess()
                        Log.d(TAG, "Taboola ClassicUnit onAdReceiveSuccess")
                        when {
                            isStreamAd -> {
                                val classicStreamAdInProgressQueue = adsFetcher.getTaboolaClassicStreamAdInProgress(placementKey)
                                if (classicStreamAdInProgressQueue.isNotEmpty()) {
                                    classicStreamAdInProgressQueue.poll()?.let {
                                        this@TaboolaAdsLoader.adUnitString = adUnitString
                                        handleAdResponse(it.first, it.third, it.second, null, null)
                                    }
                                }
                            }
                            else -> handleAdResponse(-1, tblClassicProxy.unit, isDarkMode, null, null)
                        }
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onItemClick(
                        clickOrigin: String?,
                        itemId: String?,
                        clickUrlId: String?,
                        isOrganic: Boolean,
                        customClickId: String?
                    ): Boolean {
                        // Telemetry logs the click origin as the ad unit, while the listener
                        // receives placementKey as the ad unit and the click origin as the
                        // placement name; the SDK's default return value is passed back unchanged.
                        analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_AD_CLICK_EVENT, hashMapOf("adUnitString" to clickOrigin))
                        eventListener.onAdClick(placementKey, clickOrigin, itemId, clickUrlId, isOrganic, customClickId)
                        return super.onItemClick(clickOrigin, itemId, clickUrlId, isOrganic, customClickId)
                    }
                }
            )
        }
    }
}
