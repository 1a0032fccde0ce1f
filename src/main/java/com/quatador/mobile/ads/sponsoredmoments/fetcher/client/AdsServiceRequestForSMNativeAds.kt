/*
 * Sends one native-ad request per makeServiceRequest call and delivers the outcome to the supplied
 * listener. The constructor captures every header and body value. makeServiceRequest builds a
 * Retrofit client on a Dispatchers.IO coroutine, assembles a NativeAdRequest body, issues the call
 * and hands the response to handleAdsServiceResponse. That method passes a success to onResponse
 * and turns HTTP failures into a typed AdsServiceError. All errors go to onError through
 * reportError, which swallows listener exceptions, so callbacks run on a background thread.
 */
package com.quatador.mobile.ads.sponsoredmoments.fetcher.client

import android.util.Log

import com.quatador.mobile.ads.sponsoredmoments.display.api.AdsService
import com.quatador.mobile.ads.sponsoredmoments.display.model.request.Placement
import com.quatador.mobile.ads.sponsoredmoments.display.model.request.SiteAttributes
import com.quatador.mobile.ads.sponsoredmoments.display.model.response.AdResponse
import com.quatador.mobile.ads.sponsoredmoments.display.status.AdsServiceError
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.DeviceInfo
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.Location
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.NativeAdRequest
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.ViewContainer
import com.squareup.moshi.Moshi

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Request inputs are immutable properties, so makeServiceRequest can be called repeatedly and each
 * call sends the same data with a freshly built client.
 */
