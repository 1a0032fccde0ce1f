/*
 * Builds the page list for a swipeable article pager. The list comes from a UUID list, with ad
 * pages mixed in at fixed spacing. The UUID list comes from a loader found through the launch
 * info's registry key, or else from the fixed list in the launch info. The list is rebuilt off the
 * main thread on each UUID emission, and only a changed result is published. Ads arrive from the
 * fetcher into AdsStore, which binds one ad to each ad page the first time that page asks.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

import android.os.Bundle
import android.util.SparseArray
import androidx.core.os.bundleOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.flurry.android.internal.YahooNativeAdUnit
import com.yahoo.mobile.client.android.abu.common.ad.YahooNativeAdFetcher
import com.yahoo.mobile.client.android.abu.common.ad.YahooNativeAdUiData
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerLoaderRegistry
import com.yahoo.mobile.client.android.abu.common.coroutine.defaultCoroutineExceptionHandler
import com.yahoo.mobile.client.android.newsabu.content.PagerRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsArticlePagerViewModel internal constructor(
        private val savedStateHandle: SavedStateHandle,
        private val yahooNativeAdFetcher: YahooNativeAdFetcher
) : ViewModel() {

    val request: PagerRequest = requireNotNull(savedStateHandle.get<PagerRequest>(KEY_REQUEST))
    /**
     * Null when the launch info has no registry key, and then loadMore does nothing.
     */
    private val loader: NewsArticlePagerLoaderRegistry.Loader? = request.launchInfo.loaderRegistryKey?.let {
        NewsArticlePagerLoaderRegistry.get(it)
    }
    private val uuidList: LiveData<out List<String>?> = loader?.uuidList
            ?: MutableLiveData(request.launchInfo.uuidList)

    private val _pageList = MediatorLiveData<List<NewsArticlePage>>()
    val pageList: LiveData<List<NewsArticlePage>> = _pageList

    private var loadNextJob: Job? = null
    private var emitPageListJob: Job? = null
    private val adsStore = AdsStore()

    init {
        // Each new UUID list, including a null one read as empty, triggers a full rebuild of the
        // pages.
        _pageList.addSource(uuidList) {
            emitPageList(it.orEmpty())
        }

        // Clears earlier ads and starts a fetch before observing. The observer is removed in
        // onCleared, since observeForever is not tied to a lifecycle.
        yahooNativeAdFetcher.apply {
            clearAds()
            fetchAd()
            lastFetchedAdUnitList.observeForever(adsStore)
        }
    }

    private fun emitPageList(uuids: List<String>) {
        // Cancels an unfinished rebuild, so only the newest UUID list can publish a result.
        emitPageListJob?.cancel()
        emitPageListJob = viewModelScope.launch {
            var usedAdsCount = 0
            val reuslt = withContext(Dispatchers.Default) {
                val uuidListSize = uuids.size
                // An empty list gives null, which publishes nothing, so pageList keeps its last
                // value.
                if (0 < uuidListSize) {
                    val reuslt = mutableListOf<NewsArticlePage>()
                    var adsInsertIndex = ADS_INSERT_START_INDEX
                    var countOfAdsWritten: Int = 0
                    for (uuidIndex in 0 until uuidListSize) {
                        // An ad goes before UUID indexes 1, 5, 9 and so on. For six UUIDs the
                        // pages are U0, A0, U1, U2, U3, U4, A1, U5, with ad indexes counting 0, 1
                        // in order.
                        if (uuidIndex == adsInsertIndex && countOfAdsWritten < Int.MAX_VALUE) {
                            val adsIndex = countOfAdsWritten
                            reuslt += AdsPage(adsIndex)
                            usedAdsCount++
                            countOfAdsWritten++
                            adsInsertIndex += ADS_INSERT_FREQ
                        }
                        val uuid = uuids[uuidIndex]
                        // Compared with the UUID index, not the page index, which is shifted by
                        // the ads inserted before it.
                        val isInitialFoucus = uuidIndex == request.launchInfo.index
                        // Inclusive range check. For a range 2..4, UUID indexes 2, 3 and 4 show in
                        // thumbnail mode.
                        val isThumbnailMode = request.launchInfo.ntkItemRange.let {
                            uuidIndex <= it.last && it.first <= uuidIndex
                        }
                        reuslt += UUIDPage(uuid, isThumbnailMode, isInitialFoucus)
                    }
                    reuslt
                } else {
                    null
                }
            }

            reuslt?.let {
                // Publishes only a list that differs from the current one, and then tells the
                // fetcher how many ad slots the list holds.
                if (_pageList.value != it) {
                    _pageList.value = it
                    yahooNativeAdFetcher.checkAdsBuffer(usedAdsCount)
                }
            }
        }
    }

    /**
     * Returns the saved page once and then removes it, so a later call gives null.
     */
    fun consumeLastPagerPage() = savedStateHandle.get<NewsArticlePage>(STATE_LAST_PAGER_PAGE).also {
        savedStateHandle.remove<NewsArticlePage>(STATE_LAST_PAGER_PAGE)
    }

    /**
     * Returns null for an index outside the list. Otherwise it looks back to index 0 first, then
     * forward, so an ad page at 1 resolves to the UUID page at 0.
     */
    fun findNearestUUIDPage(index: Int): UUIDPage? = pageList.value?.let { list ->
        if (list.isEmpty() || index < 0 || list.size <= index) return null

        for (i in index downTo 0) {
            val page = list[i]
            if (page is UUIDPage) {
                return page
            }
        }

        if (index + 1 < list.size) {
            for (i in index + 1 until list.size) {
                val page = list[i]
                if (page is UUIDPage) {
                    return page
                }
            }
        }

        null
    }

    fun getAdUnit(page: AdsPage): YahooNativeAdUnit? = adsStore.getAds(page)?.adUnits?.firstOrNull()

    fun loadMore() {
        // Skips the call while a load is running. The completion handler clears the job, so the
        // next call can start a new one.
        if (loadNextJob?.isActive == true) return
        loadNextJob = viewModelScope.launch(defaultCoroutineExceptionHandler(TAG)) {
            loader?.loadNext()
        }.also {
            it.invokeOnCompletion { loadNextJob = null }
        }
    }

    override fun onCleared() {
        super.onCleared()
        yahooNativeAdFetcher.lastFetchedAdUnitList.removeObserver(adsStore)
        adsStore.clear()
    }

    fun saveLastPagerIndex(index: Int) {
        savedStateHandle.set(STATE_LAST_PAGER_PAGE, pageList.value?.getOrNull(index))
    }


    /**
     * Ads wait in arrival order in freshAds. An ad page's index keeps whatever ad it first
     * received, so returning to that page shows the same ad.
     */
    class AdsStore : Observer<List<YahooNativeAdUiData>> {

        private val freshAds: LinkedHashSet<YahooNativeAdUiData> = linkedSetOf()
        private val usedAdsSet: MutableSet<YahooNativeAdUiData> = mutableSetOf()
        private val usedAdsMapping = SparseArray<YahooNativeAdUiData>()

        override fun onChanged(value: List<YahooNativeAdUiData>) {
            // An empty emission is ignored. An ad already queued is not added twice, because the
            // queue is a set.
            if (value.isNotEmpty()) {
                freshAds += value
            }
        }

        fun clear() {
            freshAds.clear()
            usedAdsSet.clear()
            usedAdsMapping.clear()
        }

        /**
         * A page that already has an ad gets it back. Otherwise it takes the oldest fresh ad,
         * which is moved out of the queue. With fresh ads X and Y, page 0 gets X and page 1 gets
         * Y, and page 0 asking again still gets X.
         */
        fun getAds(adsPage: AdsPage): YahooNativeAdUiData? =
                usedAdsMapping[adsPage.index]?.apply {
                    return this
                }
                        ?: freshAds.firstOrNull()?.apply {
                            freshAds.remove(this)
                            usedAdsSet.add(this)
                            usedAdsMapping.put(adsPage.index, this)

                            return this
                        }

    }

    /**
     * Passes the SavedStateHandle, which holds the request under KEY_REQUEST, to the ViewModel.
     */
    class Factory(
            owner: SavedStateRegistryOwner,
            defaultArgs: Bundle?,
            private val yahooNativeAdFetcher: YahooNativeAdFetcher
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        @Suppress("UNCHECKED_CAST")
        public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                NewsArticlePagerViewModel(handle, yahooNativeAdFetcher) as T
    }

    companion object {
        private const val TAG = "NewsArticlePagerViewModel"

        private const val KEY_REQUEST = "request"
        private const val STATE_LAST_PAGER_PAGE = "state_last_pager_page"

        private const val ADS_INSERT_START_INDEX = 1
        private const val ADS_INSERT_FREQ = 4

        /**
         * The init block requires this argument, because reading the request there fails when it
         * is missing.
         */
        fun createReqArgs(request: PagerRequest): Bundle = bundleOf(KEY_REQUEST to request)
    }
}
