/*
 * Parses videoPersonalization replies with toNCPP13nStream and single videos with toNCPVideo. A
 * video without an id is dropped while the rest of the stream is kept. An entity without a type
 * defaults to "tv-channel". A canvass without contextId becomes null. A reply with no videos array
 * throws JSONException.
 */
package com.yahoo.mobile.client.android.abu.tv.ncp.model

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NCPP13nStreamParseTest {
    /**
     * Builds a video with every field the parser reads. A null id leaves the id key out entirely.
     * extra is inserted before the closing brace, so a non-empty extra must begin with a comma.
     */
    private fun video(id: String?, extra: String = "") = """{
        ${if (id != null) "\"id\":\"$id\"," else ""}
        "title":"t-$id","canonicalUrl":{"url":"https://tv.example/$id"},"pubDate":"2024-01-02T03:04:05Z",
        "description":"d","provider":{"id":"p1","displayName":"Provider"},
        "thumbnail":{"originalUrl":"https://img/$id","originalWidth":640,"originalHeight":360},
        "commentsAllowed":true $extra }"""

    @Test
    fun personalizedStreamKeepsTheWellFormedVideosAndTheLoadMoreIds() {
        // The first video carries canvass, entity and rating objects; the second is built with a
        // null id.
        val reply = JSONObject("""{"data":{"videoPersonalization":{
            "loadMoreUuids":["u3","u4"],
            "videos":[${video("v1", ""","canvass":{"contextId":"c1","count":5,"namespace":"ns"},
                "entity":{"id":"e1","categoryIds":["a"],"avatars":[]},"rating":{"targetKey":"k","thumbsUpCount":2}""")},
                ${video(null)}]}}}""")

        val stream = reply.toNCPP13nStream()

        assertEquals(listOf("u3", "u4"), stream.loadMoreUuidList)
        // The video without an id is dropped, not the whole stream.
        assertEquals(listOf("v1"), stream.videoList.map { it.id })
        val v1 = stream.videoList[0]
        assertEquals("Provider", v1.provider?.name)
        // contextId "c1", count 5 and namespace "ns" reach NCPCanvass unchanged.
        assertEquals(NCPCanvass("c1", 5, "ns"), v1.canvass)
        assertEquals(listOf("a"), v1.entity?.categoryIdList)
        assertEquals("k", v1.rating?.targetKey)
    }

    @Test
    fun anEntityWithoutATypeIsATvChannel() {
        val v = JSONObject(video("v3", ""","entity":{"id":"e3","title":"Coast Channel"}""")).toNCPVideo()
        assertEquals("tv-channel", v.entity?.type)
    }

    @Test
    fun canvassWithoutContextIdIsLeftOutAndAReplyWithoutVideosFails() {
        val v = JSONObject(video("v2", ""","canvass":{"count":1,"namespace":"ns"}""")).toNCPVideo()
        assertNull(v.canvass)

        // The reply has loadMoreUuids but no videos array. If the call returns, the AssertionError
        // fails the test, because the catch below only takes JSONException.
        try {
            JSONObject("""{"data":{"videoPersonalization":{"loadMoreUuids":[]}}}""").toNCPP13nStream()
            throw AssertionError("expected JSONException")
        } catch (expected: JSONException) {
        }
    }
}
