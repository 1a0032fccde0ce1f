/*
 * Builds the item list for a category news tab. Widgets load through WidgetLoader in view-model
 * coroutines. Each time the loader's list changes, the list is copied, Taboola ad slots and one SM
 * ad are added, and the result is posted to streamList. loadInitWidgets starts a fresh load and
 * the single-ad load, and loadNextWidget pages further widgets only while no load job runs. After
 * each initial load, and whenever the fragment becomes visible, a repeating job waits out the
 * interval, reloads the Ntk widgets on the IO dispatcher and sets hasNewContent when their first
 * item changed.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.category

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdProvider
import com.yahoo.mobile.client.android.abu.common.ad.taboolaStreamAdManager
import com.yahoo.mobile.client.android.abu.common.coroutine.defaultCoroutineExceptionHandler
import com.yahoo.mobile.client.android.abu.tv.provider.insertAdItemToSublist
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.newsabu.ads.admob.AdMobBanner
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.common.NewsTabConst
import com.yahoo.mobile.client.android.newsabu.newstab.common.WidgetLoader
import com.yahoo.mobile.client.android.newsabu.newstab.logger.NewsTabStreamImpressionLogger
import com.yahoo.mobile.client.android.newsabu.newstab.logger.StreamItemPosition
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CategoryTabViewModel(
    tabId: String,
    initWidgets: List<NewsTab.Widget>,
    smAdFetcher: SMAdFetcher,
    private val taboolaStreamAdProvider: TaboolaStreamAdProvider,
) : ViewModel(), NewsTabStreamImpressionLogger.Helper {
    private val widgetLoader = WidgetLoader(
        widgets = initWidgets,
    )

    private val streamSingleAdProvider = CategoryStreamSingleAdProvider(
        adMobBanner = AdMobBanner.INDEX,
        smAdFetcher = smAdFetcher,
    )

    /**
     * Epoch seconds of the last new-content check. It stays null until the first initial load
     * finishes, and while it is null the check loop exits at once.
     */
    private var lastContentStreamUpdateCheckTime: Long? = null
    /**
     * At most one check loop is kept, since scheduling always cancels the previous job first.
     */
    private var newUpdateHintContentCheckJob: Job? = null
    /**
     * 300 seconds between new-content checks.
     */
    private val defaultNewUpdateHintContentCheckIntervalInSec = 5 * 60L

    /**
     * The check loop stops when this is true, so it stays set until the hint is clicked or a new
     * initial load clears it.
     */
    private val _hasNewContent = MutableLiveData(false)
    val hasNewContent: LiveData<Boolean> = _hasNewContent

    /**
     * Views observe this merged list rather than the loader's list. It is rebuilt on every loader
     * emission and again when the single ad finishes loading.
     */
    val streamList = MediatorLiveData<List<StreamAdapterItem>>().apply {
        addSource(widgetStreamList) {
            emitStreamItems()
        }
    }

    /**
     * Epoch seconds of the last completed initial load; null means the stream has never loaded.
     */
    var streamLoadedTime: Long? = null
    /**
     * Initial and paged loads share this one job, so a refresh cancels paging and paging waits for
     * any load.
     */
    var widgetJob: Job? = null

    /**
     * modelClass is ignored and the result is cast unchecked, so the factory only works when
     * CategoryTabViewModel is requested.
     */
    class Factory(
        private val tabId: String,
        private val initWidgets: List<NewsTab.Widget>,
        private val smAdFetcher: SMAdFetcher,
        private val taboolaStreamAdProvider: TaboolaStreamAdProvider,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CategoryTabViewModel(
                tabId = tabId,
                initWidgets = initWidgets,
                smAdFetcher = smAdFetcher,
                taboolaStreamAdProvider = taboolaStreamAdProvider,
            ) as T
        }
    }

    /**
     * Gives true when nothing has loaded yet, or once AUTO_REFRESH_DURATION seconds have passed.
     * For example, loaded at 1000 and now 1000 plus the duration gives true.
     */
    fun checkToRefreshStream(): Boolean {
        this.streamLoadedTime.also { loadedTime ->
            if (loadedTime != null) {
                val now = System.currentTimeMillis() / 1000
                return now - loadedTime >= NewsTabConst.AUTO_REFRESH_DURATION
            }
        }
        return true
    }

    /**
     * The widget index falls back to 0. The in-widget index counts every item in streamList with
     * the same widgetId, and non-stream widgets get -1.
     */
    override fun getStreamItemPosition(item: StreamAdapterItem, content: StreamContent): StreamItemPosition {
        val wIndex = item.widgetIndex ?: 0
        val list = streamList.value.orEmpty()
        val trueStories = list.filter { it.widgetId == item.widgetId }

        val cIndex = if (NewsTab.Widget.WIDGET_STREAM_MODULE.contains(item.widgetPresentationStyle)) {
            trueStories.indexOf(item)
        } else {
            -1
        }
        return StreamItemPosition(
            widgetPosition = wIndex,
            contentInWidgetPosition = cIndex
        )
    }

    /**
     * This is a getter, so each read returns the loader's current LiveData.
     */
    private val widgetStreamList: LiveData<List<StreamAdapterItem>>
        get() = widgetLoader.streamList

    fun loadInitWidgets(
        isRefresh: Boolean = false,
        lifecycle: Lifecycle,
    ) {
        // takeIf yields null when the list has data and this is not a refresh, which makes the
        // elvis operator return.
        streamList.value.isNullOrEmpty().takeIf {
            it || isRefresh
        } ?: return // Skip here when data is exists and is not refresh

        // A running load is cancelled so the new initial load replaces it.
        widgetJob?.let { job ->
            if (job.isActive) {
                job.cancel()
            }
        }

        widgetJob = viewModelScope.launch(defaultCoroutineExceptionHandler()) {
            // The bookkeeping runs after the loader's initial load returns. It clears the hint and
            // restarts the check loop, so the first check comes a full interval after loading.
            widgetLoader.loadInitWidgets().also {
                streamLoadedTime = System.currentTimeMillis() / 1000
                lastContentStreamUpdateCheckTime = streamLoadedTime
                _hasNewContent.value = false
                scheduleUpdateHintContentCheck()
            }
        }

        // Taboola ads are reloaded only on refresh; when the manager lookup yields null, the call
        // is skipped.
        if (isRefresh) {
            taboolaStreamAdProvider.taboolaStreamAdManager().invoke()?.refreshAds()
        }

        streamSingleAdProvider.load(
            isRefresh = isRefresh,
            lifecycle = lifecycle,
        ) {
            // The callback re-emits so the newly loaded single ad gets placed. It does nothing
            // while there are no widget items.
            if (!widgetStreamList.value.isNullOrEmpty()) {
                emitStreamItems()
            }
        }
    }

    /**
     * A paging request is dropped, not queued, while any load job is active.
     */
    fun loadNextWidget() {
        widgetJob?.let { job ->
            if (job.isActive) {
                return // Skip here when job is executing
            }
        }

        widgetJob = viewModelScope.launch(defaultCoroutineExceptionHandler()) {
            widgetLoader.loadNext()
        }
    }

    /**
     * The list is built on a copy. An empty loader list is posted unchanged.
     */
    private fun emitStreamItems() {
        var items = widgetStreamList.value.orEmpty()
        if (items.isNotEmpty()) {
            val mutated = items.toMutableList()

            // Only non-empty widgets with a stream-module style get Taboola slots.
            val streamWidgets = widgetLoader.nonEmptyWidgetList.filter {
                NewsTab.Widget.WIDGET_STREAM_MODULE.contains(it.presentationStyle)
            }
            for (widget in streamWidgets) {
                val widgetId = widget.id
                val widgetIndex = widgetLoader.getWidgetIndex(widget)
                val presentationStyle = widget.presentationStyle
                // Each inserted ad carries its widget's id, index and style.
                val attachWidgetData: StreamAdapterItem.() -> Unit = {
                    appendWidgetData(widgetId, widgetIndex, presentationStyle)
                }
                // Bounds are recomputed on the mutated list for each widget, because earlier
                // insertions shift later positions.
                mutated.insertAdItemToSublist(
                    startIndex = mutated.indexOfFirst { it.widgetId == widgetId },
                    endIndex = mutated.indexOfLast { it.widgetId == widgetId },
                    getInsertItem = { position ->
                        StreamAdapterItem.TaboolaAd(position).apply(attachWidgetData)
                    },
                    adInsertFrequency = 4,
                )
            }

            // attach the single SM ad, if one is provided, to the mutated list
            val smAdItem = streamSingleAdProvider.provideStreamSingleAdItem()
            // Only an SMAd result is inserted; anything else leaves the list as it is.
            if (smAdItem is StreamAdapterItem.SMAd) {
                mutated.insertToValidContentIndex(STREAM_SINGLE_AD_POSITION_SMAD, smAdItem)
            }
            items = mutated
        }
        streamList.value = items
    }

    fun setActivity(activity: Activity) {
        streamSingleAdProvider.setActivity(activity)
    }

    fun updateWidgets(
        widgets: List<NewsTab.Widget>,
        lifecycle: Lifecycle,
    ) {
        // The loader's widget set is replaced, then a reload is forced even when the list already
        // has data.
        widgetLoader.widgets = widgets
        loadInitWidgets(
            isRefresh = true,
            lifecycle = lifecycle,
        )
    }

    fun isInitWidgetsAllLoaded(): Boolean {
        return widgetLoader.isInitWidgetsAllLoaded
    }

    fun onContentUpdateHintClicked() {
        _hasNewContent.value = false
    }

    /**
     * The check loop runs only while the tab is visible. On becoming visible, the wait is measured
     * from the last check, so time spent hidden counts toward the interval.
     */
    fun onFragmentVisibilityChange(isVisible: Boolean) {
        if (isVisible) {
            scheduleUpdateHintContentCheck()
        } else {
            cancelUpdateHintContentCheck()
        }
    }

    /**
     * Inserts the given [item] right after the [dstIndex]-th story or video item of the list.
     */
    private fun MutableList<StreamAdapterItem>.insertToValidContentIndex(
        dstIndex: Int,
        item: StreamAdapterItem,
    ) {
        // Only the first match inserts. For example, with dstIndex 1, the list Header, Story,
        // Story reaches count 1 at index 1 and inserts at 2. Returning right after add stops
        // iteration over the changed list. When there are fewer than dstIndex content items,
        // nothing is added.
        var contentCount = 0
        forEachIndexed { index, adapterItem ->
            if (adapterItem is StreamAdapterItem.StoryItem || adapterItem is StreamAdapterItem.VideoItem) {
                contentCount++
            }
            if (contentCount == dstIndex) {
                add(index + 1, item)
                return
            }
        }
    }

    /**
     * For each widget id in the new result, the first old item and the first new item are
     * compared. TabNtk items are compared by the id of their first inner item, and StoryItem by
     * its streamContent id. Any other type, or a missing new item, never counts as new.
     */
    private fun isNewContent(widgetIdAndItems: HashMap<String, List<StreamAdapterItem>>): Boolean {
        widgetIdAndItems.keys.forEach { widgetId ->
            val oldWidgetItem = streamList.value?.firstOrNull { item ->
                item.widgetId == widgetId
            }

            val newWidgetItem = widgetIdAndItems[widgetId]?.getOrNull(0)

            if (oldWidgetItem is StreamAdapterItem.TabNtk) {
                // check item id
                val oldNtkItem = oldWidgetItem.items[0]
                val newNtkItem = (newWidgetItem as? StreamAdapterItem.TabNtk)?.items?.get(0)

                if (newNtkItem != null && oldNtkItem.id != newNtkItem.id) {
                    return true
                }
            } else if (oldWidgetItem is StreamAdapterItem.StoryItem) {
                val newStoryItem = newWidgetItem as? StreamAdapterItem.StoryItem

                if (newStoryItem != null && oldWidgetItem.streamContent.id != newStoryItem.streamContent.id) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Calling this with no job scheduled does nothing.
     */
    private fun cancelUpdateHintContentCheck() {
        newUpdateHintContentCheckJob?.cancel()
        newUpdateHintContentCheckJob = null
    }

    /**
     * Each pass exits when no load has happened yet or the hint is already shown. Otherwise it
     * sleeps for the rest of the interval, fetches, records the time and updates the flag. For
     * example, a last check at 1000 and now 1120 gives 120 elapsed, so it waits 180 seconds.
     */
    private fun scheduleUpdateHintContentCheck() {
        cancelUpdateHintContentCheck()
        newUpdateHintContentCheckJob = viewModelScope.launch(context = defaultCoroutineExceptionHandler()) {
            while (true) {
                val lastCheckTime = lastContentStreamUpdateCheckTime ?: return@launch
                if (hasNewContent.value != false) {
                    return@launch
                }

                val elapsedSec = System.currentTimeMillis() / 1000 - lastCheckTime
                val remainingSec = if (elapsedSec >= defaultNewUpdateHintContentCheckIntervalInSec) {
                    0L
                } else {
                    defaultNewUpdateHintContentCheckIntervalInSec - elapsedSec
                }

                if (remainingSec > 0) {
                    delay(remainingSec * 1_000L)
                }

                // A failed fetch counts as an empty result, which means no new content.
                // CancellationException is rethrown so that cancelling the job ends the loop.
                val newWidgetIdAndItems: HashMap<String, List<StreamAdapterItem>> = try {
                    withContext(Dispatchers.IO) {
                        widgetLoader.loadWidgetsByCriteria { isNtkWidget(it) }
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    HashMap()
                }

                // The time is recorded even after a failure, so the next attempt waits a full
                // interval.
                lastContentStreamUpdateCheckTime = System.currentTimeMillis() / 1000
                _hasNewContent.value = isNewContent(newWidgetIdAndItems)
            }
        }
    }

    companion object {
        /**
         * The SM ad goes right after the first story or video item.
         */
        const val STREAM_SINGLE_AD_POSITION_SMAD = 1

        // The lambda's body in the static form the R8 lambda class CategoryWidgetContentMapper calls.
        @JvmStatic
        fun isNtkWidget(widget: NewsTab.Widget): Boolean =
            widget.presentationStyle == NewsTab.Widget.PresentationStyle.Ntk
    }
}
