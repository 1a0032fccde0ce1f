/*
 * Tracks ad-fetch state for each ad unit: counts of fetches in progress, queues of fetched ads,
 * and, for Taboola units, separate bookkeeping for stream, single and article ads. Stream ads sit
 * on slots derived from a start position and skip interval. setTaboolaStreamIntervalMapValues
 * moves queued ads from the general queue onto those slots, and lookups snap any list position
 * down to the nearest slot. Single and stream placeholder listeners are registered first and later
 * handed the fetched ad. Article listeners are woken by notifyArticleAdListeners whenever the
 * queued plus in-progress count falls below min(3, the unit's queue limit).
 */
package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter

import android.util.Log
import com.quatador.mobile.ads.sponsoredmoments.admeta.models.ArticleAdMeta
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.status.GAMAdsServiceError.GAMErrorType
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils.TaboolaPlaceholderListener
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher.AdFetchedStatus
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcherOptions
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaClassicAd
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaNativeAd
import com.taboola.android.TBLClassicUnit
import java.util.LinkedList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

class AdsServiceFetcher internal constructor() {
    /**
     * Fetches in progress per non-stream unit. fetchAd increments it and decreaseInProgressCount
     * decrements it without going below zero.
     */
    private val inProgressCounts: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    /**
     * Fetched ads per unit. For Taboola stream units, drainTaboolaAdsFromQueue moves matching ads
     * out of here into the position map.
     */
    private val adQueues: ConcurrentHashMap<String, Queue<SMAd>> = ConcurrentHashMap()
    /**
     * Last stream slot assigned per unit. The getter reports -1 when there is no entry, and
     * resetTaboolaStream sets it back to -1.
     */
    private val streamCurrentIndexes: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    /**
     * Triple of (start position, skip interval, end position), where a non-zero end index is
     * stored plus one.
     */
    private val streamIntervalMapValues: ConcurrentHashMap<String, Triple<Int, Int, Int>> = ConcurrentHashMap()
    /**
     * Requested stream positions per unit in insertion order;
     * refillTaboolaStreamAdFromRequestPosition compares the current index against the most
     * recently added one.
     */
    private val streamRequestPositions: ConcurrentHashMap<String, LinkedHashSet<Int>> = ConcurrentHashMap()
    /**
     * Classic stream ads being loaded, as (position, dark flag, classic unit). When entries are
     * added through setTaboolaClassicStreamAdInProgress, each position appears at most once.
     */
    private val classicStreamAdInProgress: ConcurrentHashMap<String, ConcurrentLinkedQueue<Triple<Int, Boolean, TBLClassicUnit>>> = ConcurrentHashMap()
    /**
     * Positions of native stream ads being loaded; no duplicate check is made when adding.
     */
    private val nativeStreamAdInProgress: ConcurrentHashMap<String, ConcurrentLinkedQueue<Int>> = ConcurrentHashMap()
    var taboolaSessionId: String = "init"
    /**
     * Per unit, a Pair of (dark flag, map of slot position to ad). Whenever a native unit is
     * written, setTaboolaStreamPositionAdMap sets the flag to false on every entry.
     */
    internal var taboolaStreamAdPositionMap: ConcurrentHashMap<String, Pair<Boolean, LinkedHashMap<Int, SMAd>>> = ConcurrentHashMap()
    /**
     * Per article, a Pair of (dark flag the listeners wait for, listeners waiting for room to
     * fetch). A notify with a different flag replaces the entry with an empty list.
     */
    private val articleAdFetchListeners: ConcurrentHashMap<ArticleAdMeta, Pair<Boolean, ArrayList<TaboolaArticleAdFetchListener>>> = ConcurrentHashMap()
    /**
     * Article fetches in progress, nested as article → dark flag → unit → count.
     */
    private val articleAdProgressCounts: ConcurrentHashMap<ArticleAdMeta, ConcurrentHashMap<Boolean, ConcurrentHashMap<String, Int>>> = ConcurrentHashMap()
    /**
     * Queued article ads with the same nesting as the progress counts; the inner queues are
     * LinkedLists created by setTaboolaArticleAdMap.
     */
    private val articleAdQueues: ConcurrentHashMap<ArticleAdMeta, ConcurrentHashMap<Boolean, ConcurrentHashMap<String, Queue<SMAd>>>> = ConcurrentHashMap()
    /**
     * Per unit, whether the activity lifecycle listener is set up. Being an AtomicBoolean lets
     * getHasSetupActivityLifecycleListener test and switch it in one step.
     */
    private val activityLifecycleListenerSetup: ConcurrentHashMap<String, AtomicBoolean> = ConcurrentHashMap()

    /**
     * Per unit and exact stream position, the placeholders waiting for the ad at that position.
     */
    private val streamPlaceholderListeners: ConcurrentHashMap<String, ConcurrentHashMap<Int, ConcurrentLinkedQueue<TaboolaPlaceholderListener>>> = ConcurrentHashMap()

