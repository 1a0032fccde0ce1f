/*
 * These tests open the conversation screens through the SDK's public calls. The screens load the
 * comments from a CommentsStandIn server, which is started and initialised before each test and
 * closed after it. Callback results become plain values through await, which polls the main looper
 * until a callback has fired. Screens are checked through texts, which flattens a view tree into
 * its strings, and through the server's record of calls. The like test re-reads its row on every
 * check, because the list may rebind it after each update.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicReference
import androidx.recyclerview.widget.RecyclerView
import landaZo.CommentsStandIn
import landaZo.CommentsStandIn.Companion.awaitOnMain
import landaZo.CommentsStandIn.Companion.rowOf
import landaZo.core.R
import landaZo.common.api.callbacks.SpotCallback
import landaZo.common.api.exceptions.SpotException
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.customui.CustomUIDelegate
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

/**
 * The conversation screen as the host opens it (an Intent, or a Fragment in its own activity):
 * it reads the post's comments from the comments API's stand-in and lists them (on Robolectric's
 * default 320x470 screen); a reader likes a comment once and takes it back, and opens more replies.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationFragmentTest {

    /**
     * A new server for each test; tests count the requests it has seen through callsTo.
     */
    private lateinit var server: CommentsStandIn

    @Before
    fun startServer() {
        server = CommentsStandIn()
        // Every test here reaches LandaZo's screens, so the SDK is initialised against this server
        // before any of them runs.
        server.initSdk()
    }

    @After
    fun stopServer() = server.close()

    /**
     * Runs a callback-style SDK call and blocks until it answers. The reference holds either the
     * response or the SpotException, and the wait ends only once one of them has been stored.
     */
    private fun <T> await(call: (SpotCallback<T>) -> Unit): T {
        val result = AtomicReference<Any?>()
        call(object : SpotCallback<T> {
            override fun onSuccess(response: T) = result.set(response)
            override fun onFailure(exception: SpotException) = result.set(exception)
        })
        awaitOnMain { result.get() != null }
        @Suppress("UNCHECKED_CAST")
        return result.get() as T
    }

    /**
     * Depth-first in child order, so a layout holding TextView "a" and then a group with TextView
     * "b" gives ["a", "b"]; buttons count as TextViews, and image-only views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The root is a function so that every poll reads the current tree, because the comments
     * arrive after the screen is first built.
     */
    private fun assertListsTheComments(root: () -> View) {
        awaitOnMain { texts(root()).contains("The bridge on Mill Road is closed again.") }
        val list = root().findViewById<RecyclerView>(R.id.landazo_core_list)
        // A zero height would mean the list exists but was never laid out on the screen.
        assertTrue(list.height > 0)
        rowOf(list, "Good to see the flood wall held.")
        // Another reader's blocked comment is not listed.
        assertTrue(texts(list).none { it.startsWith("When will the park") })
    }

    /** The conversation's list, once its rows are laid out on the screen. */
    private fun openConversation(): RecyclerView {
        val intent = await<Intent> { LandaZo.getConversationIntent(RuntimeEnvironment.getApplication(), "post-1", it) }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.landazo_core_list)
        // Both conditions are needed, because rows can hold their text before the list has a size.
        awaitOnMain { list.height > 0 && texts(list).contains("The bridge on Mill Road is closed again.") }
        return list
    }

    @Test
    fun theConversationIntentOpensAScreenListingTheComments() {
        val intent = await<Intent> { LandaZo.getConversationIntent(RuntimeEnvironment.getApplication(), "post-1", it) }
        // The intent must name NavigationActivity, since the test then launches that activity with
        // it.
        assertEquals(NavigationActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()

        assertListsTheComments { activity.window.decorView }
    }

    @Test
    fun aLikeCountsOnceAndASecondTapTakesItBack() {
        val list = openConversation()
        // The row is looked up again on each call, because the adapter may rebind or replace the
        // row's view after a like.
        fun likes() = rowOf(list, "The bridge on Mill Road is closed again.").findViewById<TextView>(R.id.landazo_core_likes_count).text.toString()
        fun like() = rowOf(list, "The bridge on Mill Road is closed again.").findViewById<View>(R.id.landazo_core_cb_like).findViewById<View>(R.id.icon)
        // "3" is the comment's like count as the server returns it.
        assertEquals("3", likes())

        like().performClick()
        // The pause and the always-true wait give a late second request time to arrive, so the
        // count check below catches a like sent twice.
        awaitOnMain { server.callsTo("/rank/rank/message").size == 1 && likes() == "4" }
        Thread.sleep(200)
        awaitOnMain { true }
        assertEquals(1, server.callsTo("/rank/rank/message").size)

        // A second tap sends another rank call and brings the count back from 4 to 3.
        like().performClick()
        awaitOnMain { server.callsTo("/rank/rank/message").size == 2 && likes() == "3" }
    }

    @Test
    fun viewMoreRepliesShowsTheRepliesNotYetListed() {
        val list = openConversation()
        // An expanded thread shows the collapse label in the same view, so that label is excluded
        // when looking for an unopened "more replies".
        val collapse = list.context.getString(R.string.landazo_core_view_more_collapse_thread)
        // Takes the first visible label that is not the collapse text; first throws if no row
        // offers more replies.
        val more = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.landazo_core_view_more_replies) }
            .first { it.isShown && it.text.toString() != collapse }
        assertTrue(texts(list).none { it == "Thanks, I'll take the long way." })

        (more.parent as View).performClick()
        awaitOnMain { texts(list).contains("Thanks, I'll take the long way.") }
        // There is at least one read for the first load and one for the replies, and there may be
        // more.
        assertTrue(server.callsTo("/conversation/read").size >= 2)
    }

    @Test
    fun theConversationFragmentListsTheCommentsInTheHostsActivity() {
        val fragment = await<Fragment> { LandaZo.getConversationFragment("post-1", it) }
        val host = server.hostActivity()

        // commitNow attaches the fragment at once, so its views exist before the polling starts.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertListsTheComments { host.window.decorView }
    }

    @Test
    fun thePreConversationWidgetShowsTheFirstCommentsInTheHostsActivity() {
        val fragment = await<Fragment> { LandaZo.getPreConversationFragment("post-1", it) }
        val host = server.hostActivity()

        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        awaitOnMain {
            texts(host.window.decorView).containsAll(listOf("The bridge on Mill Road is closed again.", "Good to see the flood wall held."))
        }
    }

    @Test
    fun theHostCustomizesTheScreensViewsUnderItsOwnPostId() {
        // A copy-on-write list lets the test read the ids while the delegate may still be adding
        // to them.
        val postIds = java.util.concurrent.CopyOnWriteArrayList<String>()
        LandaZo.setCustomUIDelegate(object : CustomUIDelegate {
            override fun customizeView(viewType: CustomizableViewType, view: View, isDarkModeEnabled: Boolean, postId: String) {
                postIds += postId
            }
        })
        // The slash and the space check that the delegate gets the host's id exactly as given.
        val fragment = await<Fragment> { LandaZo.getConversationFragment("news/post 1", it) }
        val host = server.hostActivity()

        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        awaitOnMain { postIds.isNotEmpty() }
        // toSet folds together the calls for each customised view, so this requires every call to
        // carry the same id.
        assertEquals(setOf("news/post 1"), postIds.toSet())
        // The delegate is held by the static LandaZo API, so it is cleared to keep later tests
        // from seeing it.
        LandaZo.setCustomUIDelegate(null)
    }
}
