/*
 * Runs the message-box tab fragment inside a Robolectric activity against a local StandInServer,
 * which records each HTTP request it receives in its calls list. setUp starts the server and
 * points the MboxEnvironment singleton at it, with tracking and image loading that do nothing. The
 * environment has to be in place before openTab attaches a fragment. Each test builds a tab
 * through openTab and polls with waitUntil until the server has recorded a given request. It then
 * checks the list rows, the delegate's callbacks, any started activity or the error view. tearDown
 * closes the server, so every test begins with a new one.
 */
package com.yahoo.mobile.client.android.mbox.fragement

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.mbox.MboxEnvironment
import com.yahoo.mobile.client.android.mbox.MboxHostEnv
import com.yahoo.mobile.client.android.mbox.listener.MboxDelegate
import com.yahoo.mobile.client.android.mbox.listener.MboxImageLoader
import com.yahoo.mobile.client.android.mbox.listener.MboxMessageFilter
import com.yahoo.mobile.client.android.mbox.listener.MboxTrackingDelegate
import com.yahoo.mobile.client.android.mbox.model.MboxCategory
import com.yahoo.mobile.client.android.mbox.model.MboxMessage
import com.yahoo.mobile.client.android.mbox.model.MboxTabConfig
import com.yahoo.mobile.client.android.mbox.model.MboxTabHostConfig
import com.yahoo.mobile.client.android.mbox.model.MboxTabHostUiSpec
import com.yahoo.mobile.client.android.mbox.model.MboxUserInfo
import com.yahoo.platform.mobile.messaging.mbox.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The message box's tab against the stand-in mbox service (stubs/server/MboxService, data/mbox/messages.json). */
@RunWith(RobolectricTestRunner::class)
class TabFragmentTest {
    /**
     * Assigned anew in each setUp; its calls list is the only way the tests see what the fragment
     * sent.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        MboxEnvironment.setContext(RuntimeEnvironment.getApplication())
        // The same host that the first test later queries directly, so the fragment and the test
        // read and write one server's state.
        MboxEnvironment.setHostEnvironment(MboxHostEnv.Custom("http://localhost:8095"))
        // Both tracking callbacks are empty, so the fragment can log events without a real
        // tracker.
        MboxEnvironment.setTrackingDelegate(object : MboxTrackingDelegate {
            override fun logEvent(name: String, spaceId: Long, fromUserInteraction: Boolean, params: Map<String, Any>?) {}
            override fun logScreenView(name: String, spaceId: Long, fromUserInteraction: Boolean, params: Map<String, Any>?) {}
        })
        // Image requests are dropped, so rows bind without loading any picture.
        MboxEnvironment.setImageLoader(object : MboxImageLoader {
            override fun loadImage(url: String?, imageView: ImageView) {}
            override fun loadRoundedImage(url: String?, imageView: ImageView) {}
        })
    }

    @After
    fun tearDown() {
        // Closing here frees the server before the next test's setUp starts another one.
        server.close()
    }

    /**
     * Builds a host config holding one tab, whose categories are one per entry of types under
     * appId, with the cookie as the user's info. The fragment is returned already attached to a
     * set-up activity, so requireView works at once.
     */
    private fun openTab(
        cookie: String,
        delegate: MboxDelegate? = null,
        appId: String = "publishhistory.twnews",
        types: List<String> = listOf("ytwnews_broadcast", "ytwnews_subscription")
    ): TabFragment {
        val tab = MboxTabConfig.Builder().setTitle("News").setAppId(appId)
            .apply { types.forEach { addCategory(MboxCategory(appId, it)) } }.build()
        val config = MboxTabHostConfig.Builder().setUserInfo(MboxUserInfo(cookie, "guid1"))
            .setUiSpec(MboxTabHostUiSpec(false)).addTab(tab).build()
        val fragment = TabFragment.Builder().setPosition(0).setTabConfig(tab).setTabHostConfig(config).build()
        fragment.setDelegate(delegate)
        // The filter answers true only for this one app id, whatever appId the tab was built with.
        fragment.setMessageFilter(object : MboxMessageFilter {
            override fun shouldHandleMessage(messageAppId: String) = messageAppId == "publishhistory.twnews"
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set before setup, because AppCompat views refuse to inflate under a
            // non-AppCompat theme.
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        }.setup().get()
        // commitNow attaches the fragment synchronously, so its view exists when openTab returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Polls at most 1200 times, idling the main looper and sleeping 25 ms between checks, so about
     * 30 seconds in all. On timeout it returns silently and leaves the failure to the assertions
     * that follow.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(1200) {
            // Runs the main-thread tasks posted so far, which is where results handed back from
            // other threads take effect.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun listsTheUsersMessagesMarksThemSeenAndHandsAClickedOneToTheApp() {
        val clicked = mutableListOf<MboxMessage>()
        // The delegate collects every clicked message, so the test can check that exactly one was
        // handed over.
        val fragment = openTab("Y=v1; T=t1", object : MboxDelegate {
            override fun onRefresh() {}
            override fun onMessageClicked(message: MboxMessage) {
                clicked.add(message)
            }
        })
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.lvMessages)
        // By the time the seen mark has been sent, the list it marks has been loaded into the
        // adapter.
        waitUntil { server.calls.any { it.startsWith("PUT /v1/messages/seen") } }

        // The tab's two categories' messages, newest first; the seen mark carries the newest one's time.
        assertEquals(2, list.adapter!!.itemCount)
        // Robolectric does not lay views out by itself. Measuring and laying out at a fixed
        // 1080×1920 makes the RecyclerView bind its rows, so child 0 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Child 0 is the newest message, because the list is ordered newest first.
        val row = list.getChildAt(0)
        assertEquals("Typhoon warning", row.findViewById<TextView>(R.id.mbox_message_title).text.toString())

        // Clicking the row's container is followed by a status request for that message's id,
        // which the next line waits for.
        row.findViewById<View>(R.id.mbox_message_container).performClick()
        waitUntil { server.calls.any { it.startsWith("PUT /v1/messages/m-typhoon/status") } }
        assertEquals(listOf("m-typhoon"), clicked.map { it.id })

        // The service kept what this user did: one of the two is clicked, none is unseen.
        val counted = java.net.URL("http://localhost:8095/v1/messages/count?categories=publishhistory.twnews:ytwnews_broadcast," +
            "publishhistory.twnews:ytwnews_subscription&status=unseen").openConnection().apply { setRequestProperty("Cookie", "Y=v1; T=t1") }
        // The reply's raw JSON text is checked, so the match depends on the exact spelling of the
        // resultsTotal field with no space after the colon.
        assertTrue(counted.getInputStream().reader().readText().contains("\"resultsTotal\":0"))
    }

    @Test
    fun tappingAMessageWithNoLinkLeavesTheTabOpen() {
        // A different app id with a single category selects just the one ferry message from the
        // server's data.
        val fragment = openTab("Y=v1; T=t1", appId = "publishhistory.hknews", types = listOf("yhkinfohub_broadcast"))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.lvMessages)
        waitUntil { server.calls.any { it.startsWith("PUT /v1/messages/seen") } }

        // The ferry message carries neither a universal nor a deep link.
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("Ferry timetable changes", row.findViewById<TextView>(R.id.mbox_message_title).text.toString())

        row.findViewById<View>(R.id.mbox_message_container).performClick()
        waitUntil { server.calls.any { it.startsWith("PUT /v1/messages/m-hk/status") } }
        // Null means the click started no activity at all.
        assertNull(shadowOf(fragment.requireActivity()).nextStartedActivity)
        // The fragment is still attached, so the click did not close the tab.
        assertTrue(fragment.isAdded)
    }

    @Test
    fun withoutASignedInUserTheTabShowsTheServiceErrorInsteadOfTheList() {
        // An empty cookie means there is no signed-in user, so the service answers with an error.
        val fragment = openTab("")
        val errorView = fragment.requireView().findViewById<View>(R.id.error_view)
        // Waits for the error view rather than for a request, because a failed load sends no seen
        // mark.
        waitUntil { errorView.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.mbox_error_server),
            fragment.requireView().findViewById<TextView>(R.id.error_text).text.toString()
        )
    }
}
