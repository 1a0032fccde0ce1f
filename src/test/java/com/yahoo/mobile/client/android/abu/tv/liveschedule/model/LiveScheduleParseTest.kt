/*
 * Builds tvLiveSchedule replies from JSON text and parses them day by day with toLiveSchedule, the
 * same way the repository does. One test checks the days, the today flag, each program's videos in
 * order, the live flag and image lookup by tag. The other checks that a single video with missing
 * fields makes the whole parse throw JSONException.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.model

import com.yahoo.mobile.client.android.abu.common.utils.map
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveScheduleParseTest {
    /**
     * A complete video object. uuid also fills the title and the image url, and liveState is what
     * decides isLive.
     */
    private fun video(uuid: String, liveState: String) = """{"scheduledTime":"20:00","uuid":"$uuid","title":"t-$uuid",
        "mainImage":{"originalWidth":640,"originalHeight":360,
            "resolutions":[{"url":"https://img/$uuid","width":320,"height":180,"tag":"small"}]},
        "viewCount":12,"liveState":"$liveState"}"""

    /**
     * Two days: the first has scheduleDate equal to todayDate and holds the given videos, and the
     * second is the next day with no programs.
     */
    private fun reply(videos: String) = JSONObject("""{"data":{"tvLiveSchedule":[
        {"todayDate":"2024-01-02","scheduleDate":"2024-01-02","programList":[{"title":"News","uuid":"p1","videos":[$videos]}]},
        {"todayDate":"2024-01-02","scheduleDate":"2024-01-03","programList":[]}]}}""")

    // As LiveVideoRepositoryImpl reads the reply.
    private fun parse(reply: JSONObject) =
        reply.getJSONObject("data").getJSONArray("tvLiveSchedule").map { it.toLiveSchedule() }

    @Test
    fun liveScheduleReplyGivesEachDayWithItsProgramsAndVideos() {
        val days = parse(reply(video("v1", "live") + "," + video("v2", "upcoming")))

        assertEquals(2, days.size)
        assertTrue(days[0].isToday)
        assertFalse(days[1].isToday)
        val videos = days[0].programList.single().videos
        assertEquals(listOf("v1", "v2"), videos.map { it.uuid })
        // liveState "live" gives isLive true, and "upcoming" gives false.
        assertTrue(videos[0].isLive)
        assertFalse(videos[1].isLive)
        // The tag "small" picks the one resolution whose url carries the video's uuid.
        assertEquals("https://img/v1", videos[0].mainImage.getImageUrlFromTag("small"))
    }

    @Test(expected = JSONException::class)
    fun oneMalformedVideoFailsTheWholeSchedule() {
        // The second video has only a uuid, so the parse throws instead of skipping that video.
        parse(reply(video("v1", "live") + """,{"uuid":"v2"}"""))
    }
}
