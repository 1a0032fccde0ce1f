/*
 * Checks createNewsArticlePagerLaunchInfo. From a mixed stream it keeps only supported stories
 * whose UUID is non-null and non-empty, in stream order. It points the index at the clicked story
 * and carries its video flag and the registry key.
 */
package com.yahoo.mobile.client.android.abu.common.article

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsArticlePagerLaunchInfoTest {
    private data class Story(override val articleUUID: String?, override val isVideo: Boolean = false) :
        NewsArticlePagerSupportedData {
        override val articleTitle: String = "title"
    }

    @Test
    fun pagerOpensAtTheClickedStoryAmongTheOpenableOnes() {
        val clicked = Story("b", isVideo = true)
        // The "header" string, Story(null) and Story("") are dropped, leaving a, b, c. The clicked
        // "b" is therefore at index 1.
        val stream = listOf("header", Story(null), Story("a"), Story(""), clicked, Story("c"))
        val key = BreakingNewsLoaderRegistryKey("tw")

        val info = createNewsArticlePagerLaunchInfo(clicked, stream, key)!!

        assertEquals(listOf("a", "b", "c"), info.uuidList)
        assertEquals(1, info.index)
        assertEquals("b", info.currentUuid)
        assertEquals(true, info.isVideo)
        assertEquals(key, info.loaderRegistryKey)
        // A story without a UUID, or one not in the list, opens nothing.
        assertNull(createNewsArticlePagerLaunchInfo(Story(null), stream, key))
        assertNull(createNewsArticlePagerLaunchInfo(Story("z"), stream, key))
    }
}
