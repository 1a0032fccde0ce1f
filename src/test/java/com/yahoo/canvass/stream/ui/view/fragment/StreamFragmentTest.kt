package com.yahoo.canvass.stream.ui.view.fragment

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.CanvassStandIn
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
import server.StandInServer

/**
 * The comments stream against the comments service's stand-in. Its compose box (the params enable
 * editing): a post shows as an unposted row until the service has it, a failed one offers repost
 * or delete; while the reader writes, the service's trending tags are suggested over the stream.
 * An image message's row shows its picture under its text. Over a context's stream, a tap on a
 * trending tag shows that tag's messages. Comments posted
 * while the reader was away are told of in the new-comments bar.
 */
@RunWith(RobolectricTestRunner::class)
class StreamFragmentTest {
    private lateinit var server: StandInServer
    private val methods get() = server.calls.map { it.substringBefore('?') }
    private val queries get() = server.calls.map { it.substringAfter(' ') }

    @Before
    fun setUp() {
        server = CanvassStandIn.start()
    }

    @After
    fun tearDown() {
        CanvassStandIn.stop(server)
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
        val end = System.currentTimeMillis() + 30_000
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

    private fun contents(stream: RecyclerView): List<String> {
        layOut(stream)
        // The rows on screen in the list's order (a row on its way out while animating is none of them).
        return (0 until stream.childCount).map { stream.getChildAt(it) }.filter { stream.getChildAdapterPosition(it) >= 0 }
            .sortedBy { stream.getChildAdapterPosition(it) }
            .map { it.findViewById<TextView>(R.id.canvass_message_content).text.toString() }
    }

    @Test
    fun aPostShowsAsUnpostedUntilTheServiceHasIt() {
        val stream = post(openComments(), "Hello all")

        // At once, before the service has answered, the post shows on top as being posted.
        layOut(stream)
        val row = stream.getChildAt(0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.action_message).visibility)
        assertEquals("Posting…", row.findViewById<TextView>(R.id.action_message).text.toString())
        assertEquals("Hello all", row.findViewById<TextView>(R.id.canvass_message_content).text.toString())
        assertEquals(4, stream.adapter!!.itemCount)

        // Then the stream is read again: the service's messages, the post among them.
        waitFor { methods.count { it == "GET /canvass/v1/messages" } == 2 && stream.adapter!!.itemCount == 4 && "Hello all" in contents(stream) }
        assertTrue(methods.contains("POST /canvass/v1/messages"))
        assertEquals(listOf("First & best #rain", "Hello all", "Second #election", "Third, on the #rain again"), contents(stream))
        assertTrue((0 until 4).all { stream.getChildAt(it).findViewById<View>(R.id.action_message)?.visibility != View.VISIBLE })
    }

    @Test
    fun aFailedPostOffersRepostOrDeleteAndDeleteDropsIt() {
        // The reader's session has lapsed (no T cookie), and the refresh fails: the service refuses the post.
        CanvassStandIn.stop(server)
        server = CanvassStandIn.start("Y=v=1&n=GUID-ALICE-7Q2;")
        val stream = post(openComments(), "Hello all")

        val row = firstRowWhen(stream) { it.findViewById<View>(R.id.positive_action)?.visibility == View.VISIBLE }
        assertEquals("Repost", row.findViewById<TextView>(R.id.positive_action).text.toString())
        assertEquals("Delete", row.findViewById<TextView>(R.id.negative_action).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.action_message).visibility)

        // Repost sends it again (it fails again); delete drops the row, leaving the service's messages.
        row.findViewById<View>(R.id.positive_action).performClick()
        waitFor { methods.count { it == "POST /canvass/v1/messages" } == 2 }
        var failed: View? = null
        waitFor { layOut(stream); failed = (0 until stream.childCount).map { stream.getChildAt(it) }
            .firstOrNull { it.findViewById<View>(R.id.negative_action)?.visibility == View.VISIBLE }; failed != null }
        failed!!.findViewById<View>(R.id.negative_action).performClick()
        waitFor { stream.adapter!!.itemCount == 3 }
        assertEquals(2, methods.count { it == "POST /canvass/v1/messages" })
        assertEquals(listOf("First & best #rain", "Second #election", "Third, on the #rain again"), contents(stream))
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
        // The namespace's tags, the most used first.
        assertEquals(listOf("#", "#rain", "#election"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })

        box.setText("Vote ")
        box.setSelection(box.text.length)
        tags.getChildAt(1).performClick()
        assertEquals("Vote #rain ", box.text.toString())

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

        // Two comments come from another reader meanwhile.
        controller.pause()
        CanvassStandIn.postAs("u2", "uuid-1", "Later one")
        CanvassStandIn.postAs("u2", "uuid-1", "Later two")
        controller.resume()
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
        assertEquals("election", tagView.getChildAt(1).findViewById<TextView>(R.id.canvass_tag_label).text.toString())
        val stream = activity.findViewById<RecyclerView>(R.id.canvass_stream_view)

        tagView.getChildAt(1).performClick()
        waitFor { stream.adapter!!.itemCount == 1 }
        assertTrue(queries.any { it.startsWith("/canvass/v1/messages?") && it.contains("tags=election") })
        assertEquals(listOf("Second #election"), contents(stream))
        assertTrue(tagView.getChildAt(1).isSelected)

        // A second tap unselects it: the stream shows all messages again.
        tagView.getChildAt(1).performClick()
        waitFor { methods.count { it == "GET /canvass/v1/messages" } == 3 && stream.adapter!!.itemCount == 3 }
        assertFalse(tagView.getChildAt(1).isSelected)
        assertFalse(queries.last { it.startsWith("/canvass/v1/messages?") }.contains("tags="))
    }

    @Test
    fun anImageMessagesRowShowsItsPictureUnderItsTextBesideTheAuthorsPicture() {
        val stream = openComments().findViewById<RecyclerView>(R.id.canvass_stream_view)

        waitFor { layOut(stream); (0 until stream.childCount).any { stream.getChildAt(it).findViewById<View>(R.id.image_message) != null } }
        val row = (0 until stream.childCount).map { stream.getChildAt(it) }.first { it.findViewById<View>(R.id.image_message) != null }
        val text = row.findViewById<TextView>(R.id.canvass_message_content)
        val image = row.findViewById<View>(R.id.image_message)
        val footer = row.findViewById<View>(R.id.canvass_comment_footer)
        assertEquals("Third, on the #rain again", text.text.toString())
        assertTrue(text.left >= row.findViewById<View>(R.id.canvass_message_author_image).right)
        assertTrue(text.top >= row.findViewById<View>(R.id.canvass_message_author_name).bottom)
        assertEquals(text.left, image.left)
        assertTrue(image.top >= text.bottom)
        assertTrue(footer.top >= image.bottom)
        assertTrue(row.height >= footer.bottom)
    }
}
