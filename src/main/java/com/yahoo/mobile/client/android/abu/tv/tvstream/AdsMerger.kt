/*
 * Builds one observable list that interleaves content items with ad items, fed by two LiveData
 * sources attached to a MediatorLiveData. Each content emission or ad batch runs in a coroutine on
 * the merger dispatcher. That coroutine rebuilds the list from the content and a FIFO queue of
 * unused ads, posts it, then switches to the main thread to top up the queue. fetchAdIfNeed tops
 * it up by pushing a batch of newly created ad items into taboolaAdUnitList, which re-enters the
 * ad observer. isFetchingAd and the zero-offer timestamp limit how often that happens.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream

import android.util.Log
import androidx.annotation.UiThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.yahoo.mobile.client.android.abu.common.coroutine.defaultCoroutineExceptionHandler
import com.yahoo.mobile.client.android.abu.common.utils.ListInsertFrequency
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamTaboolaAdData
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * isAdapterAdData separates ads from content when a list is split, adapterAdDataCreator makes each
 * item of a requested batch, and adSafetyStock is the queue size at or above which no batch is
 * requested.
 */
class AdsMerger<AdapterData : Any, AdapterAdData: AdapterData>(
    val scope: CoroutineScope,
    mergerDispatcher: CoroutineDispatcher,
    val nonAdSourceProvider: LiveData<NonAdSourceProvider<AdapterData>>,
    val adFrequency: ListInsertFrequency,
    val adSafetyStock: Int,
    val isAdapterAdData: (AdapterData) -> Boolean,
    val adapterAdDataCreator: () -> AdapterAdData
) {

    companion object {
        private const val TABOOLA_AD_REQUEST_COUNT = 10
        /**
         * After a batch adds no ads, requests are refused for this many milliseconds, counted from
         * lastAdZeroOfferTime.
         */
        private const val AD_REQUEST_ZERO_OFFER_TIME_PROTECT_MS = 5000L // 5 sec
        private const val TAG = "AdsMerger"
        private const val DEBUG = false
        private fun debug(msg: String) {
            if (DEBUG) {
                Log.d(TAG, msg)
            }
        }
    }

    private val _adapterDataList = MediatorLiveData<List<AdapterData>>()
    val adapterDataList: LiveData<List<AdapterData>> = _adapterDataList

    /**
     * Set on the main thread when a batch is pushed and cleared on the merger dispatcher when it
     * arrives.
     */
    @Volatile
    private var isFetchingAd = false
    @Volatile
    private var lastAdZeroOfferTime = 0L
    /**
     * Ads received but not yet placed; offerUnusedAdQueue fills it and createAdMergedList drains
     * it.
     */
    private val unusedAdQueue: Queue<AdapterAdData> = LinkedList()

    private val taboolaAdUnitList = MutableLiveData<List<AdapterAdData>>()

    private val mergerContext = mergerDispatcher + defaultCoroutineExceptionHandler(TAG)

    private val skippedItem = mutableSetOf<AdapterData>()

    init {
        debug("adFrequency(${adFrequency.first},${adFrequency.freq}); adSafetyStock=$adSafetyStock; ")
        _adapterDataList.addSource(nonAdSourceProvider) {
            scope.launch(mergerContext) {
                val timeStart = System.currentTimeMillis()
                // The reset clears skippedItem before the empty check, so even an empty reset
                // emission clears it.
                if (it.shouldReset) {
                    skippedItem.clear()
                }
                val newContentList = it.items
                if (newContentList.isEmpty()) {
                    return@launch
                }
                val mergedList = if (it.shouldReset) {
                    debug(">>> stream observer: first page: contents + ads, merge")
                    createAdMergedList(newContentList)
                } else {
                    val contentList = _adapterDataList.value.orEmpty()
                    // List minus drops every item equal to one already rendered. For example,
                    // rendered [A, ad, B] and items [A, B, C] give [C], and merging [A, ad, B, C]
                    // keeps the existing ad.
                    val newContent = newContentList - contentList
                    debug(">>> stream observer: load more: rendered + newContent + ad, merge")
                    createAdMergedList(contentList + newContent)
                }
                _adapterDataList.postValue(mergedList)
                // fetchAdIfNeed sets a LiveData value, so it must run on the main thread.
                withContext(Dispatchers.Main) { fetchAdIfNeed() }
                val timeEnd = System.currentTimeMillis()
                debug("<<< stream observer: ${timeEnd - timeStart} ms")
            }
        }
        _adapterDataList.addSource(taboolaAdUnitList) {
            scope.launch(mergerContext) {
                val timeStart = System.currentTimeMillis()
                debug(">>> ad observer: new ads count: ${it.size}")
                // The flag is cleared first so that the fetch at the end can request another
                // batch.
                isFetchingAd = false
                val offerCount = offerUnusedAdQueue(it)
                // An empty batch starts the cooldown and leaves the list as it is.
                if (offerCount == 0) {
                    lastAdZeroOfferTime = System.currentTimeMillis()
                    return@launch
                }
                val contentList = _adapterDataList.value.orEmpty()
                if (contentList.isEmpty()) {
                    return@launch
                }
                val mergedList = createAdMergedList(contentList)
                // Posts only when the merge changed the list, compared by equality.
                if (contentList != mergedList) {
                    debug(">>> ad observer: contents + ads, merge")
                    _adapterDataList.postValue(mergedList)
                }
                withContext(Dispatchers.Main) { fetchAdIfNeed() }
                val timeEnd = System.currentTimeMillis()
                debug("<<< ad observer: ${timeEnd - timeStart} ms")
            }
        }
    }

    private fun createAdMergedList(list: List<AdapterData>): List<AdapterData> {
        // With no queued ads the input is returned unchanged, including ads already in place.
        return if (unusedAdQueue.isEmpty()) {
            list
        } else {
            val adapterAdDataList = ArrayList<AdapterData>()
            val adapterContentDataList = ArrayList<AdapterData>()
            list.forEach {
                if (isAdapterAdData(it)) {
                    adapterAdDataList.add(it)
                } else {
                    adapterContentDataList.add(it)
                }
            }
            // Existing ads are handed out first, in their original order, before any new ad is
            // taken from the queue.
            val recycledAds = adapterAdDataList.toMutableList()
            val adMergedList = adFrequency.createListWithItemInsert(
                srcStartIndex = 0,
                src = adapterContentDataList,
                shouldCopy = { true },
                canInsertAtEnd = false,
                getInsertItem = {
                    recycledAds.removeFirstOrNull() ?:
                    (unusedAdQueue.poll() as? VideoStreamTaboolaAdData)?.apply {
                        // Only ads newly taken from the queue get srcIndex set to the value passed
                        // to getInsertItem; recycled ads keep theirs.
                        srcIndex = it
                    } as AdapterData?
                }
            ) { skippedItem.contains(it) }
            debug("  - ad queue count after merging: ${unusedAdQueue.size}")
            adMergedList
        }
    }

    private fun offerUnusedAdQueue(newAdsList: List<AdapterAdData>): Int {
        // Every ad is offered, so the result equals newAdsList.size.
        return newAdsList.fold(0) { acc, adData ->
            unusedAdQueue.offer(adData)
            acc + 1
        }.also {
            debug("  - ad queue count after offering: ${unusedAdQueue.size}")
        }
    }

    @UiThread
    fun fetchAdIfNeed() {
        // Example: with adSafetyStock 5 and 3 queued ads, a batch of 10 is requested, leaving 13
        // in the queue once it arrives.
        if (isFetchingAd || unusedAdQueue.size >= adSafetyStock) {
            return
        }
        // lastAdZeroOfferTime starts at 0, so this check passes until an empty batch is seen.
        if (System.currentTimeMillis() - lastAdZeroOfferTime < AD_REQUEST_ZERO_OFFER_TIME_PROTECT_MS) {
            debug("fetch ad - skip (req time too short)")
            return
        }
        isFetchingAd = true
        // Setting the value hands the batch to the ad observer, provided the mediator has an
        // active observer.
        taboolaAdUnitList.value = ArrayList<AdapterAdData>().apply {
            repeat(TABOOLA_AD_REQUEST_COUNT) {
                add(adapterAdDataCreator())
            }
        }
    }

    /**
     * Clears only the queue and the skipped set; both sources stay attached.
     */
    fun onCleared() {
        unusedAdQueue.clear()
        skippedItem.clear()
    }

}
