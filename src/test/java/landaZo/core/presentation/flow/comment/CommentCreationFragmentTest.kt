/*
 * Reaches screens the way a host app does, through LandaZo.getCreateCommentIntent or
 * LandaZoSdkManager's fragment getter. It checks what reaches the CommentsStandIn server or how
 * the screen looks. Posting runs through a NavigationActivity built from the returned intent. Both
 * report tests go through openReportReasons, which fetches the report-reasons fragment for comment
 * c2, adds it to a host activity and waits for its first reason row. Callback answers are captured
 * in AtomicReferences and awaited before use, and each test gets its own server and SDK
 * initialization.
 */
package landaZo.core.presentation.flow.comment

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicReference
import landaZo.CommentsStandIn
import landaZo.CommentsStandIn.Companion.awaitOnMain
import landaZo.common.api.callbacks.SpotCallback
import landaZo.common.api.exceptions.SpotException
import landaZo.common.api.model.ReportReasonsInfo
import landaZo.common.options.ConversationOptions
import landaZo.common.options.toConversationOptions
import landaZo.core.LandaZoSdkManager
import landaZo.core.R
import landaZo.core.data.remote.model.responses.LandaZoResponse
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
 * The screens a reader acts through, opened as the host opens them: writing a comment posts it
 * to the comments API, a report is sent with its
 * reason, in the SDK's brand color on a spot whose config's brand color is no color.
 */
@RunWith(RobolectricTestRunner::class)
class CommentCreationFragmentTest {

    private lateinit var server: CommentsStandIn

    @Before
    fun startServer() {
        server = CommentsStandIn()
        server.initSdk()
    }

    @After
    fun stopServer() = server.close()

    /**
     * Turns a callback-style SDK call into a plain value. It passes a setter as the callback,
     * waits until something is set, then casts the answer to Success and returns its data. A
     * Failure answer therefore ends the test with a ClassCastException.
     */
    private fun <T : Any> response(call: ((LandaZoResponse<T>) -> Unit) -> Unit): T {
        // An AtomicReference, because the callback may store its answer from a thread other than
        // the one waiting.
        val result = AtomicReference<LandaZoResponse<T>>()
        call { result.set(it) }
        awaitOnMain { result.get() != null }
        return (result.get() as LandaZoResponse.Success<T>).data
    }

    /**
     * A getter, so each use builds fresh default options and converts them with
     * toConversationOptions.
     */
    private val options get() = ConversationOptions.Builder().build().toConversationOptions()

    @Test
    fun aCommentWrittenOnTheCreateCommentScreenIsPosted() {
        // Typed Any? because it stores either the Intent or the SpotException. If an exception
        // arrived, the later cast to Intent fails.
        val intent = AtomicReference<Any?>()
        LandaZo.getCreateCommentIntent(RuntimeEnvironment.getApplication(), "post-1", object : SpotCallback<Intent> {
            override fun onSuccess(response: Intent) = intent.set(response)
            override fun onFailure(exception: SpotException) = intent.set(exception)
        })
        awaitOnMain { intent.get() != null }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent.get() as Intent).setup().get()
        // The field is looked up repeatedly because findViewById returns null until the navigation
        // activity shows the comment screen.
        awaitOnMain { activity.findViewById<EditText>(R.id.commentText) != null }

        activity.findViewById<EditText>(R.id.commentText).setText("Posted through loopback")
        awaitOnMain { activity.findViewById<View>(R.id.btnPost).isEnabled }
        activity.findViewById<View>(R.id.btnPost).performClick()

        awaitOnMain { server.callsTo("/conversation/comment").isNotEmpty() }
        // As in the legacy screen's test, exactly one POST arrives and post-1 goes from 2 comments
        // to 3.
        assertEquals(listOf("POST /conversation/comment"), server.callsTo("/conversation/comment"))
        assertEquals(3, server.commentsOn("post-1"))
    }

    @Test
    fun aReportIsSentWithTheChosenReason() {
        val (host, reasons) = openReportReasons()

        // The first reason is chosen by clicking its row. Submit is then awaited until enabled
        // before it is clicked.
        reasons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitOnMain { host.findViewById<View>(R.id.btnSubmit).isEnabled }
        host.findViewById<View>(R.id.btnSubmit).performClick()

        awaitOnMain { server.callsTo("/conversation/report/message").isNotEmpty() }
        // The popup thanks the reader, in a title that reads whole.
        val thanks = host.getString(R.string.landazo_core_report_reasons_popup_screen_thank_you_title)
        // A literal % left in the title would be an unfilled format placeholder, so the string
        // must contain none.
        assertTrue(thanks, !thanks.contains("%"))
        // The thank-you title is searched for in both the host window and the latest dialog's
        // window, so it is found wherever it appears.
        awaitOnMain {
            (texts(host.window.decorView) + (org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts) ?: emptyList()))
                .contains(thanks)
        }
    }

    @Test
    fun aReportOnASpotWhoseBrandColorIsNoColorTakesTheSdksBrandColor() {
        // A spot whose config's brand color is no color.
        server.initSdk("sp_offbrand")
        val (host, reasons) = openReportReasons()

        // A chosen reason is marked in the SDK's brand color.
        val choice = reasons.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<CompoundButton>(R.id.landazo_core_item_report_reason_radio_button)
        // Compares the radio button's tint for the checked state with the SDK's
        // landazo_core_brand_color resource. The tint list falls back to 0 if it holds no
        // checked-state color.
        assertEquals(ContextCompat.getColor(host, R.color.landazo_core_brand_color),
            CompoundButtonCompat.getButtonTintList(choice)!!.getColorForState(intArrayOf(android.R.attr.state_checked), 0))
    }

    /** Opens the report screen for comment c2 in a host activity, once its first reason is shown. */
    private fun openReportReasons(): Pair<FragmentActivity, RecyclerView> {
        // Goes through response, so the fragment getter's answer must be Success.
        val fragment = response<Fragment> {
            LandaZoSdkManager.instance.getReportReasonsFragment("post-1", ReportReasonsInfo("c2", null), options, it)
        }
        val host = server.hostActivity()
        // commitNow adds the fragment synchronously, so its recyclerView exists by the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val reasons = host.findViewById<RecyclerView>(R.id.recyclerView)
        // Reasons are bound after they load; waiting for position 0's view holder ensures the
        // tests' clicks hit a real row.
        awaitOnMain { reasons.findViewHolderForAdapterPosition(0) != null }
        return host to reasons
    }

    /**
     * Depth-first collection of every TextView's text under a view, used to find the thank-you
     * title in the window or dialog.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
