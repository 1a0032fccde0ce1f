/*
 * The query asks about a and b, and the answer lists only a. Every requested UUID gets a state: a
 * becomes saved and the absent b unsaved.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.model

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookmarkQueryResultTest {
    @Test
    fun confirmAnswerMarksListedUuidsSavedAndTheOthersUnsaved() {
        val json = JSONObject("""{"data":{"result":[{"uuid":"a"}]}}""")

        val states = json.toBookmarkQueryResult(listOf("a", "b")).states

        assertEquals(mapOf("a" to BookmarkState.STATE_SAVED, "b" to BookmarkState.STATE_UNSAVED), states)
    }
}
