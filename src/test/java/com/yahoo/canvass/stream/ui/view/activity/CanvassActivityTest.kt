package com.yahoo.canvass.stream.ui.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.CanvassStandIn
import com.yahoo.canvass.R
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.external.api.OpenWebMigrationNoticeClickListener
import com.yahoo.canvass.stream.ui.view.fragment.OptionsDialogFragment
import com.yahoo.canvass.stream.ui.view.widget.CanvassBottomSheetBehavior
import com.yahoo.canvass.userprofile.ui.activity.FollowUsersListActivity
import com.yahoo.canvass.userprofile.ui.activity.UserProfileActivity
import com.yahoo.canvass.widget.carousel.ui.view.views.Carousel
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
import server.StandInServer
import java.net.URI
import java.time.Duration

/**
 * The comments screen: opened through Canvass.launchCanvassActivity, it asks the comments service
 * (its stand-in, at the canvass_api_base_url setting) for the context's messages with the
 * reader's cookies and lists them; a failed answer shows the unavailable text. An author's name
 * opens their profile (counts, activity, follow, followers), whose messages' options report abuse;
 * the replies sheet takes a reply, shown under the signed-in reader's name. The carousel a host
 * places shows the messages as cards.
 */
@RunWith(RobolectricTestRunner::class)
class CanvassActivityTest {
    private lateinit var server: StandInServer
    /**
     * The getter re-reads server.calls on each access, so a poll sees calls made since it last
     * looked; "GET /canvass/v1/messages?contextId=uuid-1" becomes "GET /canvass/v1/messages", so
     * counts compare endpoints whatever the query.
     */
    private val methods get() = server.calls.map { it.substringBefore('?') }

    @Before
    fun setUp() {
        // Starting also resets and re-initialises Canvass with the signed-in reader's cookies, so
        // no test carries over an earlier test's config or server.
        server = CanvassStandIn.start()
    }

    @After
    fun tearDown() {
        // Clearing the Canvass instance here lets the next test's init take effect instead of the
        // first config being kept.
        CanvassStandIn.stop(server)
    }

    /**
     * The default region and lang are what listsTheContextsMessages expects to find in the
     * request's query.
     */
    private fun openComments(
        params: CanvassParams = CanvassParams.Builder().contextId("uuid-1").namespace("abu").region("TW").lang("zh-Hant-TW").build()
    ): CanvassActivity {
        // The host only exists to receive the launch call and record the intent it starts.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Canvass.getInstance().launchCanvassActivity(host, params)
        // Under Robolectric the screen is not actually started; the recorded intent is taken from
        // the host's shadow and built by hand below.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(CanvassActivity::class.java, intent).setup().get()
    }

