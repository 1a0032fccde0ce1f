/*
 * Keeps the editable tab list, a header followed by TabEditorItem.Tab entries wrapped in Result,
 * and feeds it from NewsTabManager.tabListResult once init is called. Edits, restoring defaults
 * and reloads all replace the list value. saveUserEditResult sends the current tab id order.
 */
package com.yahoo.mobile.client.android.newsabu.tabpreference

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yahoo.mobile.client.android.abu.common.tabpreference.TabEditorItem
import com.yahoo.mobile.client.android.newsabu.newstab.NewsTabManager
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTabList
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTabListResult
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsUserTabOrderRequest

internal class TabPreferenceSegmentViewModel : ViewModel() {

    private val _list = MediatorLiveData<Result<List<TabEditorItem>>>()
    val list: LiveData<Result<List<TabEditorItem>>> = _list

    private fun handleTabListResult(result: Result<NewsTabListResult>) {
        // Exactly one of the two branches runs, so each result replaces the list with either tabs
        // or the error.
        result.onSuccess {
            _list.value = Result.success(createList(it.tabList))
        }
        result.exceptionOrNull()?.let {
            _list.value = Result.failure(it)
        }
    }

    private fun createList(tabList: NewsTabList): List<TabEditorItem> {
        val orderList = NewsTabManager.userPreferredTabOrder.value?.tabOrder

        return mutableListOf<TabEditorItem>().apply {
            // The header sits at index 0, so indexes passed to onEdit count it.
            add(TabEditorItem.Header(TabEditorItem.HeaderType.SETTING))
            tabList.tabs.forEach {
                // A tab is marked new only when a saved order exists and lacks its id. For
                // example, saved [a, b] with tabs a, b, c marks only c. A null or empty saved
                // order marks none.
                val isNew = if (orderList.isNullOrEmpty()) false else !orderList.contains(it.id)
                add(
                    TabEditorItem.Tab(
                        it.id,
                        it.displayName,
                        tabList.pinnedTabIds.contains(it.id) || TabEditorItem.Tab.isDefaultFixedTab(it.id),
                        isNew
                    )
                )
            }
        }
    }

    fun init() {
        NewsTabManager.init()
        // A second init call adds the same source with a new observer, which MediatorLiveData
        // rejects with IllegalArgumentException.
        _list.addSource(NewsTabManager.tabListResult) {
            handleTabListResult(it)
        }
    }

    override fun onCleared() {
        super.onCleared()

        _list.removeSource(NewsTabManager.tabListResult)
    }

    fun onEdit(fromIndex: Int, toIndex: Int) {
        _list.value?.getOrNull()?.let { list ->
            val mutableList = list.toMutableList()
            // The move removes the item first, then inserts it into the shortened list. For
            // example, [H, a, b, c] from 1 to 3 becomes [H, b, c, a].
            mutableList.add(toIndex, mutableList.removeAt(fromIndex))
            _list.value = Result.success(mutableList)
        }
    }

    fun reload() {
        // The refreshed data arrives through the tabListResult source and overwrites any unsaved
        // edits.
        NewsTabManager.forceRefresh()
    }

    private fun getDefaultList(): List<TabEditorItem>? {
        return NewsTabManager.getDefaultTabList()?.let {
            createList(it)
        }
    }

    fun restore() {
        // If no default tab list exists, the current list stays unchanged.
        getDefaultList()?.let {
            _list.value = Result.success(it)
        }
    }

    fun saveUserEditResult(): LiveData<out Result<*>> {
        return _list.value?.getOrNull()?.let { list ->
            val order = list.filterIsInstance<TabEditorItem.Tab>().map { it.id }
            NewsTabManager.saveUserPreference(
                NewsUserTabOrderRequest(order)
            )
        } ?: MutableLiveData(Result.failure<Unit>(RuntimeException("no list to save")))
    }
}
