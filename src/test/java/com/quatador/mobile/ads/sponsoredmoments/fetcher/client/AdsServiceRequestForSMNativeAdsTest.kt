package com.quatador.mobile.ads.sponsoredmoments.fetcher.client

import com.quatador.mobile.ads.sponsoredmoments.display.model.request.SiteAttributes
import com.quatador.mobile.ads.sponsoredmoments.display.model.response.AdResponse
import com.quatador.mobile.ads.sponsoredmoments.display.status.AdsServiceError
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.NativeAd
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.DeviceInfo
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.ViewContainer
import com.quatador.mobile.ads.sponsoredmoments.utils.NativeAdRequestUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The native-ad request of the ads service, at the address the app's start sets (the stand-in). */
@RunWith(RobolectricTestRunner::class)
class AdsServiceRequestForSMNativeAdsTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * Either callback stores its argument and releases the one-count latch, so fetch wakes on
     * whichever arrives first.
     */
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

    /**
     * Only the placement varies; every other constructor argument is fixed. fetch fails the test
     * if no callback arrives within 20 seconds, so a hung request cannot stall the suite.
     */
    private fun fetch(placement: String): Listener {
        val listener = Listener()
        AdsServiceRequestForSMNativeAds(
            "B=cookie1", "com.example.news", "1197", "test-agent", placement, "1.0", NativeAdRequestUtils.getApiUrl(),
            "9.1", "", "smartphone", "android", DeviceInfo(), ViewContainer(), "en-US", null, true,
            false, mapOf("section" to "top"), 1, "en", "", SiteAttributes(), mapOf("site" to "news"),
            null, listener,
        ).makeServiceRequest()
        assertTrue(listener.done.await(20, TimeUnit.SECONDS))
        return listener
    }

    @Test
    fun nativeAdRequestPostsThePlacementAndParsesTheWinningOffer() {
        val listener = fetch("stream_native")

        assertNull(listener.error)
        // (An earlier test's app may still be calling the stand-in's other services.)
        val request = server.calls.filter { "/native-ads" in it }.single()
        // The logged call is the failure message, so a mismatch shows what was actually sent; it
        // must be a POST to the native-ads path with the placement in the query.
        assertTrue(request, request.startsWith("POST /api/v1/app/native-ads?") && request.contains("placement=stream_native"))

        val ad = NativeAd("stream_native", listener.response!!)
        assertEquals("native", ad.winnerType)
        assertEquals("<div><b>Sponsored</b> Plain text ad one</div>", ad.adContent!![0].content.markup)
        // toInt() drops any fraction of the height before it is compared with 250.
        assertEquals(250, ad.adContent!![0].content.size.height.toInt())
    }

    @Test
    fun failedRequestsReachTheListenerAsErrors() {
        // The service answers an unknown placement 404, a request error.
        assertEquals(AdsServiceError.Type.SERVICE_REQUEST_ERROR, fetch("no_such_placement").error!!.type)

        // No server at all: the failure is caught and reported as a request error.
        server.close()
        // With the server closed, the request fails without any answer, yet the listener still
        // gets an error of the same type as for the 404.
        assertEquals(AdsServiceError.Type.SERVICE_REQUEST_ERROR, fetch("stream_native").error!!.type)
    }
}
