/*
 * Opens each of the SDK's legacy activities and checks that the views show data served by the
 * CommentsStandIn server. Some activities are built from the intent their own factory returns;
 * others are built from the intent that the screen's start helper fires from a host activity. Each
 * test gets a fresh server and SDK initialization in startServer, and that server is closed in
 * stopServer. Screens fill asynchronously, so tests wait with awaitOnMain for the expected view
 * state before asserting. The notification test is the exception: it hands the view a Notification
 * built in place.
 */
package landaZo.core.presentation.flow

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import landaZo.CommentsStandIn
import landaZo.CommentsStandIn.Companion.awaitOnMain
import landaZo.common.options.ConversationOptions
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.domain.model.Notification
import landaZo.core.presentation.flow.comment.CommentCreationFragment
import landaZo.core.presentation.flow.conversation.ConversationActivity
import landaZo.core.presentation.flow.notifications.NotificationsActivity
import landaZo.core.presentation.flow.profile.ProfileActivity
import landaZo.core.presentation.flow.settings.SettingsActivity
import landaZo.core.view.notificationsview.NotificationTextView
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
 * against the comments API's stand-in: each shows what the stand-in's data holds.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyScreensTest {

    /**
     * Recreated before every test, so no test reuses another test's server instance.
     */
    private lateinit var server: CommentsStandIn
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric has set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = CommentsStandIn()
        // Every activity below reads through the initialized SDK, so this runs before each test
        // rather than inside it.
        server.initSdk()
    }

    /**
     * Runs after every test, including a failing one, so no server outlives its test.
     */
    @After
    fun stopServer() = server.close()

    @Test
    fun settingsChecksTheAdsGroupTheServerAssigns() {
        // The activity is built from SettingsActivity.newInstance's intent and taken through
        // setup. The test's only check is the wait for the groupA radio button to become checked.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.newInstance(app, "post-1")).setup().get()
        awaitOnMain { activity.findViewById<RadioButton>(R.id.groupA).isChecked }
    }

    @Test
    fun profileShowsTheUserTheServerDescribes() {
        val host = server.hostActivity()
        // ProfileActivity.start launches from a host activity instead of returning an intent. The
        // intent is then taken back from Robolectric's record of the host's next started activity
        // and used to build the screen.
        ProfileActivity.start(host, "post-1", "u2", LandaZoThemeParams())
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The name view stays empty until the profile arrives, so the wait keys on it turning
        // non-empty before the exact text is compared.
        awaitOnMain { activity.findViewById<TextView>(R.id.user_name).text.isNotEmpty() }
        assertEquals("Ben Writer", activity.findViewById<TextView>(R.id.user_name).text.toString())
    }

    @Test
    fun notificationsListTheRepliesTheServerHas() {
        // The reader signs in through the host's sign-in as u1, whose comment has replies.
        server.signIn("u1")
        val host = server.hostActivity()
        NotificationsActivity.start(host, "post-1", LandaZoThemeParams())
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.landazo_core_notifications_list)
        // Rows appear only once the notifications have loaded, so the list is polled until it has
        // a first child.
        awaitOnMain { list.childCount > 0 }
        val message = list.getChildAt(0).findViewById<TextView>(R.id.landazo_core_notification_message).text.toString()
        // The message doubles as the assertion text, so a failure shows what the row actually
        // read. Only its ending, the post title, is checked.
        assertTrue(message, message.endsWith("Rivers rise after a week of rain"))
        // itemCount counts the adapter's items, not just the laid-out rows, so this checks the
        // total the screen holds.
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun aNotificationFromAReaderWithALongNameOnAShortTitleReadsWhole() {
        val view = NotificationTextView(app)
        // No server call is needed here. The test checks that the long reader name and the short
        // title both come through whole in the view's text.
        view.setNotificationText(Notification("r9", "replied-your-message", "_post-1", "https://example.com/post-1",
            "Alexandra Catherine Montgomery-Whitfield", "Storm", "", "r9", 0L, false))
        assertEquals("Alexandra Catherine Montgomery-Whitfield replied to your comment on Storm", view.text.toString())
    }

    @Test
    fun conversationListsTheCommentsTheServerHas() {
        // The third argument is null, and the theme and conversation options are defaults.
        val intent = ConversationActivity.newInstance(app, "post-1", null, themeParams = LandaZoThemeParams(),
            conversationOptions = ConversationOptions.Builder().build())
        val activity = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
        // Collects the text of every TextView under a view, depth first, so the wait can find a
        // comment however deeply the fragment nests it.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        awaitOnMain { texts(activity.findViewById(R.id.fragment_container)).contains("The bridge on Mill Road is closed again.") }

        // The conversation's write-a-comment bar opens the comment screen on this same screen.
        activity.findViewById<View>(R.id.landazo_core_text_write_comment).performClick()
        // The click adds CommentCreationFragment to this activity's fragment manager rather than
        // starting another activity, and the wait watches for that fragment.
        awaitOnMain { activity.supportFragmentManager.fragments.any { it is CommentCreationFragment } }
    }
}
