package com.quatador.mobile.ads.yahooaxidmanager

import com.quatador.mobile.ads.yahooaxidmanager.model.connectId.ConnectId
import com.quatador.mobile.ads.yahooaxidmanager.status.ConnectIdRequestError
import com.quatador.mobile.ads.yahooaxidmanager.utils.YahooAxidUtils
import com.quatador.mobile.privacy.ConsentRecord
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * One request for a user's ConnectID: the A3 cookie and the consent go to the ConnectID service
 * (serviceUrl); the answer (the id and how long it holds) becomes a ConnectId under the consent
 * record hash and limited-ad-tracking setting it was asked with. Single use.
 */
open class ConnectIdRequest(val config: Config) {

    data class Config(
        val consentRecord: ConsentRecord,
        val guid: String,
        val mode: String? = null,
        val cookie: String = "",
        val lat: Boolean = false,
    ) {
        /** The user has not opted out of the sale of personal data. */
        val hasConsent: Boolean
            get() = !consentRecord.isSellOptedOut

        internal fun connectIdRequestCallback(extent: ConnectIdUserExtent) = ConnectIdRequestResultHandler(extent, this)
    }

    @Volatile
    private var job: Job? = null

    @Volatile
    private var call: Call? = null

    /** Starts the request on dispatcher; completion hears the id or the error, the retry count and the time taken. */
    open fun start(dispatcher: CoroutineDispatcher, completion: (ConnectIdRequest, Result<ConnectId>, Int?, Long) -> Unit) {
        job = CoroutineScope(dispatcher).launch {
            val started = System.currentTimeMillis()
            val result = fetch().let { if (isActive) it else Result.failure(ConnectIdRequestError.RequestCanceled) }
            completion(this@ConnectIdRequest, result, null, System.currentTimeMillis() - started)
        }
    }

    /** The same as start on the factory's IO dispatcher. */
    open fun begin(completion: (ConnectIdRequest, Result<ConnectId>, Int?, Long) -> Unit) {
        start(Factory.instance.ioDispatcher, completion)
    }

    open fun cancel() {
        job?.cancel()
        call?.cancel()
    }

    private fun fetch(): Result<ConnectId> {
        val request = try {
            Request.Builder().url(serviceUrl).header("Cookie", config.cookie).get().build()
        } catch (e: IllegalArgumentException) {
            return Result.failure(ConnectIdRequestError.UnknownError(e))
        }
        return try {
            httpClient.newCall(request).also { call = it }.execute().use { response ->
                val text = response.body?.string()
                when {
                    !response.isSuccessful -> Result.failure(ConnectIdRequestError.HttpStatusCode(response.code))
                    text.isNullOrEmpty() -> Result.failure(ConnectIdRequestError.EmptyResponsePayload)
                    else -> {
                        val json = JSONObject(text)
                        val id = json.optString("connectId")
                        if (id.isEmpty()) {
                            Result.failure(ConnectIdRequestError.UnexpectedSchema)
                        } else {
                            Result.success(
                                ConnectId(
                                    id = id,
                                    lat = config.lat,
                                    hashDigest = YahooAxidUtils.getConsentRecordHash(config.consentRecord),
                                    expiration = System.currentTimeMillis() + json.optLong("expiresInSeconds", DEFAULT_EXPIRY_SECONDS) * 1000,
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            Result.failure(ConnectIdRequestError.InvalidJSON)
        } catch (e: IOException) {
            Result.failure(if (job?.isCancelled == true) ConnectIdRequestError.RequestCanceled else ConnectIdRequestError.NoNetworkConnection)
        }
    }

    companion object {
        private const val DEFAULT_EXPIRY_SECONDS = 24 * 60 * 60L

        /** The ConnectID service: a setting (connect_id_service_url), pointing at this machine. */
        @JvmStatic
        val serviceUrl: String
            get() = Global.instance.context?.getString(R.string.connect_id_service_url) ?: ""

        private val httpClient = OkHttpClient()
    }
}
