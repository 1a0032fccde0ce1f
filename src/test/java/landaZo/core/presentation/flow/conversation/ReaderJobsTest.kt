package landaZo.core.presentation.flow.conversation

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import java.util.concurrent.CopyOnWriteArrayList
import landaZo.CommentsStandIn
import landaZo.CommentsStandIn.Companion.await
import landaZo.CommentsStandIn.Companion.awaitOnMain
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
 * What a reader does on the screens the host opens, against the comments API's stand-in: on a spot that forces
 * sign-up, a guest who posts is sent to the host's login.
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
        server.close()
    }

    private fun launch(intent: Intent) = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()

    @Test
    fun aGuestWhoPostsOnASpotThatForcesSignUpIsSentToTheHostsLogin() {
        val asked = CopyOnWriteArrayList<Context>()
        LandaZo.setLoginDelegate(object : LoginDelegate {
            override fun startLoginUIFlow(activity: Context) {
                asked += activity
            }
        })
        server.initSdk("sp_signup")
        val activity = launch(await<Intent> { LandaZo.getCreateCommentIntent(app, "post-1", it) })
        awaitOnMain { activity.findViewById<EditText>(R.id.commentText) != null }

        activity.findViewById<EditText>(R.id.commentText).setText("A guest's first word")
        awaitOnMain { activity.findViewById<View>(R.id.btnPost).isEnabled }
        activity.findViewById<View>(R.id.btnPost).performClick()

        awaitOnMain { asked.isNotEmpty() }
        assertTrue(server.callsTo("/conversation/comment").isEmpty())
    }
}
