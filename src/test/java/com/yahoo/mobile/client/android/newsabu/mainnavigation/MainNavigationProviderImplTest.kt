/*
 * Checks the bottom bar built by MainNavigationProviderImpl: the tab order, the space id paired
 * with each tab, the default navigation item, and that looking tabs up by navigation id
 * round-trips, with null for an id that belongs to no tab.
 */
package com.yahoo.mobile.client.android.newsabu.mainnavigation

import com.yahoo.mobile.client.android.abu.common.app.NewsAppMainTab
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.i13n.SpaceIdsGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainNavigationProviderImplTest {

    @Before
    fun setUp() {
        // SpaceIdUtils gets the app's SpaceIdsGroup before every test, ahead of building the
        // provider whose tabs carry space ids.
        SpaceIdUtils.init(SpaceIdsGroup())
    }

    @Test
    fun bottomBarHasNewsTvAndMyWithNewsAsDefault() {
        val provider = MainNavigationProviderImpl()

        assertEquals(listOf(NewsAppMainTab.NEWS, NewsAppMainTab.TV, NewsAppMainTab.MY), provider.getTabs().map { it.tab })
        assertEquals(listOf(985587718L, 964319671L, 964319968L), provider.getTabs().map { it.spaceId })
        assertEquals(R.id.main_navigation_item1, provider.getDefaultNavigationId())
        // Turning TV into its navigation id and back must give TV again, while main_container
        // matches no tab, so its lookup gives null.
        assertEquals(NewsAppMainTab.TV, provider.getTabByNavigationId(provider.getNavigationIdForTab(NewsAppMainTab.TV))?.tab)
        assertNull(provider.getTabByNavigationId(R.id.main_container))
    }
}
