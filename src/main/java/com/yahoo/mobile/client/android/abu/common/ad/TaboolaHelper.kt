/*
 * Hands out one cached Taboola stream manager per placement, or per placement and tab, and tracks
 * whether each has finished its first fetch. On a cache miss, getManager registers a
 * classic-stream config under the wrapped name through setupManager, then builds a
 * TaboolaStreamAdManagerImpl whose StreamAdPlacementManager uses that same name. Both maps are
 * keyed by the wrapped name: one holds managers, the other an initial-fetch flag that the fetcher
 * callback sets and refreshAds clears. Callers register per-position callbacks that fire once when
 * the library reports a fetch for that position.
 */
package com.yahoo.mobile.client.android.abu.common.ad

import android.view.ViewGroup
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdUnitConfig
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.manager.StreamAdPlacementManager
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaConfig.DEFAULT_STREAM_TABOOLA_SKIP_INTERVAL
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaConfig.TABOOLA_AD_STREAM_REQUEST_COUNT
import com.yahoo.mobile.client.share.logging.Log
import java.util.concurrent.ConcurrentHashMap

object TaboolaHelper {
    private const val TAG = "TaboolaHelper"
    /**
     * Entries are never removed, so each wrapped name keeps its first manager for the life of the
     * process.
     */
    private val adUnitManagerMap = HashMap<String, TaboolaStreamAdManager>()
    private val adUnitManagerInitialedMap = HashMap<String, Boolean>()

    /**
     * Returns null under tests, so no ads are requested. startIndex counts only when the manager
     * is first created; later calls for the same name get the cached manager whatever startIndex
     * they pass.
     */
    fun getManager(taboolaAdUnit: TaboolaConfig.TaboolaAdUnit, tabIndex: Int? = null, startIndex: Int): TaboolaStreamAdManager? {
        return if (CommonModule.isTesting) {
            null
        } else {
            val adUnitName = getWrapAdUnitName(taboolaAdUnit, tabIndex)
            val taboolaAdManager = adUnitManagerMap[adUnitName]
            if (taboolaAdManager == null) {
                // Registers the SMAdManager config under this name before the placement manager
                // for the same name is constructed below.
                setupManager(taboolaAdUnit, tabIndex)
                Log.d(
                    TAG,
                    "Initial StreamAdPlacementManager: adUnit =$taboolaAdUnit, tabIndex=$tabIndex, startIndex=$startIndex"
                )
                TaboolaStreamAdManagerImpl(
                    taboolaAdUnit,
                    adQueueLimit = TABOOLA_AD_STREAM_REQUEST_COUNT,
                    tabIndex,
                    startIndex,
                    DEFAULT_STREAM_TABOOLA_SKIP_INTERVAL
                ).also { adUnitManagerMap[adUnitName] = it }
            } else {
                taboolaAdManager
            }
        }
    }

    // Tab-specific placements get the tab index appended to the placement name
    fun getWrapAdUnitName(taboolaAdUnit: TaboolaConfig.TaboolaAdUnit, tabIndex: Int? = null): String {
        // Example: placement "taboola-stream-tab" with tabIndex 2 gives "taboola-stream-tab2-";
        // with no index the placement is used unchanged.
        return if (tabIndex == null) {
            taboolaAdUnit.placement
        } else {
            taboolaAdUnit.placement + tabIndex + "-"
        }
    }

    /**
     * Whatever unit is passed, this always uses the classic-stream type and template with a queue
     * size of 5.
     */
    fun setupManager(taboolaAdUnit: TaboolaConfig.TaboolaAdUnit, tabIndex: Int? = null) {
        val adUnitName = getWrapAdUnitName(taboolaAdUnit, tabIndex)
        SMAdManager.getInstance().updateAdUnitConfig(
            adUnitName,
            SMAdUnitConfig(
                SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_CLASSIC_STREAM,
                "mix",
                taboolaAdUnit.pageType,
                taboolaAdUnit.mode
            ).apply {
                addAdunit(
                    SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD,
                    SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM
                )
            },
            TABOOLA_AD_STREAM_REQUEST_COUNT
        )
    }

    interface TaboolaStreamAdManager {
        fun bindAdForPosition(viewGroup: ViewGroup, position: Int)
        fun getTaboolaStreamAdForPosition(position: Int): Boolean
        fun isInitialFetched(): Boolean
        fun refreshAds()
        fun setTaboolaStreamAdCallback(position: Int, callback: TaboolaStreamAdRequestCallback)
    }

    class TaboolaStreamAdManagerImpl(
        taboolaAdUnit: TaboolaConfig.TaboolaAdUnit,
        adQueueLimit: Int,
        tabIndex: Int? = null,
        taboolaStreamStartIndex: Int,
        taboolaAdSkipInterval: Int,
        private val adUnitName: String = getWrapAdUnitName(taboolaAdUnit, tabIndex)
    ) : TaboolaStreamAdManager {
        private var adRequestCallback = ConcurrentHashMap<Int, TaboolaStreamAdRequestCallback>()
        val streamAdPlacementManager =
            StreamAdPlacementManager(
                CommonModule.application,
                0,
                0,
                0,
                adUnitName,
                adQueueLimit,
                null,
                object : StreamAdPlacementManager.StreamTaboolaAdFetcherCallback {
                    override fun onAdFetchError(adUnitName: String) {
                        Log.d(TAG, "onAdFetchError: $adUnitName")
                    }

                    override fun onFetched(adUnitName: String, position: Int) {
                        // Each callback fires at most once, since it is removed right after it
                        // runs; a later fetch for that position needs a new registration.
                        if (adRequestCallback.containsKey(position)) {
                            adRequestCallback[position]?.onTaboolaStreamAdFetched(position)
                            adRequestCallback.remove(position)
                        }
                        Log.d(TAG, "onFetched: $adUnitName, $position")
                    }

                    override fun onInitialFetched(adUnitName: String) {
                        // The callback parameter shadows the property, so the qualified reference
                        // stores the flag under this manager's wrapped name.
                        adUnitManagerInitialedMap[this@TaboolaStreamAdManagerImpl.adUnitName] = true
                        Log.d(TAG, "onInitialFetched: $adUnitName")
                    }
                },
                taboolaStreamStartIndex,
                taboolaAdSkipInterval
            )

        override fun getTaboolaStreamAdForPosition(position: Int) =
            streamAdPlacementManager.getTaboolaAdForPosition(adUnitName, position) != null

        override fun bindAdForPosition(viewGroup: ViewGroup, position: Int) {
            Log.d(TAG, "bindAdForPosition: position=$position")
            streamAdPlacementManager.bindNextAvailableAd(viewGroup, position, null, null)
        }

        override fun setTaboolaStreamAdCallback(position: Int, callback: TaboolaStreamAdRequestCallback) {
            // putIfAbsent keeps the first callback for a position, and a second registration
            // before the fetch is ignored.
            adRequestCallback.putIfAbsent(position, callback)
        }

        override fun refreshAds() {
            // Clearing the flag first makes isInitialFetched report false until onInitialFetched
            // fires again for the refreshed stream.
            adUnitManagerInitialedMap[adUnitName] = false
            streamAdPlacementManager.refreshStreamAds()
        }

        /**
         * Names that have never been fetched read as false.
         */
        override fun isInitialFetched() = adUnitManagerInitialedMap.getOrDefault(adUnitName, false)
    }

    interface TaboolaStreamAdRequestCallback {
        fun onTaboolaStreamAdFetched(position: Int)
    }
}
