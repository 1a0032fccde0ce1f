package landaZo.core.presentation.flow

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import landaZo.CommentsLoopbackServer
import landaZo.CommentsLoopbackServer.Companion.CONFIG
import landaZo.CommentsLoopbackServer.Companion.SPOT
import landaZo.CommentsLoopbackServer.Companion.awaitOnMain
import landaZo.common.options.ConversationOptions
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.presentation.flow.conversation.ConversationActivity
import landaZo.core.presentation.flow.notifications.NotificationsActivity
import landaZo.core.presentation.flow.profile.ProfileActivity
import landaZo.core.presentation.flow.settings.SettingsActivity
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

/**
 * The SDK's older screens (BaseMvvmActivity), each opened from the intent its own code makes,
 * against the comments API on loopback: each shows what the API answered.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyScreensTest {

    private lateinit var server: CommentsLoopbackServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = CommentsLoopbackServer()
        server.answer("/config/get/$SPOT/$SPOT", CONFIG)
        server.initSdk()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun settingsChecksTheAdsGroupTheServerAssigns() {
        server.answer("/user/ab-test-groups", """{"abData":[{"testName":"55","group":"C"}]}""")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.newInstance(app, "post-1")).setup().get()
        awaitOnMain { activity.findViewById<RadioButton>(R.id.groupC).isChecked }
        assertEquals("post-1", server.requestsTo("/user/ab-test-groups").first().headers["x-post-id"])
    }

    @Test
    fun profileShowsTheUserTheServerDescribes() {
        server.answer("/profile/user/u2", """{"base":{"id":"u2","image_id":"#u2","display_name":"Reader Two","following":false,
            "followed":false,"number_of_likes_received":0,"user_name":"reader_u2","score":0,"is_online":false,
            "private_profile":false,"registered":true,"location":"","is_admin":false,"is_super_admin":false,
            "is_moderator":false,"is_journalist":false},"summary":{"total_likes":0,"total_likes_received":0,
            "total_comments":0},"mutual":0}""")
        val host = server.hostActivity()
        ProfileActivity.start(host, "post-1", "u2", LandaZoThemeParams())
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitOnMain { activity.findViewById<TextView>(R.id.user_name).text.isNotEmpty() }
        assertEquals("Reader Two", activity.findViewById<TextView>(R.id.user_name).text.toString())
    }

    @Test
    fun notificationsListTheRepliesTheServerHas() {
        server.answer("/notifications", """{"notifications":[{"entity_id":"e1","type":"replied-your-message",
            "conversation_id":"${SPOT}_post-1","conversation_url":"http://localhost/post-1","user_name":"Reader Three",
            "article_title":"Loopback article","user_image_link":"#u3","comment_id":"c1","timestamp":1700000000,"is_read":false}]}""")
        val host = server.hostActivity()
        NotificationsActivity.start(host, "post-1", LandaZoThemeParams())
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.landazo_core_notifications_list)
        awaitOnMain { list.childCount > 0 }
        val message = list.getChildAt(0).findViewById<TextView>(R.id.landazo_core_notification_message).text.toString()
        assertTrue(message, message.startsWith("Reader Three ") && message.endsWith("Loopback article"))
        assertEquals("post-1", server.requestsTo("/notifications").first().headers["x-post-id"])
    }

    @Test
    fun conversationListsTheCommentsTheServerHas() {
        server.answer("/conversation/read", CommentsLoopbackServer.conversation("post-1", "A comment from loopback"))
        val intent = ConversationActivity.newInstance(app, "post-1", null, themeParams = LandaZoThemeParams(),
            conversationOptions = ConversationOptions.Builder().build())
        val activity = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        awaitOnMain { texts(activity.findViewById(R.id.fragment_container)).contains("A comment from loopback") }
        assertEquals("post-1", server.requestsTo("/conversation/read").first().headers["x-post-id"])
    }
}