    /**
     * Single-ad counts keyed by the storage dark flag. Native units always use the false key, so a
     * native unit's dark and light requests share one count.
     */
    private val singleAdInProgressCounts: ConcurrentHashMap<String, ConcurrentHashMap<Boolean, Int>> = ConcurrentHashMap()
    /**
     * Single-ad placeholders per unit and storage dark flag, served oldest first by
     * getTaboolaSinglePlaceholderListenerQueue.
     */
    private val singlePlaceholderListeners: ConcurrentHashMap<String, ConcurrentHashMap<Boolean, ConcurrentLinkedQueue<TaboolaPlaceholderListener>>> = ConcurrentHashMap()
    /**
     * Single ads ready to show, per unit and storage dark flag; adding an ad for one flag clears
     * the queues of the other.
     */
    private val singleAdQueues: ConcurrentHashMap<String, ConcurrentHashMap<Boolean, ConcurrentLinkedQueue<SMAd>>> = ConcurrentHashMap()

    /**
     * Returns the shared map itself, so changes made by callers alter this fetcher's state; the
     * same holds for the three getters below.
     */
    fun getTaboolaClassicStreamAdInProgress(): ConcurrentHashMap<String, ConcurrentLinkedQueue<Triple<Int, Boolean, TBLClassicUnit>>> {
        return classicStreamAdInProgress
    }

    fun getTaboolaNativeStreamAdInProgress(): ConcurrentHashMap<String, ConcurrentLinkedQueue<Int>> {
        return nativeStreamAdInProgress
    }

    fun getAdQueueMap(): ConcurrentHashMap<String, Queue<SMAd>> {
        return adQueues
    }

    fun getTaboolaStreamAdPositionMap(): ConcurrentHashMap<String, Pair<Boolean, LinkedHashMap<Int, SMAd>>> {
        return taboolaStreamAdPositionMap
    }

    /**
     * Leaves a missing or zero count unchanged, so extra decrements never make it negative.
     */
    fun decreaseInProgressCount(adUnitString: String) {
        val count = inProgressCounts[adUnitString]
        if (count != null && count > 0) inProgressCounts[adUnitString] = count - 1
    }

    fun decreaseTaboolaSingleAdInProgress(adUnitString: String, isDarkMode: Boolean) {
        // Storage flag used by every single-ad method: a native unit with isDarkMode true maps to
        // false, while a classic unit keeps its theme. Both themes of a native unit therefore
        // share one slot.
        val isDarkModeForStorage = !SMAdManager.getInstance()
                .isTaboolaNativeUnitType(adUnitString) && isDarkMode

        // takeIf drops zero or missing counts, so the decrement only runs on a positive value.
        val taboolaSingleAdInProgressCount = singleAdInProgressCounts[adUnitString]?.get(isDarkModeForStorage)?.takeIf { it > 0 }

        if (taboolaSingleAdInProgressCount != null) {
            singleAdInProgressCounts[adUnitString]?.put(isDarkModeForStorage, taboolaSingleAdInProgressCount - 1)
        }
    }

    fun decreaseTaboolaArticleProgressCount(isDarkMode: Boolean, articleAdMeta: ArticleAdMeta, adUnitString: String) {
        val taboolaArticleAdInProgressCount = articleAdProgressCounts[articleAdMeta]?.get(isDarkMode)?.get(adUnitString)?.takeIf {it > 0 }

        if (taboolaArticleAdInProgressCount != null) {
            articleAdProgressCounts[articleAdMeta]?.get(isDarkMode)?.put(adUnitString, taboolaArticleAdInProgressCount - 1)
        }

        // Runs even when nothing was decremented. A lower count may let waiting article listeners
        // fetch.
        notifyArticleAdListeners(isDarkMode, articleAdMeta, adUnitString)
    }

    /**
     * Removes from the unit's general queue every native ad, plus classic ads whose theme matches,
     * and returns them in queue order. Other ads stay in the queue.
     */
    fun drainTaboolaAdsFromQueue(adUnitName: String, isDarkMode: Boolean): LinkedList<SMAd> {
        val taboolaStreamAdQueueDrain: LinkedList<SMAd> = LinkedList()
        val taboolaAds: MutableIterator<SMAd>? = getAdQueue(adUnitName)?.iterator()
        taboolaAds?.forEach { ad ->
            val shouldDrain = when (ad) {
                is SMTaboolaClassicAd -> ad.tblAd.isDarkMode == isDarkMode
                is SMTaboolaNativeAd -> true
                else -> false
            }
            if (shouldDrain) {
                taboolaStreamAdQueueDrain.add(ad)
                // Removal goes through the iterator, so the walk continues over the live queue
                // without skipping entries.
                taboolaAds.remove()
            }
        }
        return taboolaStreamAdQueueDrain
    }

    fun fetchAd(adUnitString: String, adsServiceAdapter: AdsServiceAdapter) {
        // Only non-stream units are counted here; stream units track loads through the in-progress
        // position queues instead.
        try {
            if (!SMAdManager.getInstance().isTaboolaStreamUnitType(adUnitString)) {
                val inProgressCount = inProgressCounts[adUnitString]
                inProgressCounts[adUnitString] = if (inProgressCount != null) inProgressCount + 1 else 1
            }
            adsServiceAdapter.loadAd()
        } catch (e: Exception) {
            val error = "Ad fetch process fail for $adUnitString with error $e"
            Log.d("AdsServiceFetcher", error)
            // Any exception from the count update or loadAd is reported through the adapter's
            // error callback as a GAM load failure.
            adsServiceAdapter.doAdErrorCallback(
                    GAMErrorType.GAM_AD_FAIL_TO_LOAD_ERROR,
                    error
            )
        }
    }

