package com.yahoo.canvass.api

import org.robolectric.RuntimeEnvironment
import com.yahoo.canvass.stream.external.api.CanvassParams
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The comment count of an article (what the article screen's engagement bar shows): asked of the
 * comments service with the reader's cookies; turned-down cookies are refreshed once and the
 * request retried; a failed answer comes back as a failure.
 */
@RunWith(RobolectricTestRunner::class)
class CanvassTest {

    private val requests = mutableListOf<Request>()
    private val answers = ArrayDeque<Pair<Int, String>>()
    private var cookies = "Y=old;T=old;"
    private var refreshes = 0

    private fun answer(request: Request): Response {
        requests += request
        val (code, body) = answers.removeFirst()
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }

    /** Canvass keeps its first config for the process: an earlier test's is forgotten, and this test's after it. */
    @Before
    @After
    fun forgetCanvass() = Canvass::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @Test
    fun countIsAskedWithCookiesAndRetriedOnceAfterARefresh() = runBlocking {
        val client = OkHttpClient.Builder().addInterceptor { answer(it.request()) }.build()
        Canvass.init(
            Canvass.Config.Builder()
                .context(RuntimeEnvironment.getApplication())
                .okHttpClient(client)
                .cookieProvider(object : CookieProvider {
                    override fun getYTCookies() = cookies

                    override fun refreshCookies(cookieRefreshListener: CookieRefreshListener) {
                        refreshes++
                        cookies = "Y=new;T=new;"
                        cookieRefreshListener.onSuccess()
                    }
                })
                .build()
        )
        val params = CanvassParams.Builder().contextId("uuid-1").namespace("abu").region("TW").lang("zh-Hant-TW").build()

        answers += 401 to "{}"
        answers += 200 to """{"count":12}"""
        assertEquals(12, Canvass.getInstance().getTotalMessageCount(params).getOrThrow())
        assertEquals(1, refreshes)
        assertEquals("uuid-1", requests[0].url.queryParameter("contextId"))
        assertEquals("abu", requests[0].url.queryParameter("namespace"))
        assertEquals("Y=old;T=old;", requests[0].header("Cookie"))
        assertEquals("Y=new;T=new;", requests[1].header("Cookie"))

        answers += 500 to "{}"
        assertTrue(Canvass.getInstance().getTotalMessageCount(params).isFailure)
    }
}
