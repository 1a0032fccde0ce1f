/*
 * Contract a news tab child calls on its host, to ask for a tab list or widget refresh check for a
 * tab id (with a callback taking a widget list) and to report scroll values y and dy.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.common

import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPageHost
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab

interface NewsTabChildTabHost : NavigationItemPageHost {
    fun checkToRefreshTabListOrWidgets(tabId: String, latestWidgetsCallback: (List<NewsTab.Widget>) -> Unit)
    fun onPageScrolled(y: Int, dy: Int)
}
