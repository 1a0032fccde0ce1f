package landaZo.core.presentation.flow.conversation

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import landaZo.CommentsStandIn
import landaZo.CommentsStandIn.Companion.await
import landaZo.CommentsStandIn.Companion.awaitOnMain
import landaZo.CommentsStandIn.Companion.texts
import landaZo.common.api.ui.authentication.LoginDelegate
import landaZo.common.internal.ads.SPAdSize
import landaZo.common.internal.ads.SPGoogleAdsBannerListener
import landaZo.common.internal.ads.SPGoogleAdsInterstitialListener
import landaZo.common.internal.ads.SPGoogleAdsProvider
import landaZo.core.LandaZoSdkManager
import landaZo.core.R
import landaZo.core.presentation.navigation.NavigationActivity
import landaZo.sdk.LandaZo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * What a reader does on the conversation screen the host opens (LandaZo.getConversationIntent), against the comments
 * API's stand-in: edits their own comment through its menu; learns why their blocked comment is hidden and appeals
 * it; deletes their comment, after which the conversation still reads; sees another reader's new comment come in
 * through the realtime polls; on a monetized spot, opened from the article's pre-conversation widget, the host's ads
 * provider fills the conversation's banner; on a spot that forces sign-up, a guest who posts is sent to the host's
 * login; on a spot where only signed-in readers vote, a guest who likes a comment is sent there too, and the
 * conversation is read afresh once the host signs them in.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderJobsTest {

    private lateinit var server: CommentsStandIn
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = CommentsStandIn()
    }

    @After
    fun stopServer() {
        LandaZo.setLoginDelegate(null)
        LandaZo.setGoogleAdsProvider(null)
        server.close()
    }

    private fun launch(intent: Intent) = server.shown(Robolectric.buildActivity(NavigationActivity::class.java, intent))

    private fun openConversation(): NavigationActivity {
        val activity = launch(await<Intent> { LandaZo.getConversationIntent(app, "post-1", it) })
        awaitOnMain { texts(activity.window.decorView).contains("The bridge on Mill Road is closed again.") }
        return activity
    }

    private fun rowOf(activity: NavigationActivity, text: String): View =
        CommentsStandIn.rowOf(activity.findViewById(R.id.landazo_core_list), text)

    /** The contexts from which the SDK asks the host's login delegate to sign a reader in. */
    private fun loginRequests(): List<Context> = CopyOnWriteArrayList<Context>().also { asked ->
        LandaZo.setLoginDelegate(object : LoginDelegate {
            override fun startLoginUIFlow(activity: Context) {
                asked += activity
            }
        })
    }

    /** A tap on the link part of a text (its clickable span). */
    private fun tapLink(view: TextView) {
        val text = view.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(view)
    }

    @Test
    fun theAuthorOfABlockedCommentLearnsWhyAndAppeals() {
        server.initSdk()
        server.signIn("u3")
        val activity = openConversation()
        val status = rowOf(activity, "When will the park be cleaned up?").findViewById<TextView>(R.id.landazo_core_moderation_status_message)

        tapLink(status)
        var appeal: TextView? = null
        awaitOnMain { appeal = activity.findViewById(R.id.appealDescriptionTv); appeal?.isShown == true && appeal!!.text is Spanned }
        tapLink(appeal!!)

        var reasons: RecyclerView? = null
        awaitOnMain { reasons = activity.findViewById(R.id.recyclerView); reasons?.findViewHolderForAdapterPosition(0) != null }
        reasons!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitOnMain { activity.findViewById<View>(R.id.btnSubmit).isEnabled }
        activity.findViewById<View>(R.id.btnSubmit).performClick()

        awaitOnMain { server.callsTo("/conversation/appeal") == listOf("POST /conversation/appeal") }
    }

    @Test
    fun theAuthorEditsTheirCommentThroughItsMenu() {
        server.initSdk()
        server.signIn("u2")
        val activity = openConversation()

        pick(activity, "Good to see the flood wall held.", R.string.landazo_core_edit)
        awaitOnMain { activity.findViewById<EditText>(R.id.commentText)?.text.toString() == "Good to see the flood wall held." }

        activity.findViewById<EditText>(R.id.commentText).setText("Good to see the flood wall held, again.")
        awaitOnMain { activity.findViewById<View>(R.id.btnPost).isEnabled }
        activity.findViewById<View>(R.id.btnPost).performClick()

        awaitOnMain { server.callsTo("/conversation/comment") == listOf("PATCH /conversation/comment") }
        // The row shows the new text (followed by its edited mark).
        awaitOnMain { texts(activity.findViewById(R.id.landazo_core_list)).any { it.startsWith("Good to see the flood wall held, again.") } }
    }

    /** Picks [item] from the menu of the comment that shows [text]. */
    private fun pick(activity: NavigationActivity, text: String, item: Int) {
        rowOf(activity, text).findViewById<View>(R.id.landazo_core_more_comments).performClick()
        var menu: ListView? = null
        awaitOnMain { menu = shadowOf(app).latestPopupWindow?.contentView?.let(::listIn); (menu?.childCount ?: 0) > 0 }
        val position = (0 until menu!!.childCount).first { texts(menu!!.getChildAt(it)).contains(activity.getString(item)) }
        menu!!.performItemClick(menu!!.getChildAt(position), position, menu!!.getItemIdAtPosition(position))
    }

    @Test
    fun afterTheAuthorDeletesTheirCommentTheConversationStillListsTheOthers() {
        server.initSdk()
        server.signIn("u2")
        pick(openConversation(), "Good to see the flood wall held.", R.string.landazo_core_delete)
        var dialog: AlertDialog? = null
        awaitOnMain { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitOnMain { server.callsTo("/conversation/comment") == listOf("DELETE /conversation/comment") }

        // Read afresh, the conversation lists the other comments, and the deleted one without its text.
        val again = openConversation()
        assertTrue(texts(again.findViewById(R.id.landazo_core_list)).none { it == "Good to see the flood wall held." })
    }

    @Test
    fun anotherReadersCommentOfOnlyAVideoIsLeftOutAndTheConversationStillReads() {
        server.initSdk()
        // Straight to the service, as CommentsStandIn.postAsAnotherReader, with a video as the comment's only content.
        val connection = java.net.URL(app.getString(R.string.landazo_core_api_base_url) + "conversation/comment").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("x-post-id", "post-1")
        connection.outputStream.use { it.write("""{"content":[{"id":"v","type":"video","url":"http://localhost/clip.mp4"}]}""".toByteArray()) }
        assertEquals(200, connection.responseCode)

        openConversation()
    }

    @Test
    fun anotherReadersCommentComesInThroughRealtimeWithTheCountsKept() {
        // A spot whose config turns realtime and its new-comment indicator on.
        server.initSdk("sp_live")
        val activity = openConversation()
        val count = activity.findViewById<TextView>(R.id.tvCommentsCount)
        // The post's approved comments and replies.
        assertEquals(activity.getString(R.string.landazo_core_comments_count, "5"), count.text.toString())
        val polls = { server.callsTo("/conversation/realtime/read").size }
        awaitOnMain(30_000) { polls() == 1 }
        val firstPoll = System.currentTimeMillis()

        server.postAsAnotherReader("post-1", "The water is down to the second step.")
        // The next poll comes when the first answer said (15 s on), not at once nor at the SDK's own 10 s.
        awaitOnMain(30_000) { polls() == 2 }
        assertTrue(System.currentTimeMillis() - firstPoll >= 14_000)
        val indicator = activity.findViewById<View>(R.id.llRealtimeLayout)
        awaitOnMain { indicator.isShown && texts(indicator).contains("1 new comment") }

        // A tap on the indicator lists the new comment, and the count has it.
        val down = android.os.SystemClock.uptimeMillis()
        indicator.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        indicator.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        rowOf(activity, "The water is down to the second step.")
        assertEquals(activity.getString(R.string.landazo_core_comments_count, "6"), count.text.toString())
        assertEquals(2, polls())
    }

    @Test
    fun realtimePollsAgainWhenTheAppComesBackToTheForeground() {
        server.initSdk("sp_live")
        openConversation()
        val polls = { server.callsTo("/conversation/realtime/read").size }
        awaitOnMain(30_000) { polls() == 1 }

        // The app goes to the background and comes back: the polls start again at once, not after the 15 s wait.
        val appLifecycle = LandaZoSdkManager.instance.applicationLifecycleListener
        appLifecycle.onStop(ProcessLifecycleOwner.get())
        appLifecycle.onResume(ProcessLifecycleOwner.get())
        awaitOnMain(10_000) { polls() == 2 }
        // Back in the background, the polls stop, so no later test meets them.
        appLifecycle.onStop(ProcessLifecycleOwner.get())
    }

    private fun listIn(view: View): ListView? = view as? ListView
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }

    @Test
    fun aMonetizedConversationShowsTheHostsBanner() {
        val asked = CopyOnWriteArrayList<String>()
        LandaZo.setGoogleAdsProvider(object : SPGoogleAdsProvider {
            override var spotId = ""
            override fun loadBannerAd(appContext: Context, tag: String, sizes: Array<SPAdSize>, postId: String, listener: SPGoogleAdsBannerListener) {
                asked += tag
                listener.onBannerLoaded(tag, TextView(appContext).apply { text = "Ad for $tag" }, Size(320, 50))
            }
            override fun loadInterstitialAd(appContext: Context, tag: String, postId: String, listener: SPGoogleAdsInterstitialListener) = Unit
            override fun hasInterstitialAd() = false
            override fun showInterstitialAd(activity: android.app.Activity) = Unit
            override fun onDestroy() = Unit
        })
        server.initSdk("sp_ads")
        // The reader meets the comments in the pre-conversation widget of the host's article and opens the whole
        // conversation from it. The screen takes the banner only if it already lists comments when the ad decision
        // comes: with the conversation the widget loaded it does; opened cold, its first read races the decision.
        val host = server.hostActivity()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, await<Fragment> { LandaZo.getPreConversationFragment("post-1", it) }).commitNow()
        awaitOnMain { texts(host.window.decorView).contains("The bridge on Mill Road is closed again.") }
        host.findViewById<View>(R.id.landazo_core_button_show_comments).performClick()
        var opened: Intent? = null
        awaitOnMain { opened = shadowOf(app).nextStartedActivity; opened != null }
        val activity = launch(opened!!)

        awaitOnMain { asked.isNotEmpty() }
        rowOf(activity, "Ad for /6499/example/banner")
        assertEquals("/6499/example/banner", asked.first())
        assertEquals(1, server.callsTo("/monetization/config").size)
    }

    @Test
    fun aGuestWhoPostsOnASpotThatForcesSignUpIsSentToTheHostsLogin() {
        server.initSdk("sp_signup")
        val asked = loginRequests()
        val activity = launch(await<Intent> { LandaZo.getCreateCommentIntent(app, "post-1", it) })
        awaitOnMain { activity.findViewById<EditText>(R.id.commentText) != null }

        activity.findViewById<EditText>(R.id.commentText).setText("A guest's first word")
        awaitOnMain { activity.findViewById<View>(R.id.btnPost).isEnabled }
        activity.findViewById<View>(R.id.btnPost).performClick()

        awaitOnMain { asked.isNotEmpty() }
        assertTrue(server.callsTo("/conversation/comment").isEmpty())
    }

    @Test
    fun aGuestWhoLikesOnASpotWhereOnlyReadersVoteSeesTheConversationAfreshOnceSignedIn() {
        server.initSdk("sp_members")
        val asked = loginRequests()
        val activity = openConversation()
        Thread.sleep(200)
        awaitOnMain { true }
        val reads = { server.callsTo("/conversation/read").size }
        val before = reads()

        rowOf(activity, "The bridge on Mill Road is closed again.").findViewById<View>(R.id.landazo_core_cb_like).findViewById<View>(R.id.icon).performClick()
        awaitOnMain { asked.isNotEmpty() && reads() == before + 1 }
        Thread.sleep(200)
        awaitOnMain { true }
        assertTrue(server.callsTo("/rank/rank/message").isEmpty())

        // The host signs the reader in: the conversation is read again, for them.
        server.signIn("u1")
        awaitOnMain { reads() == before + 2 }
    }
}
