package landaZo.core.presentation.flow

import android.widget.RadioButton
import landaZo.CommentsLoopbackServer
import landaZo.CommentsLoopbackServer.Companion.CONFIG
import landaZo.CommentsLoopbackServer.Companion.SPOT
import landaZo.CommentsLoopbackServer.Companion.awaitOnMain
import landaZo.core.R
import landaZo.core.presentation.flow.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
}
