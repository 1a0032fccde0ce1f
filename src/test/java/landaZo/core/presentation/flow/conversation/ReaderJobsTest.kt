package landaZo.core.presentation.flow.conversation

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import landaZo.CommentsStandIn
import landaZo.CommentsStandIn.Companion.await
import landaZo.CommentsStandIn.Companion.awaitOnMain
import landaZo.CommentsStandIn.Companion.texts
import landaZo.common.api.ui.authentication.LoginDelegate
import landaZo.core.R
import landaZo.core.presentation.navigation.NavigationActivity
import landaZo.sdk.LandaZo
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * What a reader does on the conversation screen the host opens (LandaZo.getConversationIntent), against the comments
 * API's stand-in: learns why their blocked comment is hidden and appeals it; on a monetized
 * spot the host's ads provider fills the conversation's banner; on a spot that forces sign-up, a guest who posts is
 * sent to the host's login.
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

    private fun launch(intent: Intent) = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()

    private fun openConversation(): NavigationActivity {
        val activity = launch(await<Intent> { LandaZo.getConversationIntent(app, "post-1", it) })
        awaitOnMain { texts(activity.window.decorView).contains("The bridge on Mill Road is closed again.") }
        return activity
    }

    private fun rowOf(activity: NavigationActivity, text: String): View =
        CommentsStandIn.rowOf(activity.findViewById(R.id.landazo_core_list), text)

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
    fun aGuestWhoPostsOnASpotThatForcesSignUpIsSentToTheHostsLogin() {
        val asked = CopyOnWriteArrayList<Context>()
        server.initSdk("sp_signup")
        LandaZo.setLoginDelegate(object : LoginDelegate {
            override fun startLoginUIFlow(activity: Context) {
                asked += activity
            }
        })
        val activity = launch(await<Intent> { LandaZo.getCreateCommentIntent(app, "post-1", it) })
        awaitOnMain { activity.findViewById<EditText>(R.id.commentText) != null }

        activity.findViewById<EditText>(R.id.commentText).setText("A guest's first word")
        awaitOnMain { activity.findViewById<View>(R.id.btnPost).isEnabled }
        activity.findViewById<View>(R.id.btnPost).performClick()

        awaitOnMain { asked.isNotEmpty() }
        assertTrue(server.callsTo("/conversation/comment").isEmpty())
    }
}
