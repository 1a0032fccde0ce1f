package com.quatador.mobile.ads.sponsoredmoments.fetcher.client

import com.quatador.mobile.ads.sponsoredmoments.display.model.request.SiteAttributes
import com.quatador.mobile.ads.sponsoredmoments.display.model.response.AdResponse
import com.quatador.mobile.ads.sponsoredmoments.display.status.AdsServiceError
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.NativeAd
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.DeviceInfo
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.ViewContainer
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdsServiceRequestForSMNativeAdsTest {
    private lateinit var server: HttpServer
    private val requests = CopyOnWriteArrayList<String>()
    private var reply = 200 to """{"placements":[{"winnerType":"native","offers":[
        {"content":[{"content":{"markup":"<div>ad</div>","size":{"width":300,"height":250}}}]}]}]}"""

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests.add("${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("Cookie")} $body")
            val bytes = reply.second.toByteArray()
            exchange.sendResponseHeaders(reply.first, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private class Listener : AdsServiceRequestForSMNativeAds.IAdsClientResponseListener {
        val done = CountDownLatch(1)
        var response: AdResponse? = null
        var error: AdsServiceError? = null
        override fun onResponse(response: AdResponse) {
            this.response = response
            done.countDown()
        }
        override fun onError(error: AdsServiceError) {
            this.error = error
            done.countDown()
        }
    }

    private fun fetch(apiUrl: String): Listener {
        val listener = Listener()
        AdsServiceRequestForSMNativeAds(
            "B=cookie1", "com.example.news", "1197", "test-agent", "stream_native", "1.0", apiUrl,
            "9.1", "", "smartphone", "android", DeviceInfo(), ViewContainer(), "en-US", null, true,
            false, mapOf("section" to "top"), 1, "en", "", SiteAttributes(), mapOf("site" to "news"),
            null, listener,
        ).makeServiceRequest()
        assertTrue(listener.done.await(20, TimeUnit.SECONDS))
        return listener
    }

    private val apiUrl get() = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}/api/v1/app/"

    @Test
    fun nativeAdRequestPostsThePlacementAndParsesTheWinningOffer() {
        val listener = fetch(apiUrl)

        assertNull(listener.error)
        val request = requests.single()
        assertTrue(request, request.startsWith("POST /api/v1/app/native-ads?"))
        assertTrue(request, request.contains("placement=stream_native") && request.contains(" B=cookie1 "))
        assertTrue(request, request.contains("\"placements\":[{\"name\":\"stream_native\"}]"))
        assertTrue(request, request.contains("\"pageContext\":{\"site\":\"news\"}"))

        val ad = NativeAd("stream_native", listener.response!!)
        assertEquals("native", ad.winnerType)
        assertEquals("<div>ad</div>", ad.adContent!![0].content.markup)
        assertEquals(250, ad.adContent!![0].content.size.height.toInt())
    }

    @Test
    fun failedRequestsReachTheListenerAsErrors() {
        reply = 500 to "{}"
        assertEquals(AdsServiceError.Type.SERVICE_CONNECTION_ERROR, fetch(apiUrl).error!!.type)

        // No server at all: the failure is caught and reported as a request error.
        val deadUrl = apiUrl
        server.stop(0)
        assertEquals(AdsServiceError.Type.SERVICE_REQUEST_ERROR, fetch(deadUrl).error!!.type)
    }
}
