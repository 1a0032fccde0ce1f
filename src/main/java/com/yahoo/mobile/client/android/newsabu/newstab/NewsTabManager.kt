/*
 * Keeps the news tab list JSON and the user's tab order in two LiveData sources and merges them,
 * through a MediatorLiveData, into the published tabListResult. init must run first: it stores the
 * repository and attaches both sources, and every other path reads that repository. Repository
 * calls run in coroutines on a MainScope, set one of the two sources, and the mediator callbacks
 * rebuild a NewsTabList with the user order applied. A counter of in-flight order fetches holds
 * back merges until the order is known, and checkToRefreshTabListOrWidgets republishes when
 * widgets change but the tab order does not.
 */
package com.yahoo.mobile.client.android.newsabu.newstab

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.yahoo.mobile.client.android.abu.common.coroutine.defaultCoroutineExceptionHandler
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTabList
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTabListResult
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsUserTabOrderRequest
import com.yahoo.mobile.client.android.newsabu.newstab.model.UserTabOrder
import com.yahoo.mobile.client.android.newsabu.newstab.model.toNewsTabList
import com.yahoo.mobile.client.share.logging.Log
import java.io.FileNotFoundException
import kotlin.Result
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Manager to hold newstab related data and also
 * serve as central place to coordinate its sources.
 */
object NewsTabManager {

    private const val TAG = "NewsTabManager"

    /**
     * MainScope dispatches on the main thread, so launched blocks assign LiveData with value while
     * the exception handlers use postValue, which works from any thread.
     */
    private val scope = MainScope()

    /*
    populated from two sources: cached, remote
     */
    private val tabListJSON = MutableLiveData<Result<JSONObject>>()

    /**
     * Written by fetchUserTabOrder and saveUserPreference, and each write triggers
     * onUserTabOrderChanged through the mediator.
     */
    private val userTabOrder = MutableLiveData<UserTabOrder>()
    val userPreferredTabOrder: LiveData<UserTabOrder> = userTabOrder

    /**
     * Represent the latest [NewsTabList].
     */
    private val tabListMerger = MediatorLiveData<Result<NewsTabListResult>>()

    /**
     * Expose the latest [NewsTabList] to clients who wants to listen for updates.
     */
    val tabListResult: LiveData<Result<NewsTabListResult>> = tabListMerger

    /**
     * Assigned once by init; later init calls keep the first repository.
     */
    private lateinit var repository: NewsTabRepository

    /**
     * Number of pending user tab order fetches; while non-zero,
     * source changes don't update [tabListMerger].
     */
    @Volatile
    private var pendingUpdateTabListJobCount = 0

    /**
     * A success merges only when no order fetch is pending, while a failure is published at once
     * whatever the counter holds.
     */
    private fun onTabListJsonChanged(result: Result<JSONObject>) {
        if (result.isSuccess && pendingUpdateTabListJobCount == 0) {
            updateTabListMergerLiveData()
        }
        result.exceptionOrNull()?.let {
            tabListMerger.value = Result.failure(it)
        }
    }

    /**
     * The argument is unused because updateTabListMergerLiveData reads userTabOrder.value itself.
     */
    private fun onUserTabOrderChanged(order: UserTabOrder) {
        if (pendingUpdateTabListJobCount == 0) {
            updateTabListMergerLiveData()
        }
    }

    /**
     * Counter changes happen on the main thread, since each one runs inside this MainScope
     * coroutine.
     */
    private fun fetchUserTabOrder() {
        scope.launch {
            pendingUpdateTabListJobCount++
            val tabOrderJob = async {
                try {
                    repository.getUserTabOrder()
                } catch (ex: Exception) {
                    Log.e(TAG, "unable to get tab order", ex)
                    null
                }
            }
            val customTabOrder = tabOrderJob.await()

            // Decrementing before setting userTabOrder lets the resulting callback see a zero
            // count, so the new order is merged right away; when the fetch fails nothing is set
            // and no merge follows.
            pendingUpdateTabListJobCount--

            if (customTabOrder != null) {
                userTabOrder.value = UserTabOrder(customTabOrder)
            }
        }
    }

    /**
     * Compares only the sequence of tab ids: [a, b] against [b, a] is different, and a null first
     * list always counts as different.
     */
    private fun isTabOrderDifferent(tabList1: NewsTabList?, tabList2: NewsTabList): Boolean {
        val tabListId1 = tabList1?.tabs?.map { it.id }

        val tabListId2 = tabList2.tabs.map { it.id }

        return tabListId1 != tabListId2
    }

    private fun updateTabListMergerLiveData() {
        // Nothing can be built until a successful JSON has arrived.
        val jsonResponse = tabListJSON.value?.getOrNull() ?: return

        val tabList = jsonResponse.toNewsTabList(
            userTabOrder.value?.tabOrder
        )

        // Null both before the first publish and while the merger holds a failure, and either case
        // forces a publish.
        val curTabList = tabListMerger.value?.getOrNull()?.tabList

        /**
         * only update tabListMerger value when
         * either there is no current tab list yet or the current tabs have a different order
         */
        if (
            curTabList == null ||
            isTabOrderDifferent(curTabList, tabList)
        ) {
            val isUserOrderActive = true

            // Because of the id-order check above, a list whose tabs keep their order but change
            // widgets is not republished here.
            tabListMerger.value = Result.success(
                NewsTabListResult(
                    tabList,
                    isUserOrderActive
                )
            )
        }
    }

