/*
 * Runs a paged search and turns its results into list rows for display. startSearch stores the
 * search type, keyword and sort, marks FIRST_LOAD and fetches the first page through the
 * repository on the background context. onScrollSearchMore fetches further pages as the list nears
 * its end. Each finished fetch moves the start offset forward by one page, records whether every
 * result is fetched, and rebuilds the adapter list with a sort row at the top. Success and error
 * handling both act only while the state is FIRST_LOAD or LOAD_MORE, and starting a new search
 * cancels the running one.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult

import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.tv.search.SearchActivity
import com.yahoo.mobile.client.android.abu.tv.search.model.SearchNewsResult
import com.yahoo.mobile.client.android.abu.tv.search.model.SearchResult
import com.yahoo.mobile.client.android.abu.tv.search.model.SearchVideoResult
import com.yahoo.mobile.client.android.abu.tv.search.repository.SearchRepository
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterItem
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterLoadingItem
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterNewsItem
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterSortItem
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterVideoItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SearchResultViewModel(
    private val repository: SearchRepository,
    private val backgroundCoroutineContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    enum class STATE {
        FIRST_LOAD,
        LOAD_MORE,
        LOAD_MORE_END,
        RESULT,
        RESULT_EMPTY,
        RESULT_ERROR
    }

    companion object {
        private const val TAG = "SearchResultViewModel"
        /**
         * Paging starts once the list has more than 4 items and the last fully visible position is
         * at most 4 from the item count.
         */
        private const val VIEW_THRESHOLD = 4
        /**
         * Page size for each request and the step by which the start offset grows.
         */
        private const val LOAD_ITEM_COUNT = 12
    }

    @VisibleForTesting
    internal var searchType: SearchActivity.SearchType = SearchActivity.SearchType.NEWS

    @VisibleForTesting
    internal val _state = MutableLiveData<STATE>()
    val state: LiveData<STATE> = _state

    private var keyword: String? = null
    private var nextStartOffset: Int = 0
    /**
     * Set after every fetch, for news as well as video; once true, shouldLoadMore blocks further
     * pages until a later result sets it again.
     */
    private var isGetAllVideoDone: Boolean = false
    private var searchJob: Job? = null
    private var sortOption: SortOption = SortOption.FRESHNESS

    private val _adapterItems = MutableLiveData<List<SearchResultAdapterItem>>()
    val adapterItems: LiveData<List<SearchResultAdapterItem>> = _adapterItems

    private fun addAdapterLoadingItem() {
        // A null list compares as not false, so nothing is added then, and a second loading row is
        // never added.
        if (_adapterItems.value?.contains(SearchResultAdapterLoadingItem) == false) {
            _adapterItems.value = _adapterItems.value?.plus(SearchResultAdapterLoadingItem)
        }
    }

    /**
     * Builds a fresh list each time: a new sort row with the current sort and total, then the
     * earlier rows without their old sort and loading rows, then the new page. Example: [sort,
     * v1..v12, loading] with a load-more page of 12 becomes [sort, v1..v24]. Any other result type
     * leaves the list unchanged.
     */
    private fun createAdapterItemResult(queryResult: SearchResult, isLoadMore: Boolean) {
        var items: MutableList<SearchResultAdapterItem> = mutableListOf(
            SearchResultAdapterSortItem(sortOption.ordinal, queryResult.totalResultCount, searchType)
        )
        val previousItems = if (isLoadMore) _adapterItems.value?.filter {
            it.type() != SearchResultListAdapter.Type.SORT &&
                it.type() != SearchResultListAdapter.Type.LOAD
        } ?: emptyList() else listOf()

        val itemList = when (queryResult) {
            is SearchVideoResult -> previousItems + queryResult.result.map { item -> SearchResultAdapterVideoItem(item) }
            is SearchNewsResult -> previousItems + queryResult.result.map { item -> SearchResultAdapterNewsItem(item) }
            else -> return
        }
        items.addAll(itemList)

        _adapterItems.value = items
    }

    @VisibleForTesting
    internal suspend fun getSearchTask(
        keyword: String?,
        startOffset: Int,
        sortOption: SortOption,
        searchType: SearchActivity.SearchType
    ): SearchResult = when (searchType) {
        SearchActivity.SearchType.VIDEO -> repository.searchVideo(keyword, startOffset, LOAD_ITEM_COUNT, sortOption.param, { it })
        // News requests pass no sort option, so the sort setting affects only video searches.
        SearchActivity.SearchType.NEWS -> repository.searchNews(keyword, startOffset, LOAD_ITEM_COUNT, { it })
    }

    @VisibleForTesting
    internal fun removeAdapterLoadingItem() {
        _adapterItems.value = _adapterItems.value?.filter {
            it !is SearchResultAdapterLoadingItem
        }
    }

    // On a failed search, ends the current load on the main scope depending on what was loading
    private val searchResultErrorHandler = CoroutineExceptionHandler { _, error ->
        Log.e(TAG, "In searchResultErrorHandler, current state = ${_state.value}", error)
        // The state and the list are changed inside a new viewModelScope coroutine, not directly
        // in the handler.
        viewModelScope.launch {
            when (_state.value) {
                STATE.FIRST_LOAD -> {
                    _state.value = STATE.RESULT_ERROR
                }
                STATE.LOAD_MORE -> {
                    _state.value = STATE.LOAD_MORE_END
                    removeAdapterLoadingItem()
                }
                else -> {}
            }
        }
    }

    private fun searchItems(keyword: String?, startOffset: Int, sortOption: SortOption) {
        searchJob?.apply {
            cancel()
        }

        // The outer coroutine runs in viewModelScope, so the LiveData updates after await happen
        // there; only the repository call uses backgroundCoroutineContext.
        searchJob = viewModelScope.launch(searchResultErrorHandler) {
            val deferredResult = async(backgroundCoroutineContext) {
                getSearchTask(keyword, startOffset, sortOption, searchType)
            }

            val result = deferredResult.await()
            // Example: startOffset 12 gives nextStartOffset 24; with a total of 20, every result
            // counts as fetched.
            nextStartOffset = startOffset + LOAD_ITEM_COUNT
            isGetAllVideoDone = nextStartOffset >= result.totalResultCount

            // If reset cleared the state while the fetch ran, the result is dropped.
            when (_state.value) {
                STATE.FIRST_LOAD -> {
                    _state.value = if (result.totalResultCount == 0) STATE.RESULT_EMPTY else STATE.RESULT
                    createAdapterItemResult(result, isLoadMore = false)
                }
                STATE.LOAD_MORE -> {
                    _state.value = STATE.LOAD_MORE_END
                    createAdapterItemResult(result, isLoadMore = true)
                }
                else -> {}
            }
        }
    }

    private fun searchMore() {
        if (shouldLoadMore()) {
            _state.value = STATE.LOAD_MORE
            addAdapterLoadingItem()
            searchItems(keyword, nextStartOffset, sortOption)
        }
    }

    /**
     * Also blocks paging while any search job, including the first load, is still active.
     */
    private fun shouldLoadMore(): Boolean = !isGetAllVideoDone && searchJob?.isActive != true

    fun onScrollSearchMore(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager

        // Without a LinearLayoutManager this is -1, so itemCount minus it exceeds the threshold
        // and no page is requested. Example: 13 items with position 9 visible gives 4 and triggers
        // a page.
        val lastVisibleItemPosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
        val itemCount = recyclerView.adapter?.itemCount ?: 0

        if (itemCount > VIEW_THRESHOLD &&
            itemCount - lastVisibleItemPosition <= VIEW_THRESHOLD
        ) {
            searchMore()
        }
    }

    fun reset() {
        // Does not cancel the job; a pending result then matches neither state branch and is
        // ignored.
        _state.value = null
        _adapterItems.value = listOf()
    }

    fun startSearch(
        type: SearchActivity.SearchType,
        key: String?,
        sort: SortOption = sortOption
    ) {
        searchType = type
        keyword = key
        sortOption = sort
        _state.value = STATE.FIRST_LOAD
        searchItems(keyword, 0, sortOption)
    }
}
