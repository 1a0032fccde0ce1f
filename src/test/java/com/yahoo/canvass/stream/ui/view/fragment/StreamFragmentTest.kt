package com.yahoo.canvass.stream.ui.view.fragment

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.yahoo.canvass.CanvassTestServer
import com.yahoo.canvass.R
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.view.activity.CanvassActivity
import com.yahoo.canvass.widget.trendingtags.ui.view.views.TagView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The comments stream against the comments service on loopback. Its compose box (the params enable
 * editing): a post shows as an unposted row until the service has it, a failed one offers repost
 * or delete; while the reader writes, the service's trending tags are suggested over the stream.
 * An image message's row shows its picture under its text. Over a context's stream, a tap on a
 * trending tag shows that tag's messages. Comments posted
 * while the reader was away are told of in the new-comments bar.
 */
@RunWith(RobolectricTestRunner::class)
class StreamFragmentTest {
    private lateinit var server: HttpServer
    private val methods = CopyOnWriteArrayList<String>()
    private val bodies = CopyOnWriteArrayList<String>()
    private val queries = CopyOnWriteArrayList<String>()
    private var postCode = 200
    private val postAnswered = CountDownLatch(1)
    @Volatile
    private var messageCount = 1
    private var messagesJson = """{"messages":[{"messageId":"m1","contextId":"uuid-1","author":{"id":"u1","displayName":"Amy"},
        "details":{"content":"First"}}]}"""

    @Before
    fun setUp() {
        server = CanvassTestServer.start { exchange ->
            methods.add(exchange.requestMethod + " " + exchange.requestURI.path)
            bodies.add(String(exchange.requestBody.readBytes()))
            queries.add(exchange.requestURI.path + "?" + exchange.requestURI.query)
            val (code, text) = when {
                exchange.requestMethod == "POST" -> {
                    postAnswered.await(10, TimeUnit.SECONDS)
                    postCode to "{}"
                }
                exchange.requestURI.path.endsWith("/messages/count") -> 200 to """{"count":$messageCount}"""
                exchange.requestURI.path.endsWith("/tags/trending") -> 200 to """{"tags":["election","rain"],"source":"trending"}"""
                else -> 200 to messagesJson
            }
            val bytes = text.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    @After
    fun tearDown() {
        postAnswered.countDown()
        CanvassTestServer.stop(server)
    }

    private fun commentsController(): ActivityController<CanvassActivity> {
        val params = CanvassParams.Builder().contextId("uuid-1").namespace("abu").build()
        params.enableEditMode = true
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Canvass.getInstance().launchCanvassActivity(host, params)
        return Robolectric.buildActivity(CanvassActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    private fun openComments(): CanvassActivity = commentsController().get()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun post(activity: CanvassActivity, text: String): RecyclerView {
        val stream = activity.findViewById<RecyclerView>(R.id.canvass_stream_view)
        waitFor { (stream.adapter?.itemCount ?: 0) > 0 }
        activity.findViewById<EditText>(R.id.canvass_message_box).setText(text)
        activity.findViewById<View>(R.id.canvass_post_button).performClick()
        return stream
    }

    /** The first row once [condition] holds for it (the list laid out anew each time). */
    private fun firstRowWhen(stream: RecyclerView, condition: (View) -> Boolean): View {
        waitFor { layOut(stream); stream.getChildAt(0)?.let(condition) == true }
        return stream.getChildAt(0)
    }

    @Test
    fun aPostShowsAsUnpostedUntilTheServiceHasIt() {
        val stream = post(openComments(), "Hello all")

        val row = firstRowWhen(stream) { it.findViewById<View>(R.id.action_message)?.visibility == View.VISIBLE }
        assertEquals("Posting…", row.findViewById<TextView>(R.id.action_message).text.toString())
        assertEquals("Hello all", row.findViewById<TextView>(R.id.canvass_message_content).text.toString())
        assertEquals(2, stream.adapter!!.itemCount)

        postAnswered.countDown()
        waitFor { methods.count { it == "GET /canvass/v1/messages" } == 2 && stream.adapter!!.itemCount == 1 }
        assertTrue(methods.contains("POST /canvass/v1/messages"))
        assertTrue(bodies.any { it.contains("\"content\":\"Hello all\"") })
        assertEquals(1, stream.adapter!!.itemCount)
        assertEquals("First", firstRowWhen(stream) { true }.findViewById<TextView>(R.id.canvass_message_content).text.toString())
    }

    @Test
    fun aFailedPostOffersRepostOrDeleteAndDeleteDropsIt() {
        postCode = 500
        postAnswered.countDown()
        val stream = post(openComments(), "Hello all")

        val row = firstRowWhen(stream) { it.findViewById<View>(R.id.positive_action)?.visibility == View.VISIBLE }
        assertEquals("Repost", row.findViewById<TextView>(R.id.positive_action).text.toString())
        assertEquals("Delete", row.findViewById<TextView>(R.id.negative_action).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.action_message).visibility)

        // Repost sends it again (it fails again); delete drops the row, leaving the service's messages.
        row.findViewById<View>(R.id.positive_action).performClick()
        waitFor { methods.count { it == "POST /canvass/v1/messages" } == 2 }
        firstRowWhen(stream) { it.findViewById<View>(R.id.negative_action)?.visibility == View.VISIBLE }
            .findViewById<View>(R.id.negative_action).performClick()
        waitFor { stream.adapter!!.itemCount == 1 }
        assertEquals(2, methods.count { it == "POST /canvass/v1/messages" })
        assertEquals("First", firstRowWhen(stream) { true }.findViewById<TextView>(R.id.canvass_message_content).text.toString())
    }

    @Test
    fun writingSuggestsTheTrendingTagsAndATapWritesOneIn() {
        val activity = openComments()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.canvass_stream_fragment_container) as StreamFragment
        waitFor { fragment.trendingTagsAdapter != null }
        val box = activity.findViewById<EditText>(R.id.canvass_message_box)
        val panel = activity.findViewById<View>(R.id.canvass_trending_tags_stream_container)
        assertEquals(View.GONE, panel.visibility)

        box.requestFocus()
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals("trending", fragment.trendingSource)
        val tags = activity.findViewById<RecyclerView>(R.id.canvass_suggested_tags_view)
        layOut(fragment.requireView())
        assertEquals(listOf("#", "#election", "#rain"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })

        box.setText("Vote ")
        box.setSelection(box.text.length)
        tags.getChildAt(1).performClick()
        assertEquals("Vote #election ", box.text.toString())

        // A touch on the stream above the suggestions closes them.
        val time = SystemClock.uptimeMillis()
        panel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, tags.y / 2, 0))
        assertEquals(View.GONE, panel.visibility)
        assertTrue(!box.hasFocus())
    }

