/*
 * Defines lookups between main tabs, navigation ids and their MainNavigationTab entries, and which
 * tab is the default.
 */
package com.yahoo.mobile.client.android.newsabu.mainnavigation

import androidx.annotation.IdRes

import com.yahoo.mobile.client.android.abu.common.app.NewsAppMainTab

interface MainNavigationProvider {
    companion object {
        /**
         * Sentinel id for a tab with no navigation entry.
         */
        const val INVALID_NAVIGATION_ID = -1
    }

    fun getTabs(): List<MainNavigationTab>

    fun getDefaultTabIndex(): Int

    @IdRes
    fun getDefaultNavigationId(): Int

    @IdRes
    fun getNavigationIdForTab(tab: NewsAppMainTab): Int

    fun getTabByNavigationId(@IdRes navigationId: Int): MainNavigationTab?
}
