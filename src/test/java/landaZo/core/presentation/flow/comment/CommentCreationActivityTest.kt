package landaZo.core.presentation.flow.comment

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import landaZo.CommentsLoopbackServer
import landaZo.CommentsLoopbackServer.Companion.CONFIG
import landaZo.CommentsLoopbackServer.Companion.SPOT
import landaZo.CommentsLoopbackServer.Companion.awaitOnMain
import landaZo.common.options.ConversationOptions
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.domain.appenum.UserActionEventType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The legacy comment screen (CommentCreationActivity), opened from the intent its own newInstance
 * makes, against the comments API on loopback.
 */
@RunWith(RobolectricTestRunner::class)
class CommentCreationActivityTest {

    private lateinit var server: CommentsLoopbackServer

    @Before
    fun startServer() {
        server = CommentsLoopbackServer()
        server.answer("/config/get/$SPOT/$SPOT", CONFIG)
        server.answer("/user/data", CommentsLoopbackServer.user("u42", registered = true))
        server.initSdk()
    }

    @After
    fun stopServer() = server.stop()

    private fun open() = Robolectric.buildActivity(
        CommentCreationActivity::class.java,
        CommentCreationActivity.newInstance(
            RuntimeEnvironment.getApplication(), "post-1", UserActionEventType.ADD_COMMENT,
            themeParams = LandaZoThemeParams(), conversationOptions = ConversationOptions.Builder().build()
        )
    ).setup()

    @Test
    fun aTypedCommentIsPostedToTheCommentsApi() {
        val activity = open().get()
        activity.findViewById<EditText>(R.id.landazo_core_et_comment_text).setText("Posted from the legacy screen")
        awaitOnMain { activity.findViewById<View>(R.id.landazo_core_btn_post).isEnabled }
        activity.findViewById<View>(R.id.landazo_core_btn_post).performClick()

        awaitOnMain { server.requestsTo("/conversation/comment").isNotEmpty() }
        val post = server.requestsTo("/conversation/comment").single()
        assertEquals("POST", post.method)
        assertTrue(post.body, post.body.contains("Posted from the legacy screen"))
        assertEquals("post-1", post.headers["x-post-id"])
    }

    @Test
    fun leavingWithTextAsksAndKeepsTheTextForTheNextOpening() {
        val first = open().get()
        first.findViewById<EditText>(R.id.landazo_core_et_comment_text).setText("An unfinished thought")
        first.onBackPressedDispatcher.onBackPressed()
        awaitOnMain { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitOnMain { first.isFinishing }

        val second = open().get()
        assertEquals("An unfinished thought", second.findViewById<EditText>(R.id.landazo_core_et_comment_text).text.toString())
    }
}