    @Test
    fun commentsPostedWhileTheReaderWasAwayShowInTheBarAndATapShowsThem() {
        val controller = commentsController()
        val bar = controller.get().findViewById<View>(R.id.canvass_new_reactions_count_container)
        // The screen's header and the stream each count the context's messages once.
        waitFor { methods.count { it == "GET /canvass/v1/messages/count" } == 2 }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, bar.visibility)

        messageCount = 3
        controller.pause().resume()
        waitFor { bar.visibility == View.VISIBLE }
        assertEquals("2 new comments: tap to show them",
            controller.get().findViewById<TextView>(R.id.canvass_new_reactions_count).text.toString())

        bar.performClick()
        assertEquals(View.GONE, bar.visibility)
        waitFor { methods.count { it == "GET /canvass/v1/messages" } == 2 }
        assertEquals(2, methods.count { it == "GET /canvass/v1/messages" })
    }

    @Test
    fun aTrendingTagTapShowsTheMessagesOfTheSelectedTags() {
        val activity = openComments()
        val tagView = activity.findViewById<TagView>(R.id.canvass_trending_tag_view)
        waitFor { tagView.childCount == 2 }
        assertEquals(View.VISIBLE, tagView.visibility)
        assertEquals("rain", tagView.getChildAt(1).findViewById<TextView>(R.id.canvass_tag_label).text.toString())

        tagView.getChildAt(1).performClick()
        waitFor { queries.any { it.startsWith("/canvass/v1/messages?") && it.contains("tags=rain") } }
        assertTrue(queries.any { it.startsWith("/canvass/v1/messages?") && it.contains("tags=rain") })
        assertTrue(tagView.getChildAt(1).isSelected)

        // A second tap unselects it: the stream shows all messages again.
        tagView.getChildAt(1).performClick()
        waitFor { methods.count { it == "GET /canvass/v1/messages" } == 3 }
        assertFalse(tagView.getChildAt(1).isSelected)
        assertFalse(queries.last { it.startsWith("/canvass/v1/messages?") }.contains("tags="))
    }

    @Test
    fun anImageMessagesRowShowsItsPictureUnderItsTextBesideTheAuthorsPicture() {
        messagesJson = """{"messages":[{"messageId":"m3","contextId":"uuid-1","author":{"id":"u1","displayName":"Amy"},
            "details":{"content":"Look","imageMessageDetails":[{"imageMessageDetailsImage":{"resolutions":[
            {"url":"http://localhost:8091/canvass/v1/a.png","width":640,"height":480}]}}]}}]}"""
        val stream = openComments().findViewById<RecyclerView>(R.id.canvass_stream_view)

        val row = firstRowWhen(stream) { it.findViewById<View>(R.id.image_message) != null }
        val text = row.findViewById<TextView>(R.id.canvass_message_content)
        val image = row.findViewById<View>(R.id.image_message)
        val footer = row.findViewById<View>(R.id.canvass_comment_footer)
        assertEquals("Look", text.text.toString())
        assertTrue(text.left >= row.findViewById<View>(R.id.canvass_message_author_image).right)
        assertTrue(text.top >= row.findViewById<View>(R.id.canvass_message_author_name).bottom)
        assertEquals(text.left, image.left)
        assertTrue(image.top >= text.bottom)
        assertTrue(footer.top >= image.bottom)
        assertTrue(row.height >= footer.bottom)
    }
}
