/*
 * Pages a content provider's or channel's stream from a repository and publishes it as LiveData
 * for a list screen, with ad items placed among the stories and videos. loadInit resets paging and
 * fetches the first page on the processing dispatcher, then posts the title, a State and the list
 * ending in a Loader item. loadNext appends later pages only after a non-empty first page and
 * while no load is running. Each list posted to providerStream passes through the streams
 * mediator, which adds TaboolaAd items. The loaders share loadingJob and nextIndex.
 */
package com.yahoo.mobile.client.android.abu.tv.provider

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdProvider
import com.yahoo.mobile.client.android.abu.common.ad.taboolaStreamAdManager
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.Loader
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.ProviderInfoStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.ProviderStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.StoryStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.TaboolaAd
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.VideoStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.toStoryStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.toVideoStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.model.ProviderStreamData
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.abu.tv.provider.repository.ProviderStreamRepository
import com.yahoo.mobile.client.android.abu.tv.provider.repository.ProviderStreamRepositoryImpl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProviderStreamViewModel(
    private val providerId: String,
    private val providerType: FollowType,
    private val repo: ProviderStreamRepository,
    private val dataProcessingDispatcher: CoroutineDispatcher,
    private val taboolaStreamAdProvider: TaboolaStreamAdProvider
) : ViewModel() {

    companion object {
        /**
         * Used both as the page size requested and as the step nextIndex advances after each
         * non-empty page, so after two pages nextIndex is 40.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * Only loadInit posts states; loadNext leaves State unchanged whether it succeeds or fails.
     */
    enum class State {
        LOADING, FIRST_LOAD_COMPLETE, EMPTY, ERROR
    }

    /**
     * Holds only the latest load; loadInit cancels it and loadNext refuses to start while it is
     * active, so pages never overlap.
     */
    private var loadingJob: Job? = null
    /**
     * Offset of the next page; 0 means no non-empty first page yet, which disables loadNext and
     * makes toAdapterDataList prepend the provider info item.
     */
    private var nextIndex = 0

    private val _providerStream = MutableLiveData<List<ProviderStreamAdapterData>>()
    private val providerStream = _providerStream
    val streams = MediatorLiveData<List<ProviderStreamAdapterData>>()
    private val _state = MutableLiveData<State>()
    val state = _state
    private val _title = MutableLiveData<String>()
    val title = _title

    init {
        // Every value posted to providerStream reruns emitStreamItems, so streams always reflects
        // the latest list with ads inserted.
        streams.addSource(providerStream) { emitStreamItems() }
    }

    private fun emitStreamItems() {
        // An empty source gives null and skips ad insertion; otherwise a mutable copy is filled
        // with ads, leaving providerStream's own list untouched.
        val displayStreams = providerStream.value.orEmpty().takeIf { it.isNotEmpty() }?.toMutableList()?.apply {
            insertAdsIntoList(
                startIndexPredicate = { it is StoryStreamAdapterData || it is VideoStreamAdapterData },
                endIndexPredicate = { it is StoryStreamAdapterData || it is VideoStreamAdapterData },
                getInsertItem = { idx -> TaboolaAd(idx) }
            )
        }
        streams.value = displayStreams ?: emptyList()
    }

    private suspend fun fetchDataByType(): ProviderStreamData {
        return if (providerType == FollowType.CONTENT_PROVIDER) {
            // Throws if the repository returns null; inside the launched loads this reaches their
            // exception handlers.
            repo.fetchProviderStream(providerId, nextIndex, PAGE_SIZE)!!
        } else {
            repo.fetchChannelStream(providerId, nextIndex, PAGE_SIZE)!!
        }
    }

    /**
     * Reads nextIndex, so both loaders call it before advancing nextIndex; otherwise the first
     * page would lose its provider info item.
     */
    private fun toAdapterDataList(data: ProviderStreamData): List<ProviderStreamAdapterData> {
        val adDataList = mutableListOf<ProviderStreamAdapterData>()

        // If nextIndex is 0 (first time to call fetch API), provider info would be added to adapter data list
        if (nextIndex == 0) {
            adDataList.add(
                ProviderInfoStreamAdapterData(
                    uuid = data.provider.uuid,
                    followType = data.provider.type,
                    displayName = data.provider.displayName,
                    followCount = data.provider.followCount
                )
            )
        }

        // Stream converting
        val streams = data.streamList
            .map { streamContent ->
                if (streamContent.contentType == StreamContent.ContentType.VIDEO) {
                    streamContent.toVideoStreamAdapterData()
                } else {
                    streamContent.toStoryStreamAdapterData()
                }
            }
        if (streams.isNotEmpty()) {
            adDataList.addAll(streams)
        }
        return adDataList
    }

    fun loadInit() {
        nextIndex = 0
        // A call made while a load is in progress does nothing but reset nextIndex.
        if (_state.value != State.LOADING) {
            // Posts ERROR for any failure, including a null repository result, while
            // viewModelScope is active.
            val handler = CoroutineExceptionHandler { _, _ ->
                if (viewModelScope.isActive) _state.postValue(State.ERROR)
            }
            loadingJob?.cancel()
            loadingJob = viewModelScope.launch(handler) {
                _state.postValue(State.LOADING)
                // Below actions should be executed on dataProcessingDispatcher to get provider data and title
                val adList = withContext(dataProcessingDispatcher) {
                    val rawData = fetchDataByType()
                    _title.postValue(rawData.provider.displayName)
                    toAdapterDataList(rawData)
                }

                // An empty first page posts EMPTY and leaves nextIndex at 0, so loadNext stays
                // disabled until a later loadInit succeeds.
                if (adList.isNotEmpty()) {
                    nextIndex += PAGE_SIZE
                    _state.postValue(State.FIRST_LOAD_COMPLETE)
                    _providerStream.postValue(adList + listOf(Loader))
                } else {
                    _state.postValue(State.EMPTY)
                }
            }
            // Runs right after launching, without waiting for the load; nothing is refreshed if
            // invoke returns null.
            taboolaStreamAdProvider.taboolaStreamAdManager().invoke()?.refreshAds()
        }
    }

    fun loadNext() {
        // Skips before a non-empty first page and while any load is running.
        if (nextIndex == 0 || loadingJob?.isActive == true) return

        val handler = CoroutineExceptionHandler { _, _ ->
            if (viewModelScope.isActive) {
                // On failure the Loader is removed but items stay and nextIndex is unchanged, so a
                // later call retries the same offset.
                _providerStream.postValue(providerStream.value.orEmpty().filterNot { it is Loader })
            }
        }
        loadingJob = viewModelScope.launch(handler) {
            // Fetching is executed on dataProcessingDispatcher, converting to adapter data afterwards
            val adList = toAdapterDataList(withContext(dataProcessingDispatcher) { fetchDataByType() })
            val currentAdList = providerStream.value.orEmpty()
            if (adList.isNotEmpty()) {
                // For example [Info, s1..s20, Loader] plus 20 new items becomes [Info, s1..s40,
                // Loader], and nextIndex moves from 20 to 40.
                _providerStream.postValue(currentAdList.filterNot { it is Loader } + adList + listOf(Loader))
                nextIndex += PAGE_SIZE
            } else {
                // An empty page removes the Loader without advancing nextIndex, so later calls
                // request the same offset again.
                _providerStream.postValue(currentAdList.filterNot { it is Loader })
            }
        }
    }

    class Factory(
        private val providerId: String,
        private val providerType: FollowType,
        private val repo: ProviderStreamRepository = ProviderStreamRepositoryImpl(),
        private val dataProcessingDispatcher: CoroutineDispatcher = Dispatchers.IO,
        private val taboolaStreamAdProvider: TaboolaStreamAdProvider
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a ProviderStreamViewModel whatever modelClass is requested, defaulting to
            // ProviderStreamRepositoryImpl and Dispatchers.IO.
            return ProviderStreamViewModel(providerId, providerType, repo, dataProcessingDispatcher, taboolaStreamAdProvider) as T
        }
    }
}