    fun getAdCurrentQueueSize(adUnitString: String?): Int {
        // Null or empty unit names log an error and count as an empty queue.
        if (adUnitString == null || adUnitString.isEmpty()) {
            Log.e(
                    "AdsServiceFetcher",
                    "Use a valid adUnitString to get current queue size"
            )
            return 0
        }
        val adQueue = adQueues[adUnitString]
        return adQueue?.size ?: 0
    }

    fun getAdQueue(adUnitString: String): Queue<SMAd>? {
        return adQueues[adUnitString]
    }

    /**
     * Creates a false flag if none exists, then switches it from defaultValue to expectedValue and
     * returns true only if that switch happened. For example, the first call with (false, true)
     * returns true, and an identical second call returns false because the flag is already true.
     */
    fun getHasSetupActivityLifecycleListener(
            adUnitName: String,
            defaultValue: Boolean,
            expectedValue: Boolean
    ): Boolean {
        val hasSetup = AtomicBoolean(false)
        activityLifecycleListenerSetup.putIfAbsent(adUnitName, hasSetup)
        return activityLifecycleListenerSetup[adUnitName]?.compareAndSet(
                defaultValue,
                expectedValue
        ) ?: false
    }

    fun getInProgressCount(adUnitString: String): Int {
        val inProgressCount = inProgressCounts[adUnitString]
        return inProgressCount ?: 0
    }

    /**
     * poll removes the ad it returns, which frees room, so waiting article listeners are checked
     * right after.
     */
    fun getTaboolaArticleAd(isDarkMode: Boolean, articleAdMeta: ArticleAdMeta, adUnitString: String): SMAd? {
        val ad = articleAdQueues[articleAdMeta]?.get(isDarkMode)?.get(adUnitString)?.poll()
        notifyArticleAdListeners(isDarkMode, articleAdMeta, adUnitString)
        return ad
    }

    /**
     * Counts queued plus in-progress ads. For example, 1 queued and 2 loading give 3, which
     * notifyArticleAdListeners compares against its limit.
     */
    fun getTaboolaArticleAdCount(
            isDarkMode: Boolean,
            articleAdMeta: ArticleAdMeta,
            adUnitString: String
    ): Int {
        val articleAdQueueCount = articleAdQueues[articleAdMeta]?.get(isDarkMode)?.get(adUnitString)?.size ?: 0

        val progressCount = articleAdProgressCounts[articleAdMeta]?.get(isDarkMode)?.get(adUnitString)

        return articleAdQueueCount + (progressCount ?: 0)
    }

    /**
     * Returns the live inner map when present, otherwise a new empty map that is not stored.
     */
    fun getTaboolaArticleHashMap(isDarkMode: Boolean, articleAdMeta: ArticleAdMeta): ConcurrentHashMap<String, Queue<SMAd>> {
        val articleHashMapForMeta = articleAdQueues[articleAdMeta]
        return articleHashMapForMeta?.get(isDarkMode) ?: ConcurrentHashMap()
    }

    /**
     * Sum of in-progress and queued single ads under the storage flag;
     * getTaboolaSingleAdInProgress applies the same flag mapping.
     */
    fun getTaboolaSingleAdCount(adUnitString: String, isDarkMode: Boolean): Int {
        val isDarkModeForStorage = !SMAdManager.getInstance()
                .isTaboolaNativeUnitType(adUnitString) && isDarkMode

        val taboolaSingleAdQueueCount = singleAdQueues[adUnitString]?.get(isDarkModeForStorage)?.size ?: 0
        return getTaboolaSingleAdInProgress(adUnitString, isDarkMode) + taboolaSingleAdQueueCount
    }

    /**
     * When no queue exists, getTaboolaSingleAdQueue returns a fresh empty queue, so poll returns
     * null.
     */
    fun getTaboolaSingleAdFromQueue(adUnitString: String, isDarkMode: Boolean): SMAd? {
        return getTaboolaSingleAdQueue(adUnitString, isDarkMode).poll()
    }

    fun getTaboolaSingleAdInProgress(adUnitString: String, isDarkMode: Boolean): Int {
        val isDarkModeForStorage = !SMAdManager.getInstance()
                .isTaboolaNativeUnitType(adUnitString) && isDarkMode

        return singleAdInProgressCounts[adUnitString]?.get(isDarkModeForStorage) ?: 0
    }

    /**
     * A fallback empty queue is not stored, so adding to it does not change the fetcher's state.
     */
    fun getTaboolaSingleAdQueue(adUnitString: String, isDarkMode: Boolean): ConcurrentLinkedQueue<SMAd> {
        val isDarkModeForStorage = !SMAdManager.getInstance()
                .isTaboolaNativeUnitType(adUnitString) && isDarkMode
        return singleAdQueues[adUnitString]?.get(isDarkModeForStorage) ?: ConcurrentLinkedQueue()
    }

