package com.yahoo.canvass.widget.carousel.ui.view.views

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.yahoo.canvass.R
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.api.CookieProvider
import com.yahoo.canvass.api.CookieRefreshListener
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.view.activity.CanvassActivity
import com.yahoo.canvass.stream.ui.view.activity.ReplyActivity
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
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The comments carousel a host places on its screen: it shows the context's messages from the
 * comments service (on loopback, at the canvass_api_base_url setting) as cards, then "View all";
 * a card's reply count opens the replies sheet, its down vote goes to the service, "View all"
 * opens the whole stream.
 */
@RunWith(RobolectricTestRunner::class)
class CarouselTest {
    private lateinit var server: HttpServer
    private val calls = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        val base = RuntimeEnvironment.getApplication().getString(R.string.canvass_api_base_url)
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), URI(base).port), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            calls.add(exchange.requestMethod + " " + path + " " + String(exchange.requestBody.readBytes()))
            val text = if (path.endsWith("/vote")) """{"reactionStats":{"upVoteCount":3,"downVoteCount":1}}""" else """{"messages":[
                {"messageId":"m1","contextId":"uuid-1","author":{"id":"u1","displayName":"Amy"},
                 "details":{"content":"First &amp; best"},"reactionStats":{"upVoteCount":3,"replyCount":1}},
                {"messageId":"m2","contextId":"uuid-1","author":{"id":"u2","displayName":"Bo"},
                 "details":{"linkMessageDetails":[{"title":"A page","url":"https://news.example/p"}]}}]}"""
            val bytes = text.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        resetCanvass()
        Canvass.init(
            Canvass.Config.Builder()
                .context(RuntimeEnvironment.getApplication())
                .cookieProvider(object : CookieProvider {
                    override fun getYTCookies() = "Y=y1;T=t1;"
                    override fun refreshCookies(cookieRefreshListener: CookieRefreshListener) =
                        cookieRefreshListener.onFailure()
                })
                .build()
        )
    }

    @After
    fun tearDown() {
        server.stop(0)
        resetCanvass()
    }

    private fun resetCanvass() {
        Canvass::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Wide enough for every card. */
    private fun layOut(cards: RecyclerView) {
        cards.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 3000, 600)
    }

    @Test
    fun showsTheContextsMessagesAsCardsWhoseActionsDoTheirJobs() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val carousel = Carousel(host)
        host.setContentView(carousel)
        carousel.load(CanvassParams.Builder().contextId("uuid-1").namespace("abu").carouselItemLimit(8).enableCarouselViewAll(true).build())
        val cards = carousel.findViewById<RecyclerView>(R.id.canvass_carousel_cards)
        waitFor { (cards.adapter?.itemCount ?: 0) > 0 }
        layOut(cards)

        assertEquals(3, cards.adapter!!.itemCount)
        val first = cards.getChildAt(0)
        assertEquals("Amy", first.findViewById<TextView>(R.id.carousel_card_author_name).text.toString())
        assertEquals("First & best", first.findViewById<TextView>(R.id.carousel_card_body_text).text.toString())
        assertEquals("3", first.findViewById<TextView>(R.id.carousel_card_upvote).text.toString())
        assertEquals("A page", cards.getChildAt(1).findViewById<TextView>(R.id.link_title).text.toString())

        first.findViewById<View>(R.id.carousel_card_reply).performClick()
        assertEquals(ReplyActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        first.findViewById<View>(R.id.carousel_card_downvote).performClick()
        assertEquals("1", first.findViewById<TextView>(R.id.carousel_card_downvote).text.toString())
        waitFor { calls.any { it.startsWith("PUT /canvass/v1/messages/m1/vote") } }
        assertTrue(calls.any { it.startsWith("PUT /canvass/v1/messages/m1/vote") && it.contains("\"vote\":\"DOWN\"") })

        layOut(cards)
        cards.getChildAt(2).performClick()
        assertEquals(CanvassActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
