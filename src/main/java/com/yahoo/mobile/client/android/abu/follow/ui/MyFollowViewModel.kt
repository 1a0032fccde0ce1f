/*
 * Drives a paged list of followed items. It watches the shared user profile: with no signed-in
 * user it shows an empty list and NOT_LOGIN, and otherwise it loads the first page. loadFirstPage
 * resets paging and fetches offset 0. requestLoadMore appends the page at the offset that the last
 * result returned. Loads run one job at a time in viewModelScope, report progress through
 * loadingState, and turn failures into error states instead of throwing.
 */
package com.yahoo.mobile.client.android.abu.follow.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.FollowUserProfile
import com.yahoo.mobile.client.android.abu.follow.model.MyFollowedItem
import com.yahoo.mobile.client.android.abu.follow.model.MyFollowing
import com.yahoo.mobile.client.android.abu.follow.repository.FollowRepository
import com.yahoo.mobile.client.android.abu.follow.repository.Repository
import com.yahoo.mobile.client.android.abu.follow.repository.RepositoryImpl
import com.yahoo.mobile.client.android.abu.follow.ui.adapter.MyFollowAdapterItem
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MyFollowViewModel(
    private val types: List<FollowType> = listOf(FollowType.TV_CHANNEL, FollowType.CONTENT_PROVIDER),
    private val repository: Repository = RepositoryImpl()
) : ViewModel() {

    enum class LoadingState {

        NOT_LOGIN,
        FIRST_LOADING,
        FIRST_LOAD_ERROR,
        LOADING_MORE,
        LOAD_MORE_ERROR,
        LOADED
    }

    private var loadingJob: Job? = null

    private val _list: MutableLiveData<List<MyFollowAdapterItem>> = MutableLiveData()

    var list: LiveData<List<MyFollowAdapterItem>> = _list

    private val _loadingState: MutableLiveData<LoadingState> = MutableLiveData()

    var loadingState: LiveData<LoadingState> = _loadingState

    private val profileObserver = Observer<FollowUserProfile> { profile ->
        if (profile == FollowUserProfile.NONE_LOGIN_USER) {
            _list.value = emptyList()
            _loadingState.value = LoadingState.NOT_LOGIN
        } else {
            loadFirstPage()
        }
    }

    /**
     * -1 means no page has loaded yet, so requestLoadMore does nothing until loadFirstPage
     * succeeds.
     */
    private var nextOffset: Int = -1

    /**
     * This is set only when a page comes back empty, so the end is found only by that extra empty
     * request.
     */
    private var hasEnd: Boolean = false

    companion object {

        private const val TAG = "MyFollowViewModel"

        private const val PAGE_COUNT = 20
    }

    /**
     * The observer is attached only if the profile already exists. observeForever delivers any
     * current value at once, so creating this view model can start a load.
     */
    init {
        if (FollowRepository.isUserProfileInitialized()) {
            FollowRepository.userProfile.observeForever(profileObserver)
        }
    }

    fun loadFirstPage() {
        if (!AccountHelper.getInstance().isUserLoggedIn) {
            // not login yet.
            return
        }

        // A first load that is already running is kept rather than restarted. Any other running
        // job, including a load-more, is cancelled below.
        if (_loadingState.value == LoadingState.FIRST_LOADING) {
            // no need to reloading.
             return
        }

        loadingJob?.cancel()

        nextOffset = -1
        hasEnd = false

        // Failures are logged and become FIRST_LOAD_ERROR. The value is posted because the handler
        // may not run on the main thread. Nothing is reported once the scope is cancelled.
        loadingJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            if (viewModelScope.isActive) {
                Log.e(TAG, LoadingState.FIRST_LOAD_ERROR.toString(), throwable)
                _loadingState.postValue(LoadingState.FIRST_LOAD_ERROR)
            }
        }) {
            // viewModelScope runs on the main thread, so the value can be set directly here.
            _loadingState.value = LoadingState.FIRST_LOADING
            onLoaded(repository.getMyFollowing(0, PAGE_COUNT, types), true)
        }
    }

    fun requestLoadMore() {
        if (nextOffset == -1 || hasEnd) {
            return
        }
        // Skips while any load is running, so the same offset is not requested twice at once.
        if (loadingJob?.isActive == true) {
            return
        }

        loadingJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            if (viewModelScope.isActive) {
                Log.e(TAG, LoadingState.LOAD_MORE_ERROR.toString(), throwable)
                _loadingState.postValue(LoadingState.LOAD_MORE_ERROR)
            }
        }) {
            _loadingState.value = LoadingState.LOADING_MORE
            onLoaded(repository.getMyFollowing(nextOffset, PAGE_COUNT, types), false)
        }
    }

    /**
     * Takes the next offset from the result instead of counting items. Example: a first page of 20
     * items with nextOffset 20 gives a 20-item list, and a next page of 20 grows it to 40. An
     * empty page sets hasEnd, and later load-more calls then do nothing.
     */
    private fun onLoaded(result: MyFollowing, isFirstLoad: Boolean) {
        nextOffset = result.nextOffset
        hasEnd = result.items.isEmpty()
        val newItems = result.items
            .map { item ->
                item.toAdapterItem()
            }
        _list.value = if (isFirstLoad) {
            newItems
        } else {
            (_list.value ?: emptyList()) + newItems
        }
        _loadingState.value = LoadingState.LOADED
    }

    private fun MyFollowedItem.toAdapterItem(): MyFollowAdapterItem {
        return MyFollowAdapterItem(id, type, displayName, imageUrl, alias, followingCount)
    }

    /**
     * observeForever is not tied to a lifecycle, so without this removal the shared profile would
     * keep this view model reachable.
     */
    override fun onCleared() {
        // note: remove live data observer from FollowRepository
        if (FollowRepository.isUserProfileInitialized()) {
            FollowRepository.userProfile.removeObserver(profileObserver)
        }
    }
}
