package com.yahoo.mobile.client.android.mbox.fragement

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class TabFragmentTest {
    private lateinit var server: HttpServer
    private val requests = CopyOnWriteArrayList<String>()
    private var listReply = 200 to """{"messages":[
        {"id":"m1","appId":"publishhistory.twnews","status":"unseen","createdAt":1700000000000,
         "data":{"title":"Typhoon warning","description":"Sea warning issued","universalLink":"https://example.com/a"}},
        {"id":"m2","status":"unseen","createdAt":1690000000000,"data":{"title":"No app id"}}],
        "pagination":{}}"""

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests.add("${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("Cookie")} $body")
            val (code, text) = if (exchange.requestURI.path == "/v1/messages") listReply else 200 to "{}"
            val bytes = text.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        MboxEnvironment.setContext(RuntimeEnvironment.getApplication())
        MboxEnvironment.setHostEnvironment(MboxHostEnv.Custom("http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}"))
        MboxEnvironment.setTrackingDelegate(object : MboxTrackingDelegate {
            override fun logEvent(name: String, spaceId: Long, fromUserInteraction: Boolean, params: Map<String, Any>?) {}
            override fun logScreenView(name: String, spaceId: Long, fromUserInteraction: Boolean, params: Map<String, Any>?) {}
        })
        MboxEnvironment.setImageLoader(object : MboxImageLoader {
            override fun loadImage(url: String?, imageView: ImageView) {}
            override fun loadRoundedImage(url: String?, imageView: ImageView) {}
        })
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun openTab(delegate: MboxDelegate? = null): TabFragment {
        val tab = MboxTabConfig.Builder().setTitle("News").setAppId("publishhistory.twnews")
            .addCategory(MboxCategory("publishhistory.twnews", "ytwnews_broadcast")).build()
        val config = MboxTabHostConfig.Builder().setUserInfo(MboxUserInfo("Y=v1; T=t1", "guid1"))
            .setUiSpec(MboxTabHostUiSpec(false)).addTab(tab).build()
        val fragment = TabFragment.Builder().setPosition(0).setTabConfig(tab).setTabHostConfig(config).build()
        fragment.setDelegate(delegate)
        fragment.setMessageFilter(object : MboxMessageFilter {
            override fun shouldHandleMessage(messageAppId: String) = messageAppId == "publishhistory.twnews"
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun listsTheValidMessagesMarksThemSeenAndHandsAClickedOneToTheApp() {
        val clicked = mutableListOf<MboxMessage>()
        val fragment = openTab(object : MboxDelegate {
            override fun onRefresh() {}
            override fun onMessageClicked(message: MboxMessage) {
                clicked.add(message)
            }
        })
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.lvMessages)
        waitUntil { requests.any { it.startsWith("PUT /v1/messages/seen") } }

        // Only the message with an app id is listed; the seen mark carries its creation time.
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(requests.first().startsWith("GET /v1/messages Y=v1; T=t1"))
        assertTrue(requests.single { it.startsWith("PUT /v1/messages/seen") }.contains("\"seenTimestamp\":1700000000000"))

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("Typhoon warning", row.findViewById<TextView>(R.id.mbox_message_title).text.toString())

        row.findViewById<View>(R.id.mbox_message_container).performClick()
        waitUntil { requests.any { it.startsWith("PUT /v1/messages/m1/status") } }
        assertEquals(listOf("m1"), clicked.map { it.id })
        assertTrue(requests.single { it.startsWith("PUT /v1/messages/m1/status") }.endsWith("{\"status\":\"clicked\"}"))
    }

    @Test
    fun aFailedFirstLoadShowsTheServiceErrorInsteadOfTheList() {
        listReply = 503 to "unavailable"
        val fragment = openTab()
        val errorView = fragment.requireView().findViewById<View>(R.id.error_view)
        waitUntil { errorView.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.mbox_error_server),
            fragment.requireView().findViewById<TextView>(R.id.error_text).text.toString()
        )
    }
}