    /**
     * Hands the ad to just the oldest waiting placeholder for the storage flag, with position -1,
     * and removes that placeholder. Each call serves at most one listener.
     */
    @Synchronized
    fun getTaboolaSinglePlaceholderListenerQueue(smAd: SMAd?, adUnitString: String, isDarkMode: Boolean, adStatus: AdFetchedStatus) {
        if (!singlePlaceholderListeners.containsKey(adUnitString)) return
        val isDarkModeForStorage = !SMAdManager.getInstance()
                .isTaboolaNativeUnitType(adUnitString) && isDarkMode

        singlePlaceholderListeners[adUnitString]?.get(isDarkModeForStorage)?.poll()?.replaceTaboolaPlaceholderWithAd(smAd, -1, adStatus)
    }

    /**
     * Looks up the slot at or before adPosition. For example, with start 2 and skip 4 the slots
     * are 2, 7, 12…, so position 9 returns the ad at 7.
     */
    fun getTaboolaStreamAdFromPosition(adUnitString: String, adPosition: Int): SMAd? {
        val taboolaAdPositionMap = taboolaStreamAdPositionMap[adUnitString]
        return taboolaAdPositionMap?.second?.get(findNearestStreamPosition(adPosition, adUnitString))
    }

    fun getTaboolaStreamCurrentIndex(adUnitString: String): Int {
        return streamCurrentIndexes[adUnitString] ?: -1
    }

    fun getTaboolaStreamIntervalMapValues(adUnitString: String): Triple<Int, Int, Int>? {
        return streamIntervalMapValues[adUnitString]
    }

    /**
     * Calls every listener registered at exactly this position, with no slot snapping. The
     * listeners stay registered after being called.
     */
    fun getTaboolaStreamPlaceholderListener(smAd: SMAd?, position: Int, adUnitName: String, adStatus: AdFetchedStatus) {
        if (!streamPlaceholderListeners.containsKey(adUnitName)) return
        Log.d("AdsServiceFetcher", "Remove Taboola placeholder with adUnitName $adUnitName at $position")
        val streamUnitListeners = streamPlaceholderListeners[adUnitName] ?: return
        streamUnitListeners[position]?.forEach { listener ->
            listener.replaceTaboolaPlaceholderWithAd(
                    smAd,
                    position,
                    adStatus
            )
        }
    }

    /**
     * Returns the live set, or a new empty set that is not stored when the unit has no requests.
     */
    fun getTaboolaStreamRequestPosition(adUnitName: String): HashSet<Int> {
        return streamRequestPositions[adUnitName] ?: HashSet()
    }

    /**
     * Builds any missing nested maps with a zero count before incrementing, so the first call
     * leaves the count at 1.
     */
    fun increaseTaboolaArticleProgressCount(isDarkMode: Boolean, articleAdMeta: ArticleAdMeta, adUnitString: String) {
        articleAdProgressCounts.putIfAbsent(articleAdMeta, ConcurrentHashMap())
        articleAdProgressCounts[articleAdMeta]?.putIfAbsent(isDarkMode, ConcurrentHashMap())
        articleAdProgressCounts[articleAdMeta]?.get(isDarkMode)?.putIfAbsent(adUnitString, 0)
        val taboolaArticleAdInProgressCount = articleAdProgressCounts[articleAdMeta]?.get(isDarkMode)?.get(adUnitString)
        if (taboolaArticleAdInProgressCount != null) {
            articleAdProgressCounts[articleAdMeta]?.get(isDarkMode)?.put(adUnitString, taboolaArticleAdInProgressCount + 1)
        }
    }

    /**
     * getOrPut creates the unit's inner map on first use; the count then goes from 0 (or its
     * current value) up by one.
     */
    fun increaseTaboolaSingleAdInProgress(adUnitString: String, isDarkMode: Boolean) {
        val isNativeUnit = SMAdManager.getInstance().isTaboolaNativeUnitType(adUnitString)
        val isDarkModeForStorage = !isNativeUnit && isDarkMode

        val singleAdInProgressForUnit = singleAdInProgressCounts.getOrPut(adUnitString) { ConcurrentHashMap() }
        val taboolaSingleAdInProgressCount = singleAdInProgressForUnit[isDarkModeForStorage] ?: 0
        singleAdInProgressForUnit[isDarkModeForStorage] = taboolaSingleAdInProgressCount + 1
    }

    /**
     * Loads in progress are counted from the native or classic in-progress queue, depending on the
     * unit type.
     */
    fun refillTaboolaStreamAdFromRequestPosition(adUnitName: String, adQueueLimit: Int, smAdFetcherOptions: SMAdFetcherOptions?) {
        val adQueueCount = (if (SMAdManager.getInstance().isTaboolaNativeUnitType(adUnitName)) {
            getTaboolaNativeStreamAdInProgress(adUnitName).size
        } else {
            getTaboolaClassicStreamAdInProgress(adUnitName).size
        })

        // Fetches more only when loads are below the limit, a position was requested, and the
        // current index is below the most recently requested position. For example, with limit 3,
        // 1 loading, requests {5, 12} and index 7, the check 7 < 12 passes and a load is started.
        if (adQueueCount < adQueueLimit && getTaboolaStreamRequestPosition(adUnitName).isNotEmpty() && getTaboolaStreamCurrentIndex(adUnitName) < getTaboolaStreamRequestPosition(adUnitName).last()) {
            SMAdFetcher.getInstance().prepareLoadTaboolaAd(adUnitName, adQueueLimit, smAdFetcherOptions)
        }
    }

