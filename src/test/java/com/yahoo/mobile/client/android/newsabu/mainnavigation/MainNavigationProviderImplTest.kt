package com.yahoo.mobile.client.android.newsabu.mainnavigation

import com.yahoo.mobile.client.android.abu.common.app.NewsAppMainTab
import com.yahoo.mobile.client.android.abu.common.i13n.ISpaceIdsGroup
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.newsabu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainNavigationProviderImplTest {

    private class Ids : ISpaceIdsGroup {
        override val spaceIdApp = 1L
        override val spaceIdArticle = 2L
        override val spaceIdEntity = 3L
        override val spaceIdMBox = 4L
        override val spaceIdMy = 5L
        override val spaceIdMyFollow = 6L
        override val spaceIdMySave = 7L
        override val spaceIdSearchNews = 8L
        override val spaceIdSearchVideo = 9L
        override val spaceIdSidebar = 10L
        override val spaceIdTabPreference = 11L
        override val spaceIdTv = 12L
        override val spaceIdTvNowPlaying = 13L
        override val spaceIdTvLivechat = 14L
        override val spaceIdTvSchedule = 15L
        override val spaceIdWebView = 16L
    }

    @Before
    fun setUp() {
        SpaceIdUtils.init(Ids())
    }

    @Test
    fun bottomBarHasNewsTvAndMyWithNewsAsDefault() {
        val provider = MainNavigationProviderImpl()

        assertEquals(listOf(NewsAppMainTab.NEWS, NewsAppMainTab.TV, NewsAppMainTab.MY), provider.getTabs().map { it.tab })
        assertEquals(listOf(1L, 12L, 5L), provider.getTabs().map { it.spaceId })
        assertEquals(R.id.main_navigation_item1, provider.getDefaultNavigationId())
        assertEquals(NewsAppMainTab.TV, provider.getTabByNavigationId(provider.getNavigationIdForTab(NewsAppMainTab.TV))?.tab)
        assertNull(provider.getTabByNavigationId(R.id.main_container))
    }
}
