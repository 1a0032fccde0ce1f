/*
 * Fetches an AXID from UPS through Retrofit on an IO coroutine and reports the result to the
 * listener given at construction. Each makeRequest call builds a new Moshi, OkHttp and Retrofit
 * stack, then sends the cookie and privacy-consent fields. A successful body goes to onResponse. A
 * thrown request error, a non-2xx status and an exception while delivering the body all go through
 * handleError, which calls onError and then logs telemetry and a handled exception.
 */
package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.client

import android.util.Log
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.api.UnifiedPixelService
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.exception.GAMException
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.response.UPSResponse
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.status.UPSError
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils.GAMUtils
import com.squareup.moshi.Moshi
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Makes a request for the AXID from UPS.
 */
class UPSRequestForAXID
    (
    var cookie: String,
    var gdpr: Boolean,
    var gdprConsent: String,
    var gpp: String,
    var gppSid: Int,
    var usPrivacy: String,
    var upsResponseListener: IUPSResponseListener
) {
    companion object {
        val TAG: String = "UPSRequestForAXID"
        val apiUrl: String = "https://ups.analytics.example/ups/58784/"
    }

    interface IUPSResponseListener {
        fun onResponse(response: UPSResponse?)
        fun onError(error: UPSError)
    }

    fun makeRequest() {
        // Exceptions thrown while making the request, such as network failures, are not caught
        // inside launch and end up here as SERVICE_REQUEST_ERROR. Listener callbacks run on an IO
        // thread, not the main thread.
        val scope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            val upsError = UPSError(UPSError.Type.SERVICE_REQUEST_ERROR, "UPS Request Error")
            handleError(upsError)
            Log.e(TAG, "UPS connection error on makeRequest: " + exception.localizedMessage)
        })

        scope.launch {
            val moshi = Moshi.Builder().build()

            val logging = HttpLoggingInterceptor()
            // Full request and response bodies are logged only when VERBOSE is loggable for TAG;
            // otherwise the interceptor logs nothing.
            logging.setLevel(
                if (Log.isLoggable(TAG, Log.VERBOSE)) HttpLoggingInterceptor.Level.BODY
                else HttpLoggingInterceptor.Level.NONE
            )

            val okHttpClient = OkHttpClient.Builder()
                .apply { addInterceptor(logging) }
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build()

            val upsService = retrofit.create(UnifiedPixelService::class.java)

            val response = upsService.getAXID(
                cookie,
                "json",
                gdpr,
                gdprConsent,
                gpp,
                gppSid,
                usPrivacy
            )

            // isSuccessful covers status codes 200 to 299. For any other code, for example 404,
            // the body is not read and the call is reported as SERVICE_CONNECTION_ERROR.
            if (response.isSuccessful) {
                Log.d(TAG, "Successfully get AXID response from UPS")
                // This event is recorded before the listener runs, so it is logged even when
                // onResponse then throws.
                GAMUtils.logGAMTelemetryEvent(GAMUtils.GAMEvents.GAM_UPS_RESPONSE_FETCHED, null)
                // Handle success
                try {
                    // body() may be null on a 2xx response, and that null is passed to onResponse.
                    // An exception thrown by the listener is caught below and reported as
                    // SERVICE_RESPONSE_ERROR.
                    val uspResponse = response.body()
                    response.code()
                    upsResponseListener.onResponse(uspResponse)
                } catch (exception: Exception) {
                    val upsError = UPSError(UPSError.Type.SERVICE_RESPONSE_ERROR, "UPS Response Error")
                    handleError(upsError)
                    Log.e(TAG, "UPS error on handleServiceResponse: " + exception.message)
                }
            } else {
                val upsError = UPSError(UPSError.Type.SERVICE_CONNECTION_ERROR, "UPS Connection Error")
                handleError(upsError)
            }
        }
    }

    // Request and connection errors both map to GAM_UPS_REQUEST_FAILED. Response errors map to
    // GAM_UPS_RESPONSE_FAILED, and any other type maps to GAM_UPS_UNKNOWN_ERROR.
    fun handleError(upsError: UPSError) {
        try {
            // If onError throws, the telemetry and the detailed crash log below are skipped, and
            // the catch records its own handled exception instead.
            upsResponseListener.onError(upsError)
            val errorMsg: String
            val errorType: GAMUtils.GAMEvents

            when (upsError.type) {
                UPSError.Type.SERVICE_REQUEST_ERROR -> {
                    errorMsg = "Failed on making request to UPS with error: $upsError"
                    errorType = GAMUtils.GAMEvents.GAM_UPS_REQUEST_FAILED
                }
                UPSError.Type.SERVICE_CONNECTION_ERROR -> {
                    errorMsg = "Failed on getting response from UPS with error: $upsError"
                    errorType = GAMUtils.GAMEvents.GAM_UPS_REQUEST_FAILED
                }
                UPSError.Type.SERVICE_RESPONSE_ERROR -> {
                    errorMsg = "Failed on handling response from UPS with error: $upsError"
                    errorType = GAMUtils.GAMEvents.GAM_UPS_RESPONSE_FAILED
                }
                else -> {
                    errorMsg = "Unknown UPS client error: $upsError"
                    errorType = GAMUtils.GAMEvents.GAM_UPS_UNKNOWN_ERROR
                }
            }
            GAMUtils.logGAMTelemetryEvent(errorType, null)
            YCrashManager.logHandledException(GAMException(errorMsg))
        } catch (exception: Exception) {
            Log.e(TAG, "Failed to handle UPS error: " + exception.message)
            YCrashManager.logHandledException(GAMException("Failed on handleServiceError with exception: $exception"))
        }
    }
}
