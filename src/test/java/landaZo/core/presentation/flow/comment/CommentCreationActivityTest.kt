/*
 * Builds CommentCreationActivity from the intent its newInstance returns for post-1 with an
 * add-comment action, then drives the screen through its views. It checks what reaches the
 * CommentsStandIn server or what the screen shows. A fresh server is created and the SDK
 * initialized before each test, and the server is closed after it. The draft test relies on text
 * surviving the activity: when the reader confirms leaving, the text left in the box is shown
 * again the next time the screen opens.
 */
package landaZo.core.presentation.flow.comment

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import landaZo.CommentsStandIn
import landaZo.CommentsStandIn.Companion.awaitOnMain
import landaZo.common.options.ConversationOptions
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.data.remote.model.CreateCommentInfo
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
 * makes, against the comments API on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CommentCreationActivityTest {

    private lateinit var server: CommentsStandIn

    @Before
    fun startServer() {
        server = CommentsStandIn()
        server.initSdk()
    }

    @After
    fun stopServer() = server.close()

    /**
     * Shared by the tests that need no extra intent arguments. server.shown receives the activity
     * controller and yields the activity that the test drives.
     */
    private fun open() = server.shown(Robolectric.buildActivity(
        CommentCreationActivity::class.java,
        CommentCreationActivity.newInstance(
            RuntimeEnvironment.getApplication(), "post-1", UserActionEventType.ADD_COMMENT,
            themeParams = LandaZoThemeParams(), conversationOptions = ConversationOptions.Builder().build()
        )
    ))

    @Test
    fun aTypedCommentIsPostedToTheCommentsApi() {
        val activity = open()
        activity.findViewById<EditText>(R.id.landazo_core_et_comment_text).setText("Posted from the legacy screen")
        // The post button becomes enabled only after the typed text registers, so the click waits
        // for it.
        awaitOnMain { activity.findViewById<View>(R.id.landazo_core_btn_post).isEnabled }
        activity.findViewById<View>(R.id.landazo_core_btn_post).performClick()

        awaitOnMain { server.callsTo("/conversation/comment").isNotEmpty() }
        // Exactly one POST must reach the comment endpoint.
        assertEquals(listOf("POST /conversation/comment"), server.callsTo("/conversation/comment"))
        // One added comment bringing the count to 3 means post-1 is expected to hold 2 comments
        // before this test.
        assertEquals(3, server.commentsOn("post-1"))
    }

    @Test
    fun theArticleTitlePassedInIsShownAboveTheComment() {
        // The same intent as open(), plus a CreateCommentInfo that carries only an article title.
        val activity = server.shown(Robolectric.buildActivity(
            CommentCreationActivity::class.java,
            CommentCreationActivity.newInstance(
                RuntimeEnvironment.getApplication(), "post-1", UserActionEventType.ADD_COMMENT,
                createCommentInfo = CreateCommentInfo(articleTitle = "Mill Road bridge closed"),
                themeParams = LandaZoThemeParams(), conversationOptions = ConversationOptions.Builder().build()
            )
        ))

        // Checked straight after the screen is shown, with no wait, so the title must be in place
        // once the activity is shown.
        assertEquals("Mill Road bridge closed", activity.findViewById<TextView>(R.id.landazo_core_article_preview).text.toString())
    }

    @Test
    fun leavingWithTextAsksAndKeepsTheTextForTheNextOpening() {
        val first = open()
        first.findViewById<EditText>(R.id.landazo_core_et_comment_text).setText("An unfinished thought")
        // Pressing back with text in the box raises an AlertDialog instead of closing at once.
        first.onBackPressedDispatcher.onBackPressed()
        awaitOnMain { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The activity finishes only after the positive button is pressed, so that choice is what
        // lets the screen close.
        awaitOnMain { first.isFinishing }

        // A second, separate activity is expected to read the saved text, so the draft must be
        // kept outside the first activity's instance.
        val second = open()
        assertEquals("An unfinished thought", second.findViewById<EditText>(R.id.landazo_core_et_comment_text).text.toString())
    }
}
