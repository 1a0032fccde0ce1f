/*
 * Builds the follow tab's stream list for the UI by merging loaded widget items with login changes
 * through a mediator. When the user is logged in, Taboola ad items are placed among the video and
 * story items; when logged out, an empty list is emitted. All loading runs through widgetJob.
 * loadInitWidgets cancels any running load and fetches the first page, loadNextPage appends pages
 * only while no job is active and the repository has more, and updateLoginStatus reloads and then
 * publishes the login flag. Item group and index positions are also derived for impression
 * logging.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.follow

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdProvider
import com.yahoo.mobile.client.android.abu.common.ad.taboolaStreamAdManager
import com.yahoo.mobile.client.android.abu.common.coroutine.defaultCoroutineExceptionHandler
import com.yahoo.mobile.client.android.abu.tv.provider.insertAdsIntoList
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.logger.NewsTabStreamImpressionLogger
import com.yahoo.mobile.client.android.newsabu.newstab.logger.StreamItemPosition
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FollowTabViewModel(
    widgets: List<NewsTab.Widget>,
    private val taboolaStreamAdProvider: TaboolaStreamAdProvider,
) : ViewModel(), NewsTabStreamImpressionLogger.Helper {

    /**
     * The unchecked cast hands back this view model whatever class is requested, built from the
     * widgets and ad provider given here.
     */
    class Factory(
        private val widgets: List<NewsTab.Widget>,
        private val taboolaStreamAdProvider: TaboolaStreamAdProvider,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FollowTabViewModel(widgets, taboolaStreamAdProvider) as T
        }
    }

    private val accountHelper = AccountHelper.getInstance()
    private val widgetStreamList = MutableLiveData<List<StreamAdapterItem>>()
    /**
     * Shared by the first load and paging. A new first load cancels a running job, while paging
     * just returns if one is active, so page appends never overlap.
     */
    var widgetJob: Job? = null
    private val repository = FollowTabRepository(widgets)

    private val _loginLiveData = MutableLiveData<Boolean>()
    val streamList = MediatorLiveData<List<StreamAdapterItem>>()

    init {
        streamList.addSource(widgetStreamList) {
            emitStreamItems()
        }

        streamList.addSource(_loginLiveData) {
            // When logged in, only emit once widget items have been loaded
            if (accountHelper.isUserLoggedIn()) {
                val currentStreamItems = widgetStreamList.value
                if (!currentStreamItems.isNullOrEmpty()) {
                    emitStreamItems()
                }
            } else {
                emitStreamItems()
            }
        }
    }

    /**
     * Ads are inserted into a fresh copy of widgetStreamList, so the source list never holds these
     * ad items. Each ad is tagged with the follow widget's id, index 1 and style, and both are
     * null if the repository has no follow widget.
     */
    private fun emitStreamItems() {
        val emitList = if (accountHelper.isUserLoggedIn()) {
            mutableListOf<StreamAdapterItem>().also {
                it.addAll(widgetStreamList.value ?: emptyList<StreamAdapterItem>())
                val followWidgetId = repository.followStreamWidget?.id
                val followWidgetStyle = repository.followStreamWidget?.presentationStyle
                it.insertAdsIntoList(
                    getInsertItem = { position ->
                        StreamAdapterItem.TaboolaAd(position).also { ad ->
                            ad.appendWidgetData(followWidgetId, 1, followWidgetStyle)
                        }
                    },
                    startIndexPredicate = { item ->
                        item is StreamAdapterItem.VideoItem || item is StreamAdapterItem.StoryItem
                    },
                    endIndexPredicate = { item ->
                        item is StreamAdapterItem.VideoItem || item is StreamAdapterItem.StoryItem
                    }
                )
            }
        } else {
            emptyList()
        }

        streamList.value = emitList
    }

    override fun getStreamItemPosition(
        item: StreamAdapterItem,
        content: StreamContent,
    ): StreamItemPosition {
        // A missing widgetIndex counts as group 0. The group also holds the ads tagged with the
        // same widget id, so an item after one such ad in its group gets index 1 rather than 0.
        // Styles outside WIDGET_STREAM_MODULE get -1.
        val groupIndex = item.widgetIndex ?: 0
        val groupItems = (streamList.value ?: emptyList())
            .filter { it.widgetId == item.widgetId }
        val indexInGroup = if (NewsTab.Widget.WIDGET_STREAM_MODULE.contains(item.widgetPresentationStyle)) {
            groupItems.indexOf(item)
        } else {
            -1
        }
        return StreamItemPosition(groupIndex, indexInGroup)
    }

    fun loadInitWidgets(isRefresh: Boolean = false) {
        // An existing list is reused unless a refresh is asked for.
        if (widgetStreamList.value.isNullOrEmpty() || isRefresh) {
            widgetJob?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }

            widgetJob = viewModelScope.launch(defaultCoroutineExceptionHandler()) {
                if (!accountHelper.isUserLoggedIn()) {
                    // Setting even an empty list triggers the mediator, which then emits an empty
                    // stream for logged-out users.
                    widgetStreamList.value = emptyList()
                } else {
                    widgetStreamList.value = repository.getFollowingEntitiesAndStream()
                }
            }

            // The ad refresh is requested right after the load is launched, without waiting for it
            // to finish.
            if (isRefresh) {
                taboolaStreamAdProvider.taboolaStreamAdManager().invoke()?.refreshAds()
            }
        }
    }

    fun loadNextPage() {
        if (repository.isLoadPageCompleted()) {
            return
        } else if (widgetJob?.isActive == true) {
            return
        }

        widgetJob = viewModelScope.launch(defaultCoroutineExceptionHandler()) {
            val pageStreamItems = repository.getNextPageStream()
            if (pageStreamItems.isNotEmpty()) {
                // An empty page leaves the LiveData untouched, so no re-emission happens.
                widgetStreamList.value = (widgetStreamList.value ?: emptyList()) + pageStreamItems
            }
        }
    }

    fun updateLoginStatus() {
        // The reload is launched before the login value changes, so the login source reacts with
        // whatever widget items exist at that moment.
        loadInitWidgets(true)
        _loginLiveData.value = accountHelper.isUserLoggedIn()
    }
}