    /**
     * Fetches the remote tab list, reports the widgets of [tabId] to [latestWidgetsCallback]
     * and refreshes [tabListResult] when any tab's widgets changed.
     */
    fun checkToRefreshTabListOrWidgets(
        callbackScope: CoroutineScope,
        tabId: String,
        latestWidgetsCallback: (List<NewsTab.Widget>) -> Unit
    ) {
        // Catches what escapes the launched block, such as an exception from
        // latestWidgetsCallback, and reports it as a tab list failure.
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e(TAG, "error during checkToRefreshTabListOrWidgets", exception)
                tabListJSON.postValue(Result.failure(exception))
            }
        }
        scope.launch(handler) {
            val deferredRemoteValue = try {
                Result.success(repository.getRemoteTabListAndCached())
            } catch (exception: Exception) {
                Result.failure<JSONObject>(exception)
            }

            // Read before assigning tabListJSON, because with an active observer that assignment
            // synchronously runs onTabListJsonChanged and may replace the merger value.
            val prevTabList = tabListMerger.value?.getOrNull()?.tabList

            tabListJSON.value = deferredRemoteValue


            // analyze tabListMerger value to see what to refresh
            val curTabList = tabListMerger.value?.getOrNull()?.tabList
            // Runs only when the merger holds a successful list after the assignment.
            curTabList?.let {
                // notify about latest widget content
                if (callbackScope.isActive) {
                    // The callback is skipped once callbackScope is cancelled; an unknown tabId
                    // reports an empty widget list.
                    val tab = curTabList.tabs.firstOrNull { it.id == tabId }
                    latestWidgetsCallback(tab?.widgets ?: emptyList())
                }

                // update again if we have tab changes
                val needForceRefreshNum =
                    prevTabList?.tabs?.mapIndexedNotNull { i: Int, newsTab: NewsTab ->
                        val newWidgetIds = newsTab.widgets.map { widget -> widget.id }
                        // Tabs are paired by index; if the current list is shorter, the missing
                        // tab counts as having no widgets, so a previous tab with widgets is
                        // listed.
                        val oldWidgetIds =
                            curTabList.tabs.getOrNull(i)?.widgets?.map { widget -> widget.id } ?: emptyList()
                        if (newWidgetIds != oldWidgetIds)
                            newsTab.id
                        else
                            null
                    }

                // Republishing the same list wraps it in a new Result so observers receive widget
                // changes that the id-order check would have dropped.
                if (needForceRefreshNum != null && needForceRefreshNum.isNotEmpty()) {
                    tabListMerger.value = Result.success(
                        NewsTabListResult(curTabList)
                    )
                }
            }
        }
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun forceRefresh() {
        // Remote fetch and order fetch run concurrently; if the order fetch is still pending when
        // the JSON is assigned, the merge waits for the order update to trigger it.
        scope.launch {
            // get new stuff from remote
            val tabListDeferred = async {
                try {
                    Result.success(repository.getRemoteTabListAndCached())
                } catch (ex: Exception) {
                    Log.e(TAG, "unable to get from remote for force-refresh")
                    Result.failure<JSONObject>(ex)
                }
            }
            fetchUserTabOrder()

            // A failed remote fetch is stored as a failure, which onTabListJsonChanged publishes.
            tabListJSON.value = tabListDeferred.await()
        }
    }

    /**
     * Default tab list (without user tab order) from the latest tab list JSON,
     * or null if it isn't available.
     */
    fun getDefaultTabList(): NewsTabList? =
        tabListJSON.value?.getOrNull()?.toNewsTabList(null)

    fun init(repository: NewsTabRepository = NewsTabRepository()) {
        // Returning early also avoids adding the same sources to the mediator a second time, which
        // MediatorLiveData rejects when the observer differs.
        if (this::repository.isInitialized) {
            return
        }
        this.repository = repository

        // init mediator live data
        tabListMerger.addSource(tabListJSON) { onTabListJsonChanged(it) }
        tabListMerger.addSource(userTabOrder) { onUserTabOrderChanged(it) }

        // get initial user tab order
        fetchUserTabOrder()
    }

    /**
     * Each call returns its own LiveData, which receives either the saved order or the failure
     * posted by the handler.
     */
    fun saveUserPreference(request: NewsUserTabOrderRequest): LiveData<Result<*>> {
        val liveData = MutableLiveData<Result<*>>()

        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e(TAG, "error during saveUserPreference", exception)
                liveData.postValue(Result.failure<Unit>(exception))
            }
        }
        scope.launch(handler) {
            val updatedUserTabOrder = repository.updateUserTabOrder(request)

            val userTabOrder = UserTabOrder(updatedUserTabOrder)

            // Setting the shared order triggers a merge with the saved order when no fetch is
            // pending.
            this@NewsTabManager.userTabOrder.value = userTabOrder
            liveData.value = Result.success(userTabOrder)
        }

        return liveData
    }

    /**
     * Only a stored success stops loading, so after a failure a later call tries again.
     */
    fun updateTabList() {
        // a successful value was already set, nothing to load
        if (tabListJSON.value?.isSuccess == true) {
            return
        }

        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {

            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e(TAG, "unable to get from remote", exception)
                tabListJSON.postValue(Result.failure(exception))
            }
        }

        // prefer the cache, fall back to remote
        scope.launch(handler) {
            val result = try {
                repository.getCachedTabList()
            } catch (e: Exception) {
                // A missing cache file is an expected case and is logged without a stack trace.
                if (e is FileNotFoundException) {
                    Log.e(TAG, "no cache")
                } else {
                    Log.e(TAG, "error during read cache", e)
                }
                // If this remote fallback also throws, the handler posts the failure.
                repository.getRemoteTabListAndCached()
            }

            tabListJSON.value = Result.success(result)
        }

        // refresh the cached tab list from remote
        scope.launch(defaultCoroutineExceptionHandler(TAG)) {
            // The returned JSON is discarded here, and errors go to the shared default handler.
            repository.getRemoteTabListAndCached()
        }
    }
}
