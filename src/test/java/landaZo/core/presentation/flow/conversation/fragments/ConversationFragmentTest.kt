package landaZo.core.presentation.flow.conversation.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicReference
import landaZo.CommentsLoopbackServer
import landaZo.CommentsLoopbackServer.Companion.CONFIG
import landaZo.CommentsLoopbackServer.Companion.SPOT
import landaZo.CommentsLoopbackServer.Companion.awaitOnMain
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
 * it reads the post's comments from the comments API on loopback and lists them.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationFragmentTest {

    private lateinit var server: CommentsLoopbackServer

    @Before
    fun startServer() {
        server = CommentsLoopbackServer()
        server.answer("/config/get/$SPOT/$SPOT", CONFIG)
        server.answer("/conversation/read", CommentsLoopbackServer.conversation("post-1", "First from loopback", "Second from loopback"))
        server.initSdk()
    }

    @After
    fun stopServer() = server.stop()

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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun assertListsTheComments(root: () -> View) {
        awaitOnMain { texts(root()).contains("Second from loopback") }
        assertTrue(texts(root()).contains("First from loopback"))
        val read = server.requestsTo("/conversation/read").first()
        assertEquals("POST", read.method)
        assertEquals("post-1", read.headers["x-post-id"])
    }

    @Test
    fun theConversationIntentOpensAScreenListingTheComments() {
        val intent = await<Intent> { LandaZo.getConversationIntent(RuntimeEnvironment.getApplication(), "post-1", it) }
        assertEquals(NavigationActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()

        assertListsTheComments { activity.window.decorView }
    }

    @Test
    fun theConversationFragmentListsTheCommentsInTheHostsActivity() {
        val fragment = await<Fragment> { LandaZo.getConversationFragment("post-1", it) }
        val host = server.hostActivity()

        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertListsTheComments { host.window.decorView }
    }

    @Test
    fun thePreConversationWidgetShowsTheFirstCommentsInTheHostsActivity() {
        val fragment = await<Fragment> { LandaZo.getPreConversationFragment("post-1", it) }
        val host = server.hostActivity()

        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertListsTheComments { host.window.decorView }
    }

    @Test
    fun theHostCustomizesTheScreensViewsUnderItsOwnPostId() {
        val postIds = java.util.concurrent.CopyOnWriteArrayList<String>()
        LandaZo.setCustomUIDelegate(object : CustomUIDelegate {
            override fun customizeView(viewType: CustomizableViewType, view: View, isDarkModeEnabled: Boolean, postId: String) {
                postIds += postId
            }
        })
        val fragment = await<Fragment> { LandaZo.getConversationFragment("news/post 1", it) }
        val host = server.hostActivity()

        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        awaitOnMain { postIds.isNotEmpty() }
        assertEquals(setOf("news/post 1"), postIds.toSet())
        LandaZo.setCustomUIDelegate(null)
    }
}