class AdsServiceRequestForSMNativeAds(
    val cookie: String,
    val bundleId: String,
    val spaceId: String,
    val userAgentString: String,
    val placement: String,
    val appVersion: String,
    val apiUrl: String,
    val sdkVersion: String,
    val partnerCode: String,
    val device: String,
    val platform: String,
    val deviceInfo: DeviceInfo,
    val viewContainer: ViewContainer,
    val locale: String,
    val location: Location?,
    val adTrackingEnabled: Boolean,
    val gdpr: Boolean,
    val keywords: Map<String, String>?,
    val networkStatus: Int,
    val preferredLanguage: String,
    val idfa: String,
    val siteAttributes: SiteAttributes,
    val pageContext: Map<String, Any?>?,
    val privacyHeader: String?,
    val adsClientResponseListener: IAdsClientResponseListener
) {

    companion object {
        val TAG = javaClass.simpleName
        const val USER_AGENT = "User-Agent"
        const val COOKIE = "Cookie"
        const val LOCATION = "location"
    }

    /**
     * A 2xx reply with a body reaches onResponse and anything else reaches onError; if onResponse
     * throws, the catch in handleAdsServiceResponse also calls onError, so one request can reach
     * both.
     */
    interface IAdsClientResponseListener {
        @Throws(UnsupportedEncodingException::class, MalformedURLException::class)
        fun onResponse(response: AdResponse)
        fun onError(error: AdsServiceError)
    }

    fun makeServiceRequest() {
        // Catches exceptions that escape the coroutine, such as one from building Retrofit with an
        // apiUrl it rejects or from the service call, and reports them as SERVICE_REQUEST_ERROR;
        // failures after a response arrives are caught in handleAdsServiceResponse instead.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            reportError(AdsServiceError(AdsServiceError.Type.SERVICE_REQUEST_ERROR, "Ads Service Error"))
            Log.e(TAG, "Ads client connection error on makeAdsServiceRequest: ${exception.localizedMessage}")
        }

        // The scope is created per call and not kept, so this class never cancels the request, and
        // listener callbacks run on an IO worker thread.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val moshi: Moshi = Moshi.Builder().build()
            val logging = HttpLoggingInterceptor()
            // NONE keeps request and response headers and bodies out of the log. Cookie is also
            // redacted should the level be raised.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
            // keep the session cookie out of the request log
            logging.redactHeader(COOKIE)

            // A new OkHttpClient and Retrofit instance are built for every request; nothing is
            // reused between calls.
            val httpClient = OkHttpClient.Builder()
            httpClient.addInterceptor(logging)
            val retrofit = Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(httpClient.build())
                .build()
            val adsService = retrofit.create(AdsService::class.java)

            val nativeAdRequest = NativeAdRequest()
            deviceInfo?.let { nativeAdRequest.deviceInfo = it }
            viewContainer?.let { nativeAdRequest.viewContainer = it }
            locale?.let { nativeAdRequest.locale = it }
            location?.let { nativeAdRequest.location = it }
            nativeAdRequest.adTrackingEnabled = adTrackingEnabled
            keywords?.let { nativeAdRequest.keywords = it }
            nativeAdRequest.networkStatus = networkStatus
            preferredLanguage?.let { nativeAdRequest.preferredLanguage = it }
            idfa?.let { nativeAdRequest.idfa = it }

            val adPlacement: Placement = Placement()
            adPlacement.setName(placement)
            // The body carries a one-element placement list whose name is also sent as the
            // separate placement argument.
            val placements: MutableList<Placement> = ArrayList<Placement>(listOf(adPlacement))
            nativeAdRequest.placements = placements
            nativeAdRequest.siteAttributes = siteAttributes
            pageContext?.let { nativeAdRequest.pageContext = it }
            // A null privacyHeader is sent as an empty string, so that argument is never null.
            val call = adsService.fetchNativeAdsWithRequestBody(
                cookie,
                bundleId,
                spaceId,
                userAgentString,
                placement,
                appVersion,
                sdkVersion,
                partnerCode,
                device,
                platform,
                privacyHeader ?: "",
                nativeAdRequest
            )
            // Every status, 2xx or not, is passed to handleAdsServiceResponse, which maps error
            // codes to client errors.
            handleAdsServiceResponse(call)
        }
    }

    /**
     * Any exception in this method, including one thrown by onResponse, becomes OTHER_ERROR with
     * the Unknown Error text.
     */
    private fun handleAdsServiceResponse(response: Response<AdResponse>) {
        try {
            val rc = response.code()
            // isSuccessful holds only for codes 200 to 299, so a 3xx code takes the error branch.
            if (response.isSuccessful) {
                // A 2xx reply with no body throws here, and the catch below reports it as
                // OTHER_ERROR.
                val adsResponse = response.body()!!
                adsClientResponseListener.onResponse(adsResponse)
            } else {
                // translate the response code to client Error
                val type = when (rc) {
                    // Example: 404 maps to SERVICE_REQUEST_ERROR (-2), 502 to
                    // SERVICE_INTERNAL_ERROR (-3), and 503 or 304 to OTHER_ERROR (-4).
                    400, 404 -> AdsServiceError.Type.SERVICE_REQUEST_ERROR
                    500, 502 -> AdsServiceError.Type.SERVICE_INTERNAL_ERROR
                    else -> AdsServiceError.Type.OTHER_ERROR
                }
                val error = AdsServiceError(type, "Ads Service Error")
                reportError(error)
            }
        } catch (e: Exception) {
            val error = AdsServiceError(AdsServiceError.Type.OTHER_ERROR, "Ads Service Unknown Error")
            reportError(error)
            Log.e(TAG, "Promotion client error on handleAdsServiceResponse: ${e.message}")
        }
    }

    /**
     * Exceptions thrown by onError are logged and dropped, so no error report can fail out of the
     * coroutine or the catch blocks.
     */
    private fun reportError(error: AdsServiceError) {
        try {
            adsClientResponseListener.onError(error)
        } catch (e: Exception) {
            Log.e(TAG, "Ads client error on handleAdsServiceResponse: ${e.message}")
        }
    }

    /**
     * Lists most constructor values but omits spaceId, apiUrl, platform, gdpr, idfa,
     * siteAttributes, pageContext and privacyHeader.
     */
    override fun toString(): String =
        "Cookies:" + cookie + "\nBundleId:" + bundleId + "\nUser-Agent:" + userAgentString +
            "\nplacement:" + placement + "\nappVersion:" + appVersion +
            "\nsdkVersion" + sdkVersion + "\npartnerCode:" + partnerCode + "\ndevice:" + device +
            "\ndeviceInfo:" + deviceInfo + "\nviewContainer:" + viewContainer + "\nlocale:" + locale +
            "\nlocation:" + location + "\nadTrackingEnable:" + adTrackingEnabled +
            "\nnetworkStatus:" + networkStatus + "\npreferredLanguage:" + preferredLanguage +
            "\nkeywords:" + keywords
}
