/*
 * Keeps a paged list of bookmarked articles, videos and slideshows for the signed-in account,
 * published with a UiState through LiveData. An account observer set up at construction clears the
 * list on sign-out and refreshes it on sign-in. Each load call fetches one page through
 * MySaveRepository and stores its pagination, which the next call uses to work out its offset. A
 * refresh cancels any running load, while a plain load is dropped if one is still active.
 */
package com.yahoo.mobile.client.android.newsabu.mysave

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import com.yahoo.mobile.client.android.newsabu.mysave.adapter.MySaveAdapterItem
import com.yahoo.mobile.client.android.newsabu.mysave.adapter.Pagination
import com.yahoo.mobile.client.android.newsabu.mysave.adapter.toMySaveAdapterData
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MySaveListViewModel(
    private val mySaveRepository: MySaveRepository = MySaveRepositoryImpl(),
) : ViewModel() {

    private var loadJob: Job? = null
    private var pagination: Pagination? = null
    /**
     * Every page request asks for these three kinds together.
     */
    private val types = HashSet<BookmarkType>().also {
        it.add(BookmarkType.ARTICLE)
        it.add(BookmarkType.VIDEO)
        it.add(BookmarkType.SLIDESHOW)
    }

    private val _state = MutableLiveData<UiState>()
    val state: LiveData<UiState> = _state

    private val _list = MutableLiveData<List<MySaveAdapterItem>>()
    val list: LiveData<List<MySaveAdapterItem>> = _list

    val isPaginationLoading = true

    val isRefreshable = true

    /**
     * Kept in a field so that onCleared can remove the same instance that init registered.
     */
    private val accountObserver = Observer<IAccount?> { account ->
        onAccountChanged(account)
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays until onCleared removes it; if
     * the account LiveData already holds a value, onAccountChanged runs at once.
     */
    init {
        val accountLiveData = AccountHelper.getInstance().accountLiveData
        accountLiveData.observeForever(accountObserver)
    }

    fun load(isRefresh: Boolean) {
        // A cancelled job ends with a CancellationException, which the handler below does not
        // receive, so a refresh never posts ERROR for the job it replaces.
        if (isRefresh) {
            // set pagination to null for refresh
            pagination = null
            loadJob?.cancel()
            loadJob = null
        } else {
            loadJob?.let {
                if (it.isActive) {
                    // already a load in progress
                    return
                }
            }
        }

        val newLoadJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.e(TAG, "load($isRefresh) error", throwable)
            // Stops an error from a job that ends after onCleared from posting ERROR.
            if (viewModelScope.isActive) {
                _state.postValue(UiState.ERROR)
            }
        }) {
            // Ends with no state change; onAccountChanged sets NOT_LOGIN.
            if (!AccountHelper.getInstance().isUserLoggedIn) {
                return@launch
            }
            // If pagination == null or isRefresh == true, then try to get first page.
            // Else, check if there are more data.
            val currentPagination = pagination
            // For example, a stored offset of 20 gives offset 40; with resultsTotal 35 the load
            // stops, and with 50 it fetches the next page. Pagination is null on refresh or before
            // the first page, so offset 0 skips the end check.
            val offset = if (currentPagination != null && !isRefresh) {
                currentPagination.offset + PAGE_COUNT
            } else {
                0
            }
            if (currentPagination != null && offset >= currentPagination.resultsTotal) {
                return@launch
            }

            _state.value = if (offset == 0) UiState.LOADING_FIRST_PAGE else UiState.LOADING_NEXT_PAGE

            val mySave = mySaveRepository.getBookmarkList(offset, PAGE_COUNT, types)
            val mySaveData = mySave.toMySaveAdapterData()
            pagination = mySaveData.pagination

            if (offset == 0) {
                // first time load
                _list.value = mySaveData.itemList
                _state.value = if (mySaveData.itemList.isEmpty()) UiState.EMPTY else UiState.LOADED
            } else {
                // append list
                val existingList = _list.value?.toMutableList()?.apply {
                    addAll(mySaveData.itemList)
                } ?: mySaveData.itemList
                _list.value = existingList

                _state.value = UiState.LOADED
            }
        }

        // Clears the field only if no later load has replaced it, so an old job that ends after a
        // refresh cannot drop the newer one. A job that finished before it is stored below stays
        // stored but inactive, so load lets the next call through.
        newLoadJob.invokeOnCompletion {
            if (loadJob === newLoadJob) {
                loadJob = null
            }
        }

        this.loadJob = newLoadJob
    }

    override fun onCleared() {
        val accountLiveData = AccountHelper.getInstance().accountLiveData
        accountLiveData.removeObserver(accountObserver)
    }

    private fun onAccountChanged(account: IAccount?) {
        if (account == null) {
            _list.value = emptyList()
            pagination = null
            _state.value = UiState.NOT_LOGIN
        } else {
            load(isRefresh = true)
        }
    }

    companion object {
        /** An account change, handed on by RoutedObserver kind 1. */
        @JvmStatic
        fun onAccountChanged(viewModel: MySaveListViewModel, account: IAccount?) = viewModel.onAccountChanged(account)

        private const val TAG = "BookmarkListViewModel"
        /**
         * Both the page size requested and the step added to the stored offset for each next page.
         */
        private const val PAGE_COUNT = 20
    }
}
