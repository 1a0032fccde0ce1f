package com.yahoo.canvass.api

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.yahoo.canvass.stream.external.api.CanvassParams
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/**
 * The comment count of an article (what the article screen's engagement bar shows): asked of the
 * comments service (the stand-in's CanvassService, data/canvass/) with the reader's cookies; cookies the
 * service turns down (a lapsed session without its T cookie, which the service refuses writing) are
 * refreshed once and the request retried; a failed answer comes back as a failure.
 */
@RunWith(RobolectricTestRunner::class)
class CanvassTest {

    private lateinit var server: StandInServer
    private var cookies = "Y=v=1&n=GUID-ALICE-7Q2;"
    private var refreshes = 0

    /** Canvass keeps its first config for the process: an earlier test's is forgotten, and this test's after it. */
    @Before
    @After
    fun forgetCanvass() = Canvass::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @Before
    fun startServer() {
        server = StandInServer.start()
    }

    @After
    fun stopServer() = server.close()

    private fun canvassCalls() = server.calls.filter { it.contains(" /canvass/v1/") }

    @Test
    fun countIsAskedWithCookiesAndARefusedCallIsRetriedOnceAfterARefresh() = runBlocking {
        Canvass.init(
            Canvass.Config.Builder()
                .context(RuntimeEnvironment.getApplication())
                .cookieProvider(object : CookieProvider {
                    override fun getYTCookies() = cookies

                    override fun refreshCookies(cookieRefreshListener: CookieRefreshListener) {
                        refreshes++
                        cookies = "Y=v=1&n=GUID-ALICE-7Q2;T=z=t1&sk=s1;"
                        cookieRefreshListener.onSuccess()
                    }
                })
                .build()
        )
        val params = CanvassParams.Builder().contextId("uuid-1").namespace("abu").region("TW").lang("zh-Hant-TW").build()

        // The context's three messages in the data.
        assertEquals(3, Canvass.getInstance().getTotalMessageCount(params).getOrThrow())
        val asked = Uri.parse(canvassCalls().single().substringAfter(' '))
        assertEquals("/canvass/v1/messages/count", asked.path)
        assertEquals("uuid-1", asked.getQueryParameter("contextId"))
        assertEquals("abu", asked.getQueryParameter("namespace"))

        // Posting without the T cookie is refused; after one refresh the retry carries it and the post counts.
        assertTrue(Canvass.getInstance().postMessage(params, null, "Hello all").isSuccess)
        assertEquals(1, refreshes)
        assertEquals(listOf("POST /canvass/v1/messages", "POST /canvass/v1/messages"), canvassCalls().drop(1))
        assertEquals(4, Canvass.getInstance().getTotalMessageCount(params).getOrThrow())

        val unknown = CanvassParams.Builder().contextId("uuid-none").namespace("abu").build()
        assertTrue(Canvass.getInstance().getTotalMessageCount(unknown).isFailure)
    }
}
