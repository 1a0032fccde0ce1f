/*
 * A thin ViewModel that forwards every call to the shared NewsTabManager and keeps no state of its
 * own. Because tabListResult is the manager's own LiveData, all instances observe the same result.
 */
package com.yahoo.mobile.client.android.newsabu.newstab

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTabListResult
import kotlin.Result

class NewsTabViewModel : ViewModel() {

    companion object {
        val TAG: String = NewsTabViewModel::class.java.simpleName
    }

    val tabListResult: LiveData<Result<NewsTabListResult>> = NewsTabManager.tabListResult

    fun checkToRefreshTabListOrWidgets(
        tabId: String,
        latestWidgetsCallback: (List<NewsTab.Widget>) -> Unit
    ) {
        // viewModelScope is passed so that coroutines launched in it end when this ViewModel is
        // cleared.
        NewsTabManager.checkToRefreshTabListOrWidgets(viewModelScope, tabId, latestWidgetsCallback)
    }

    fun initTabManager() {
        NewsTabManager.init()
    }

    fun updateTabList() {
        NewsTabManager.updateTabList()
    }
}
