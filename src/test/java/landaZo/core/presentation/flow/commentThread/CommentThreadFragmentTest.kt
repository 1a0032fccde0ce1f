/*
 * Asks LandaZoSdkManager for the comment-thread fragment of c1 on post-1, adds it to a host
 * activity and checks which comment texts the thread shows. The result is read straight after the
 * call with no wait, so the callback must already have run by then. The later wait covers only the
 * views filling in.
 */
package landaZo.core.presentation.flow.commentThread

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicReference
import landaZo.CommentsStandIn
import landaZo.CommentsStandIn.Companion.awaitOnMain
import landaZo.common.options.ConversationOptions
import landaZo.common.options.toConversationOptions
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.model.responses.LandaZoResponse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A comment thread as the host gets it (a Fragment from the SDK, in the host's activity): it
 * asks the comments API's stand-in for that comment and its replies, and lists them.
 */
@RunWith(RobolectricTestRunner::class)
class CommentThreadFragmentTest {

    private lateinit var server: CommentsStandIn

    @Before
    fun startServer() {
        server = CommentsStandIn()
        server.initSdk()
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun aCommentThreadReadsTheCommentAndItsReplies() {
        val result = AtomicReference<LandaZoResponse<Fragment>>()
        val options = ConversationOptions.Builder().build().toConversationOptions()
        // The callback stores the answer in result, which is cast to Success when the fragment is
        // added.
        LandaZoSdkManager.instance.getCommentThreadFragment("post-1", "c1", options) { result.set(it) }
        val host = server.hostActivity()

        // commitNow attaches the fragment synchronously, so its views are in the host's window
        // before the wait starts.
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, (result.get() as LandaZoResponse.Success).data).commitNow()

        // The reply's text is awaited first. Once it is there, the parent comment must also show,
        // and a comment outside this thread must not.
        awaitOnMain { texts(host.window.decorView).contains("Thanks, I'll take the long way.") }
        assertTrue(texts(host.window.decorView).contains("The bridge on Mill Road is closed again."))
        assertTrue(texts(host.window.decorView).none { it == "Good to see the flood wall held." })
    }

    /**
     * Flattens every TextView's text under a view, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
