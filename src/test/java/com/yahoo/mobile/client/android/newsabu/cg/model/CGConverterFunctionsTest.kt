package com.yahoo.mobile.client.android.newsabu.cg.model

import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent.ContentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the news stream's CG rows rest on: which link a content opens, and its time. */
class CGConverterFunctionsTest {

    @Test
    fun articleLikeContentOpensItsClickThroughLinkElseItsCanonicalOne() {
        for (type in listOf(ContentType.STORY, ContentType.VIDEO, ContentType.SLIDESHOW)) {
            assertEquals("https://click", getUrlByContentType(type, "https://click", "https://canonical", "https://provider"))
            assertEquals("https://canonical", getUrlByContentType(type, null, "https://canonical", "https://provider"))
        }
    }

    @Test
    fun webpageOpensOnlyTheProvidersPage() {
        assertEquals("https://provider", getUrlByContentType(ContentType.WEBPAGE, "https://click", "https://canonical", "https://provider"))
        assertNull(getUrlByContentType(ContentType.WEBPAGE, "https://click", "https://canonical", null))
    }

    @Test
    fun publishTimeIsReadAsEpochSecondsAndABrokenOneAsNone() {
        assertEquals(1_700_000_000L, "2023-11-14T22:13:20Z".convertDateTimeToEpochSecond())
        assertNull("yesterday".convertDateTimeToEpochSecond())
    }
}