    @Synchronized
    fun removeTaboolaPlaceholderListenerFromQueue(adUnitString: String, isDarkMode: Boolean, listener: TaboolaPlaceholderListener) {
        try {
            val isDarkModeForStorage = !SMAdManager.getInstance()
                    .isTaboolaNativeUnitType(adUnitString) && isDarkMode

            val adUnitPlaceholderQueue = singlePlaceholderListeners[adUnitString]?.get(isDarkModeForStorage)
            if (adUnitPlaceholderQueue != null) {
                val iterator = adUnitPlaceholderQueue.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next() === listener) {
                        iterator.remove()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(
                    "AdsServiceFetcher",
                    "Exception while removing Taboola placeholder listener from queue: $e"
            )
        }
    }

    /**
     * Removes the ad at the snapped slot, using the same rounding as
     * getTaboolaStreamAdFromPosition.
     */
    fun removeTaboolaStreamAdFromPosition(adUnitString: String, adPosition: Int) {
        val taboolaAdPositionMap = taboolaStreamAdPositionMap[adUnitString]
        taboolaAdPositionMap?.second?.remove(findNearestStreamPosition(adPosition, adUnitString))
    }

    /**
     * Resets the Taboola stream ad positions of the given ad unit.
     * @param streamStartPosition position of the first stream ad
     * @param streamSkipInterval number of items between two stream ads
     * @param streamEndIndex index of the final stream ad (optional)
     */
    fun resetTaboolaStream(isDarkModeThemeEnabled: Boolean, adUnitString: String, streamStartPosition: Int, streamSkipInterval: Int, streamEndIndex: Int = 0) {
        // Stores new interval values, which also drains queued ads into the position map and
        // renumbers in-progress entries.
        setTaboolaStreamIntervalMapValues(isDarkModeThemeEnabled, adUnitString, streamStartPosition, streamSkipInterval, streamEndIndex)
        // The steps that follow then discard that placement: the position map becomes empty, the
        // index returns to -1, in-progress entries are cleared, and the unit's general queue is
        // dropped.
        taboolaStreamAdPositionMap[adUnitString] = Pair(isDarkModeThemeEnabled, LinkedHashMap())
        setTaboolaStreamCurrentIndex(adUnitString, -1)
        if (SMAdManager.getInstance().isTaboolaNativeUnitType(adUnitString)) {
            nativeStreamAdInProgress[adUnitString]?.clear()
        } else {
            classicStreamAdInProgress[adUnitString]?.clear()
        }
        adQueues.remove(adUnitString)
    }

    /**
     * Replaces the unit's queue with the caller's instance, so later adds go into that object.
     */
    fun setAdQueue(adUnitString: String, queue: Queue<SMAd>) {
        adQueues[adUnitString] = queue
    }

    /**
     * Creates the flag if it is missing, then sets it unconditionally, unlike the compare-and-set
     * getter above.
     */
    fun setHasSetupActivityLifecycleListener(adUnitName: String, activityListenerInit: Boolean) {
        val hasSetup = AtomicBoolean()
        activityLifecycleListenerSetup.putIfAbsent(adUnitName, hasSetup)
        activityLifecycleListenerSetup[adUnitName]?.set(activityListenerInit)
    }

    /**
     * Creates the nested maps and a LinkedList on first use, then appends the ad at the tail.
     */
    fun setTaboolaArticleAdMap(isDarkMode: Boolean, articleAdMeta: ArticleAdMeta, adUnitString: String, taboolaAd: SMAd) {
        articleAdQueues.putIfAbsent(articleAdMeta, ConcurrentHashMap())
        articleAdQueues[articleAdMeta]?.putIfAbsent(isDarkMode, ConcurrentHashMap())
        articleAdQueues[articleAdMeta]?.get(isDarkMode)?.putIfAbsent(adUnitString, LinkedList())
        articleAdQueues[articleAdMeta]?.get(isDarkMode)?.get(adUnitString)?.add(taboolaAd)
    }

    fun setTaboolaClassicStreamAdInProgress(adUnitName: String, position: Int, isDarkMode: Boolean, taboolaAd: TBLClassicUnit) {
        // Uses the same instance lock as the @Synchronized methods. If an entry for the position
        // already exists, the new dark flag and unit are ignored and the first entry stays.
        synchronized(this) {
            classicStreamAdInProgress.putIfAbsent(adUnitName, ConcurrentLinkedQueue())
            val positionExists = classicStreamAdInProgress[adUnitName]?.filter {
                clickAdState -> clickAdState.first == position
            }

            if (positionExists.isNullOrEmpty()) {
                classicStreamAdInProgress[adUnitName]?.add(Triple(position, isDarkMode, taboolaAd))
            }
        }
    }

    fun setTaboolaNativeStreamAdInProgress(adUnitName: String, position: Int) {
        // Appends even if the position is already present, so the same position can be listed
        // twice.
        nativeStreamAdInProgress.putIfAbsent(adUnitName, ConcurrentLinkedQueue())
        nativeStreamAdInProgress[adUnitName]?.add(position)
    }

    /** Clears the queues kept for the other theme and adds the ad to the queue of the current one */
    fun setTaboolaSingleAdQueueMap(adUnitString: String, isDarkMode: Boolean, taboolaAd: SMAd) {
        // Also receives a new inner map on first use for this unit.
        val adQueuesForDarkMode = singleAdQueues.getOrPut(adUnitString) { ConcurrentHashMap() }

        val isDarkModeForStorage = !SMAdManager.getInstance()
                .isTaboolaNativeUnitType(adUnitString) && isDarkMode

        // For a classic unit, adding a dark ad empties its light queue, and adding a light ad
        // empties the dark one. A native unit stores only under false, so its other key normally
        // has no queue to clear.
        val queuesToClear = adQueuesForDarkMode.filterKeys { it != isDarkModeForStorage }
        queuesToClear.forEach { it.value.clear() }

        adQueuesForDarkMode.getOrPut(isDarkModeForStorage) { ConcurrentLinkedQueue() }.add(taboolaAd)
    }

    fun setTaboolaSinglePlaceholderListenerQueue(adUnitString: String, isDarkMode: Boolean, listener: TaboolaPlaceholderListener?) {
        // A null listener is ignored and nothing is registered.
        if (listener == null) return

        val isDarkModeForStorage = !SMAdManager.getInstance()
                .isTaboolaNativeUnitType(adUnitString) && isDarkMode

        singlePlaceholderListeners.getOrPut(adUnitString) { ConcurrentHashMap() }
                .getOrPut(isDarkModeForStorage) { ConcurrentLinkedQueue() }
                .add(listener)
    }

    fun setTaboolaStreamCurrentIndex(adUnitString: String, currentIndex: Int) {
        streamCurrentIndexes[adUnitString] = currentIndex
    }

    /**
     * Stores the start position, skip interval and end index of the Taboola stream of the given
     * ad unit, and moves queued and in-progress stream ads to positions counted from the start
     * position. A non-zero [streamEndIndex] is stored increased by one (optional).
     */
    fun setTaboolaStreamIntervalMapValues(isDarkModeThemeEnabled: Boolean, adUnitString: String, streamStartPosition: Int, streamSkipInterval: Int, streamEndIndex: Int = 0){
        // Any pending requested positions are forgotten once the interval changes.
        streamRequestPositions[adUnitString]?.clear()

        // For example, an end index of 10 is stored as 11, while 0 stays 0.
        val streamEndFinalPosition = if (streamEndIndex != 0) {
            streamEndIndex + 1
        } else {
            streamEndIndex
        }

        // Starting value; the loops below move it to the last slot they assign.
        streamCurrentIndexes[adUnitString] = streamStartPosition
        streamIntervalMapValues[adUnitString] = Triple(streamStartPosition, streamSkipInterval, streamEndFinalPosition)
        try {

            val isNativeStreamUnit = SMAdManager.getInstance().isTaboolaNativeUnitType(adUnitString)
            val isDarkModeForStorage = isDarkModeThemeEnabled && !isNativeStreamUnit

            var adPosition = streamStartPosition

            // Drained ads go onto slots start, start+skip+1, and so on. For example, with start 3
            // and skip 5 they land on 3, 9, 15, and the index ends at 15.
            val taboolaAdQueueDrain = drainTaboolaAdsFromQueue(adUnitString, isDarkModeForStorage)
            if (taboolaAdQueueDrain.isNotEmpty()) {
                taboolaAdQueueDrain.forEach { tabAd ->
                    setTaboolaStreamPositionAdMap(adUnitString, isDarkModeForStorage, adPosition, tabAd)
                    setTaboolaStreamCurrentIndex(adUnitString, adPosition)
                    adPosition += streamSkipInterval + 1
                }
            }

            if (isNativeStreamUnit) {
                // This reference is taken before the unit's entry is removed, so its entries can
                // still be counted. The re-added positions go into a fresh queue that
                // setTaboolaNativeStreamAdInProgress creates.
                val taboolaAdInProgress = getTaboolaNativeStreamAdInProgress(adUnitString)
                // In-progress native positions continue after the drained ads. The index is then
                // left one step past the last position, whereas the classic branch leaves it on
                // the last position itself. For example, two ads at 3 and 9 plus two loads give
                // loads at 15 and 21 and an index of 27.
                if (taboolaAdInProgress.isNotEmpty()) {
                    nativeStreamAdInProgress.remove(adUnitString)
                    taboolaAdInProgress.forEach {
                        setTaboolaNativeStreamAdInProgress(adUnitString, adPosition)
                        adPosition += streamSkipInterval + 1
                    }
                    setTaboolaStreamCurrentIndex(adUnitString, adPosition)
                    return
                }
            } else {
                // toList snapshots the entries before the clear. Each entry is then re-added at
                // its new slot, keeping its own dark flag and classic unit.
                val taboolaAdInProgress = getTaboolaClassicStreamAdInProgress(adUnitString).toList()
                if (taboolaAdInProgress.isNotEmpty()) {
                    classicStreamAdInProgress[adUnitString]?.clear()

                    taboolaAdInProgress.forEach { clickAd ->
                        setTaboolaClassicStreamAdInProgress(adUnitString, adPosition, clickAd.second, clickAd.third)
                        setTaboolaStreamCurrentIndex(adUnitString, adPosition)
                        adPosition += streamSkipInterval + 1
                    }
                }
            }
        } catch (e: Exception) {
            // Changes made before the exception, such as interval values and drained ads, remain
            // in place.
            Log.e("AdsServiceFetcher", "Exception while assigning taboolaStreamAdPositionMap value from adQueueMap $e")
        }
    }

    /**
     * Registers under the exact position; adding the same listener twice makes it be called twice.
     */
    fun setTaboolaStreamPlaceholderListener(position: Int, adUnitName: String, placeholderListener: TaboolaPlaceholderListener) {
        Log.d("AdsServiceFetcher", "Add Taboola placeholder with adUnitName $adUnitName at $position")
        streamPlaceholderListeners.putIfAbsent(adUnitName, ConcurrentHashMap())
        streamPlaceholderListeners[adUnitName]?.putIfAbsent(position, ConcurrentLinkedQueue())
        streamPlaceholderListeners[adUnitName]?.get(position)?.add(placeholderListener)
    }

    /**
     * Native units store their map entry with a false flag whatever isDarkMode is.
     */
    fun setTaboolaStreamPositionAdMap(adUnitString: String, isDarkMode: Boolean, adPosition: Int, taboolaAd: SMAd) {
        val isNativeStreamUnit = SMAdManager.getInstance().isTaboolaNativeUnitType(adUnitString)

        // Initialize for the given adUnitString if needed
        if (taboolaStreamAdPositionMap[adUnitString] == null) {
            if (isNativeStreamUnit) {
                taboolaStreamAdPositionMap[adUnitString] = Pair(false, LinkedHashMap())
            } else {
                taboolaStreamAdPositionMap[adUnitString] = Pair(isDarkMode, LinkedHashMap())
            }
        }

        // The theme flag of every unit's entry is rewritten, not only this unit's, while the ads
        // are kept. For example, a classic call with dark true marks all entries dark, and any
        // native call marks them all false.
        if (taboolaStreamAdPositionMap[adUnitString]?.first != isDarkMode || isNativeStreamUnit) {
            for ((key, value) in taboolaStreamAdPositionMap.entries) {
                if (isNativeStreamUnit) {
                    taboolaStreamAdPositionMap[key] = Pair(false, value.second)
                } else {
                    taboolaStreamAdPositionMap[key] = Pair(isDarkMode, value.second)
                }
            }
        }

        taboolaStreamAdPositionMap[adUnitString]?.second?.put(adPosition, taboolaAd)
    }

    /**
     * A LinkedHashSet keeps the requests in arrival order; the new position is added before
     * checking whether to start another load.
     */
    fun setTaboolaStreamRequestPosition(adUnitName: String, requestedIndex: Int, adQueueLimit: Int, smAdFetcherOptions: SMAdFetcherOptions?) {
        val taboolaStreamRequest = LinkedHashSet<Int>()
        streamRequestPositions.putIfAbsent(adUnitName, taboolaStreamRequest)
        streamRequestPositions[adUnitName]?.add(requestedIndex)
        refillTaboolaStreamAdFromRequestPosition(adUnitName, adQueueLimit, smAdFetcherOptions)
    }

    /**
     * Returns true only when the position is neither loading nor already placed in the position
     * map. Missing in-progress and position-map entries are created as a side effect.
     */
    fun taboolaStreamAdHasBeenFetched(adUnitName: String, position: Int, isDarkMode: Boolean): Boolean {
        val isNativeStreamUnit = SMAdManager.getInstance().isTaboolaNativeUnitType(adUnitName)
        val taboolaAdPositionExists = if (isNativeStreamUnit) {

            nativeStreamAdInProgress.putIfAbsent(adUnitName, ConcurrentLinkedQueue())
            nativeStreamAdInProgress[adUnitName]?.any {
                clickAdState -> clickAdState == position
            } == true

        } else {

            classicStreamAdInProgress.putIfAbsent(adUnitName, ConcurrentLinkedQueue())
            // For classic units, a loading entry counts only if the head entry's dark flag matches
            // isDarkMode. Otherwise the position is treated as not loading.
            val streamProgress = classicStreamAdInProgress
                    .containsKey(adUnitName)
                    && classicStreamAdInProgress[adUnitName]?.peek() != null
                    && classicStreamAdInProgress[adUnitName]?.peek()?.second == isDarkMode

            streamProgress && classicStreamAdInProgress[adUnitName]?.any {
                clickAdState -> clickAdState.first == position
            } == true
        }

        taboolaStreamAdPositionMap.putIfAbsent(adUnitName, Pair(isDarkMode, LinkedHashMap()))
        // When the stored flag matches, the position map is checked directly.
        val positionExists: Boolean = if (taboolaStreamAdPositionMap.containsKey(adUnitName) && taboolaStreamAdPositionMap[adUnitName] != null &&
                taboolaStreamAdPositionMap[adUnitName]?.first == isDarkMode) {
            taboolaStreamAdPositionMap[adUnitName]?.second?.containsKey(
                    position
            ) ?: false
        } else {

            // This is true only for a native unit whose map holds the position; a classic unit
            // with a mismatched theme never counts as placed.
            !(!isNativeStreamUnit
                    || taboolaStreamAdPositionMap[adUnitName]?.second?.containsKey(
                position
            ) != true)
        }

        return (!taboolaAdPositionExists && !positionExists)
    }

    /**
     * Creates a LinkedList queue on first use, then appends the ad at the tail.
     */
    fun addSMAdToAdQueue(adUnitName: String, smAd: SMAd) {
        adQueues.putIfAbsent(adUnitName, LinkedList<SMAd>())
        adQueues[adUnitName]?.add(smAd)
    }

    /**
     * The first registration fixes the article's dark flag. Later callbacks join the same list
     * under that flag, whatever flag they pass.
     */
    fun addTaboolaAdRequestQueue(articleAdMeta: ArticleAdMeta, isDarkMode: Boolean, callback: TaboolaArticleAdFetchListener) {
        articleAdFetchListeners.putIfAbsent(articleAdMeta, Pair(isDarkMode, ArrayList()))
        articleAdFetchListeners[articleAdMeta]?.second?.add(callback)
    }

    // Returns the nearest stream ad position at or before the given position, or 0 if there is none
    private fun findNearestStreamPosition(adPosition: Int, adUnitString: String): Int {
        // Scans downward for a position at or above start with (position − start) divisible by
        // skip+1. For example, with start 2 and skip 4, position 13 gives 12. Positions below
        // start, or negative positions, give 0. With no stored values, start 0 and skip 0 apply,
        // so any non-negative position returns itself.
        return (adPosition downTo 0).find { it >= (streamIntervalMapValues[adUnitString]?.first ?: 0) && (it - (streamIntervalMapValues[adUnitString]?.first ?: 0)) % ((streamIntervalMapValues[adUnitString]?.second ?: 1) + 1) == 0 } ?: 0
    }

    /**
     * Returns the live queue, or a fresh empty queue that is not stored.
     */
    fun getTaboolaClassicStreamAdInProgress(
            adUnitName: String
    ): ConcurrentLinkedQueue<Triple<Int, Boolean, TBLClassicUnit>> {
        return classicStreamAdInProgress[adUnitName] ?: ConcurrentLinkedQueue()
    }

    fun getTaboolaNativeStreamAdInProgress(adUnitName: String): ConcurrentLinkedQueue<Int> {
        return nativeStreamAdInProgress[adUnitName] ?: ConcurrentLinkedQueue()
    }

    /**
     * Listeners run only when they were registered for the same dark flag. Otherwise, including
     * when nothing is registered, the entry is replaced by an empty list for this flag and any
     * waiting listeners are dropped.
     */
    private fun notifyArticleAdListeners(isDarkMode: Boolean, articleAdMeta: ArticleAdMeta, adUnitString: String) {
        if (articleAdFetchListeners.containsKey(articleAdMeta) && articleAdFetchListeners[articleAdMeta]?.first == isDarkMode) {
            if (!articleAdFetchListeners[articleAdMeta]?.second.isNullOrEmpty()) {
                val iter = articleAdFetchListeners[articleAdMeta]?.second?.iterator()
                if (iter != null) {
                    var taboolaAdQueueSize = getTaboolaArticleAdCount(isDarkMode, articleAdMeta, adUnitString)
                    val taboolaArticleAdPoolSize = SMAdManager.getInstance().getAdUnitQueueLimit(adUnitString).toInt()

                    // Caps the target at 3 even when the unit's limit is higher. For example, with
                    // a limit of 5 and 1 ad counted, two listeners are woken before the loop
                    // stops.
                    val loadMoreAdLimit = min(3, taboolaArticleAdPoolSize)
                    while (iter.hasNext() && taboolaAdQueueSize < loadMoreAdLimit) {
                        iter.next().onReadyToFetchTaboolaArticleAd(articleAdMeta)
                        // Each woken listener is removed, and the count rises by one for it, so
                        // one drop in the count does not wake the same listener again.
                        iter.remove()
                        taboolaAdQueueSize++
                    }
                }
            }
        } else {
            articleAdFetchListeners[articleAdMeta] = Pair(isDarkMode, ArrayList())
        }
    }

    // Listener which will be called when the amount of ads decrease to a defined amount
    interface TaboolaArticleAdFetchListener {
        /**
         * Called when the article ad count drops below the fetch limit.
         * @param articleAdMeta the article the ads are fetched for
         */
        fun onReadyToFetchTaboolaArticleAd(articleAdMeta: ArticleAdMeta)
    }
}
