/*
 * Implements the navigation lookups over a fixed list of three tabs: NEWS, TV and MY, in that
 * order. Each lookup scans the list and returns the first match.
 */
package com.yahoo.mobile.client.android.newsabu.mainnavigation

import androidx.annotation.IdRes

import com.yahoo.mobile.client.android.abu.common.app.NewsAppMainTab
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.newsabu.R

class MainNavigationProviderImpl : MainNavigationProvider {
    /**
     * Space ids are copied from SpaceIdUtils.spaceIdGroup when this object is built, so a group
     * swapped in later is not reflected here.
     */
    private val tabs: List<MainNavigationTab> = listOf(
        MainNavigationTab(
            NewsAppMainTab.NEWS, 
            navigationResId = R.id.main_navigation_item1,
            iconResId = R.drawable.ic_btm_nav_news,
            labelResId = R.string.btm_nav_news,
            i13nName = "news",
            spaceId = SpaceIdUtils.spaceIdGroup.spaceIdApp
        ),
        MainNavigationTab(
            tab = NewsAppMainTab.TV,
            navigationResId = R.id.main_navigation_item2,
            iconResId = R.drawable.ic_btm_nav_tv,
            labelResId = R.string.btm_nav_tv,
            i13nName = "tv",
            spaceId = SpaceIdUtils.spaceIdGroup.spaceIdTv
        ),
        MainNavigationTab(
            tab = NewsAppMainTab.MY,
            navigationResId = R.id.main_navigation_item3,
            iconResId = R.drawable.ic_btm_nav_mine,
            labelResId = R.string.btm_nav_mine,
            i13nName = "my",
            spaceId = SpaceIdUtils.spaceIdGroup.spaceIdMy
        )
    )

    /**
     * A tab that is not in the list gives INVALID_NAVIGATION_ID (-1).
     */
    @IdRes
    override fun getNavigationIdForTab(tab: NewsAppMainTab): Int = tabs.firstOrNull { it.tab == tab }?.navigationResId
            ?: MainNavigationProvider.INVALID_NAVIGATION_ID

    /**
     * Returns null for an id that no tab uses.
     */
    override fun getTabByNavigationId(navigationId: Int): MainNavigationTab? =
        tabs.firstOrNull { it.navigationResId ==  navigationId}

    override fun getTabs() = tabs

    /**
     * Index 0 selects NEWS, so getDefaultNavigationId yields R.id.main_navigation_item1. This
     * needs tabs to be non-empty.
     */
    override fun getDefaultTabIndex(): Int = 0

    override fun getDefaultNavigationId() = tabs[getDefaultTabIndex()].navigationResId
}