    /**
     * Returns silently when 30 seconds pass without the condition holding, leaving the following
     * assertion to report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Runs what has been posted to the main looper, so results handed over from other
            // threads reach the views; the sleep gives those threads time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * A RecyclerView creates its child views only when laid out; without this, getChildAt(0) would
     * be null even when the adapter has items.
     */
    private fun layOut(list: RecyclerView, width: Int = 1080) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, width, 1920)
    }

    @Test
    fun listsTheContextsMessages() {
        val activity = openComments()
        val stream = activity.findViewById<RecyclerView>(R.id.canvass_stream_view)
        // The adapter may still be null before the stream is attached, hence the fallback to zero.
        waitFor { (stream.adapter?.itemCount ?: 0) > 0 }
        layOut(stream)

        // The most up-voted first, then the newest.
        assertEquals(3, stream.adapter!!.itemCount)
        // Child 0 is the top row because the list was just laid out and never scrolled.
        val first = stream.getChildAt(0)
        assertEquals("Amy", first.findViewById<TextView>(R.id.canvass_message_author_name).text.toString())
        assertEquals("First & best #rain", first.findViewById<TextView>(R.id.canvass_message_content).text.toString())
        assertEquals("2", first.findViewById<TextView>(R.id.canvass_message_up_vote_count).text.toString())
        assertEquals("Second #election", stream.getChildAt(1).findViewById<TextView>(R.id.canvass_message_content).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.canvass_stream_status).visibility)

        // The query is compared as a set of pairs, so the order in which parameters are appended
        // does not matter.
        val uri = URI(server.calls.first { it.startsWith("GET /canvass/v1/messages?") }.substringAfter(' '))
        assertEquals(setOf("contextId=uuid-1", "namespace=abu", "sortBy=popular", "region=TW", "lang=zh-Hant-TW"),
            uri.query.split("&").toSet())
    }

    @Test
    fun theCloseViewHidesTheSheetAndClosesTheScreen() {
        val activity = openComments()
        // Advancing the clock one second runs delayed tasks, so the screen is settled before the
        // close view is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.dismiss_image_view).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Both the sheet state and finishing are checked, so a screen that finishes without hiding
        // its sheet fails too.
        assertEquals(CanvassBottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMessagesReplyCountOpensItsRepliesInTheReplySheet() {
        val activity = openComments()
        val stream = activity.findViewById<RecyclerView>(R.id.canvass_stream_view)
        waitFor { (stream.adapter?.itemCount ?: 0) > 0 }
        layOut(stream)
        stream.getChildAt(0).findViewById<View>(R.id.canvass_message_reply_count).performClick()

        // The reply count's click starts the next screen from the comments activity, so its
        // shadow, not the host's, holds the intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ReplyActivity::class.java.name, intent.component!!.className)
        val reply = Robolectric.buildActivity(ReplyActivity::class.java, intent).setup().get()
        val replies = reply.findViewById<RecyclerView>(R.id.canvass_stream_view)
        waitFor { (replies.adapter?.itemCount ?: 0) > 0 }
        layOut(replies)

        assertEquals(1, replies.adapter!!.itemCount)
        assertEquals("A reply", replies.getChildAt(0).findViewById<TextView>(R.id.canvass_message_content).text.toString())

        // The sheet takes a reply: posted to the message, then the replies are asked for again.
        assertEquals(View.VISIBLE, reply.findViewById<View>(R.id.canvass_compose_container).visibility)
        val box = reply.findViewById<EditText>(R.id.canvass_message_box)
        box.setText("Me too")
        reply.findViewById<View>(R.id.canvass_post_button).performClick()
        // Replies are expected to be fetched twice, once on opening and once after the post, and
        // the list must show both replies before the checks go on.
        waitFor { methods.count { it == "GET /canvass/v1/messages/m1/replies" } == 2 && replies.adapter!!.itemCount == 2 }
        assertTrue(methods.contains("POST /canvass/v1/messages/m1/replies"))
        layOut(replies)
        // Compared as a set because the order of the two reply rows is not asserted.
        assertEquals(setOf("A reply", "Me too"),
            (0 until 2).map { replies.getChildAt(it).findViewById<TextView>(R.id.canvass_message_content).text.toString() }.toSet())
        // The reply is the signed-in reader's, whom the cookies name.
        val mine = (0 until 2).map { replies.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.canvass_message_content).text.toString() == "Me too" }
        assertEquals("Alice Chen", mine.findViewById<TextView>(R.id.canvass_message_author_name).text.toString())
        // The box is expected to be emptied after a successful post.
        assertEquals("", box.text.toString())

        // A tap beside the sheet slides it out and closes the screen.
        reply.findViewById<View>(R.id.canvass_dim_background).performClick()
        // One second of clock time lets the sheet's exit run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(reply.isFinishing)
    }

    /** Opens the profile of the first message's author the way a reader does: a tap on the name. */
    private fun openAuthorsProfile(): UserProfileActivity {
        val activity = openComments()
        val stream = activity.findViewById<RecyclerView>(R.id.canvass_stream_view)
        waitFor { (stream.adapter?.itemCount ?: 0) > 0 }
        layOut(stream)
        stream.getChildAt(0).findViewById<View>(R.id.canvass_message_author_name).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
    }

    /** The first row of the profile's activity tab, once it has loaded. */
    private fun firstActivityRow(profile: UserProfileActivity): View {
        var rows: RecyclerView? = null
        // The activity tab's list may not exist when polling starts, so it is looked up again on
        // each round and kept for the layout below.
        waitFor { rows = profile.findViewById(R.id.user_activity_stream_recycler_view); (rows?.adapter?.itemCount ?: 0) > 0 }
        layOut(rows!!)
        return rows!!.getChildAt(0)
    }

    @Test
    fun anAuthorsNameOpensTheirProfileWithCountsActivityAndFollow() {
        val profile = openAuthorsProfile()
        val followers = profile.findViewById<TextView>(R.id.user_profile_header_followers_count)
        // Header counts load asynchronously; empty text means the profile has not been answered
        // yet.
        waitFor { followers.text.isNotEmpty() }
        assertEquals("Amy", profile.findViewById<TextView>(R.id.user_profile_header_name).text.toString())
        assertEquals("1 comment", profile.findViewById<TextView>(R.id.user_profile_header_comment_count).text.toString())
        assertEquals("2 followers", followers.text.toString())
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.user_profile_header_follow_button).visibility)

        // The activity tab lists what the commenter did, under the article it happened on.
        val row = firstActivityRow(profile)
        assertEquals("Amy commented", row.findViewById<TextView>(R.id.user_activity_heading).text.toString())
        assertEquals("Rivers rise after a week of rain", row.findViewById<TextView>(R.id.user_activity_context_info_title).text.toString())
        assertEquals("First & best #rain", row.findViewById<TextView>(R.id.user_activity_message).text.toString())

        // Following the commenter (the reader is signed in) is sent, then counted.
        profile.findViewById<View>(R.id.user_profile_header_follow_button).performClick()
        // The count goes from 2 to 3 only once the follow call has been answered, which is why
        // this waits before asserting.
        waitFor { followers.text.toString() == "3 followers" }
        assertEquals("3 followers", followers.text.toString())
        assertTrue(methods.contains("POST /canvass/v1/users/u1/follow"))
        assertEquals("Following", profile.findViewById<TextView>(R.id.user_profile_header_follow_button).text.toString())

        // The followers count opens the followers list; a row's button follows that user.
        followers.performClick()
        val listIntent = shadowOf(profile).nextStartedActivity
        assertEquals(FollowUsersListActivity::class.java.name, listIntent.component!!.className)
        val list = Robolectric.buildActivity(FollowUsersListActivity::class.java, listIntent).setup().get()
        val users = list.findViewById<RecyclerView>(R.id.follow_users_list_recycler_view)
        waitFor { (users.adapter?.itemCount ?: 0) > 0 }
        layOut(users)
        assertEquals("Bo", users.getChildAt(0).findViewById<TextView>(R.id.follow_user_list_item_name).text.toString())
        val followBo = users.getChildAt(0).findViewById<TextView>(R.id.follow_user_list_item_follow_button)
        followBo.performClick()
        // Each poll lays the list out again so pending adapter updates are applied to the row
        // holding followBo.
        waitFor { layOut(users); followBo.text.toString() == "Following" }
        assertTrue(methods.contains("POST /canvass/v1/users/u2/follow"))
        assertEquals("Following", followBo.text.toString())
    }

    @Test
    fun twoQuickFollowTapsCountTheReaderOnce() {
        val profile = openAuthorsProfile()
        val followers = profile.findViewById<TextView>(R.id.user_profile_header_followers_count)
        waitFor { followers.text.isNotEmpty() }
        assertEquals("2 followers", followers.text.toString())

        // The second tap comes before the service has answered the first.
        val follow = profile.findViewById<View>(R.id.user_profile_header_follow_button)
        follow.performClick()
        follow.performClick()
        // Both taps must reach the service before the result is judged; waiting for only one would
        // pass before the second answer could double the count.
        waitFor { methods.count { it == "POST /canvass/v1/users/u1/follow" } == 2 }
        // About half a second more of idling lets both answers land, so a count raised twice (2 +
        // 2 = 4) would show instead of the expected 2 + 1 = 3.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertEquals("3 followers", followers.text.toString())
    }

    @Test
    fun aMessagesOptionsReportItForTheReasonPicked() {
        val profile = openAuthorsProfile()
        firstActivityRow(profile).findViewById<View>(R.id.user_activity_message_more_options).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails when no options dialog, or more than one, is attached.
        val dialog = profile.supportFragmentManager.fragments.filterIsInstance<OptionsDialogFragment>().single()
        val list = dialog.optionsListView
        // The row view is built from the adapter and passed to performItemClick, so a tap works
        // whether or not the dialog's list has been laid out.
        fun tap(position: Int) = list.performItemClick(list.adapter.getView(position, null, list), position, 0)

        assertEquals(listOf("Report abuse", "Mute Amy"), (0 until list.adapter.count).map { dialog.optionsAdapter.getItem(it)!!.text })
        tap(0)
        // The reasons replace the options; the picked one is sent with the message.
        assertEquals("Harassment or hate speech", dialog.optionsAdapter.getItem(1)!!.text)
        // Picks the reason read at position 1 just above, which is what the abuse call should
        // carry.
        tap(1)
        waitFor { methods.contains("POST /canvass/v1/messages/m1/abuse") }

        assertTrue(methods.contains("POST /canvass/v1/messages/m1/abuse"))
        // Passes if the fragment is being removed or its dialog is no longer showing, since either
        // ends the options.
        assertTrue(dialog.isRemoving || dialog.dialog?.isShowing != true)
    }

    @Test
    fun theMoveNoticeShowsWhileTheHostListensAndTellsItWhenClosed() {
        var closed = 0
        val params = CanvassParams.Builder().contextId("uuid-1").namespace("abu").build()
        // The listener is set on the params before the screen opens, so the notice's close button
        // has a host to tell.
        params.openWebMigrationNoticeClickListener = object : OpenWebMigrationNoticeClickListener {
            override fun onCancelButtonClicked() {
                closed++
            }
        }
        val activity = openComments(params)
        val notice = activity.findViewById<View>(R.id.canvass_migration_message)
        assertEquals(View.VISIBLE, notice.visibility)

        activity.findViewById<View>(R.id.canvass_migration_message_close).performClick()
        // A count of exactly 1 shows one tap reaches the host listener once.
        assertEquals(1, closed)
        assertEquals(View.GONE, notice.visibility)
    }

    @Test
    fun aFailedAnswerShowsCommentsUnavailable() {
        // A context the service does not know.
        val activity = openComments(CanvassParams.Builder().contextId("uuid-none").namespace("abu").build())
        val status = activity.findViewById<TextView>(R.id.canvass_stream_status)
        val unavailable = activity.getString(R.string.canvass_comments_unavailable)
        // The unavailable text is read from resources, so the check holds whatever the text's
        // language.
        waitFor { status.text.toString() == unavailable }

        assertEquals(unavailable, status.text.toString())
        assertEquals(View.VISIBLE, status.visibility)
        // The adapter exists but stays empty when the service's answer is a failure.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.canvass_stream_view).adapter!!.itemCount)
    }

    @Test
    fun theCarouselShowsTheMessagesAsCardsWhoseActionsDoTheirJobs() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The carousel is built straight into a plain host, with no comments screen, and loads
        // through the Canvass instance set up in setUp.
        val carousel = Carousel(host)
        host.setContentView(carousel)
        // A limit of two cards plus the view-all option gives the three items counted below.
        carousel.load(CanvassParams.Builder().contextId("uuid-1").namespace("abu").carouselItemLimit(2).enableCarouselViewAll(true).build())
        val cards = carousel.findViewById<RecyclerView>(R.id.canvass_carousel_cards)
        waitFor { (cards.adapter?.itemCount ?: 0) > 0 }
        layOut(cards, 3000)

        // Two messages, then "View all".
        assertEquals(3, cards.adapter!!.itemCount)
        val first = cards.getChildAt(0)
        assertEquals("Amy", first.findViewById<TextView>(R.id.carousel_card_author_name).text.toString())
        assertEquals("First & best #rain", first.findViewById<TextView>(R.id.carousel_card_body_text).text.toString())
        assertEquals("2", first.findViewById<TextView>(R.id.carousel_card_upvote).text.toString())
        assertEquals("Second #election", cards.getChildAt(1).findViewById<TextView>(R.id.carousel_card_body_text).text.toString())

        first.findViewById<View>(R.id.carousel_card_reply).performClick()
        assertEquals(ReplyActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // The first card starts at 2 up and 0 down; the down tap shows 1 at once, before the vote
        // is sent.
        first.findViewById<View>(R.id.carousel_card_downvote).performClick()
        assertEquals("1", first.findViewById<TextView>(R.id.carousel_card_downvote).text.toString())
        waitFor { methods.contains("PUT /canvass/v1/messages/m1/vote") }
        // An up vote over the down vote moves it across.
        first.findViewById<View>(R.id.carousel_card_upvote).performClick()
        // Switching to up moves the reader's vote: up goes from 2 to 3 and the down count drops
        // back to zero, shown as empty text.
        assertEquals("3", first.findViewById<TextView>(R.id.carousel_card_upvote).text.toString())
        assertEquals("", first.findViewById<TextView>(R.id.carousel_card_downvote).text.toString())
        waitFor { methods.count { it == "PUT /canvass/v1/messages/m1/vote" } == 2 }
        // The service now counts the reader's up vote.
        val counted = kotlinx.coroutines.runBlocking {
            Canvass.getInstance().getMessages(CanvassParams.Builder().contextId("uuid-1").namespace("abu").build(), "popular")
        }.getOrThrow().first()
        assertEquals(3, counted.reactionStats.upVoteCount)

        // Laid out again at 3000 wide so the third item, the view-all tile at index 2, exists to
        // be clicked.
        layOut(cards, 3000)
        cards.getChildAt(2).performClick()
        assertEquals(CanvassActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // The carousel's own open control must also start the comments screen, not only the
        // view-all tile.
        carousel.findViewById<View>(R.id.canvass_carousel_open).performClick()
        assertEquals(CanvassActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
