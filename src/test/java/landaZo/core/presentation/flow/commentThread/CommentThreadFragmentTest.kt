package landaZo.core.presentation.flow.commentThread

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicReference
import landaZo.CommentsLoopbackServer
import landaZo.CommentsLoopbackServer.Companion.CONFIG
import landaZo.CommentsLoopbackServer.Companion.SPOT
import landaZo.CommentsLoopbackServer.Companion.awaitOnMain
import landaZo.common.options.ConversationOptions
import landaZo.common.options.toConversationOptions
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.model.responses.LandaZoResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A comment thread as the host gets it (a Fragment from the SDK, in the host's activity): it
 * asks the comments API on loopback for that comment and its replies.
 */
@RunWith(RobolectricTestRunner::class)
class CommentThreadFragmentTest {

    private lateinit var server: CommentsLoopbackServer

    @Before
    fun startServer() {
        server = CommentsLoopbackServer()
        server.answer("/config/get/$SPOT/$SPOT", CONFIG)
        server.answer("/conversation/read", CommentsLoopbackServer.conversation("post-1", "A reply from loopback"))
        server.initSdk()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aCommentThreadReadsTheCommentAndItsReplies() {
        val result = AtomicReference<LandaZoResponse<Fragment>>()
        val options = ConversationOptions.Builder().build().toConversationOptions()
        LandaZoSdkManager.instance.getCommentThreadFragment("post-1", "c0", options) { result.set(it) }
        val host = server.hostActivity()

        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, (result.get() as LandaZoResponse.Success).data).commitNow()

        awaitOnMain { server.requestsTo("/conversation/read").isNotEmpty() }
        val read = server.requestsTo("/conversation/read").first()
        assertEquals("post-1", read.headers["x-post-id"])
        assertTrue(read.body, read.body.contains("\"message_id\":\"c0\"") && read.body.contains("\"sort_by\":\"newest\""))
        awaitOnMain { texts(host.window.decorView).contains("A reply from loopback") }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
