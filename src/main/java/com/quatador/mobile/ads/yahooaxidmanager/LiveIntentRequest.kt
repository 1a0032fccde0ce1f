/*
 * Sends one POST through a Retrofit service that the companion builds once and shares, and hands
 * the outcome to a completion callback as a Result<LiveIntentIdSet>. begin() builds a JSON payload
 * from config and global state, builds a cookie header, and enqueues the call. Every path through
 * the Retrofit callbacks ends in complete(), which sets status to FINISHED and clears the callback
 * before calling it, so the callback fires at most once. cancel() only cancels the underlying
 * call; the request finishes when that call's onFailure arrives. generatePayload,
 * generateCookieString and enqueueCall are open so a subclass can replace them.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import android.util.Log

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.quatador.mobile.ads.yahooaxidmanager.api.LiveIntentApiService
import com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent.LiveIntentApiResponse
import com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent.LiveIntentIdSet
import com.quatador.mobile.ads.yahooaxidmanager.status.LiveIntentRequestError
import com.quatador.mobile.privacy.ConsentRecord

import java.io.IOException

import kotlin.Result

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A request is single-use: INACTIVE to ACTIVE in begin(), then FINISHED through complete() (after
 * a cancel() too, from the call's failure). It never goes back to INACTIVE, so each fetch needs a
 * new instance.
 */
open class LiveIntentRequest(private val config: Config) {

    /**
     * Set by begin() and cleared by complete() before it is called. httpStatusCode is given only
     * when an HTTP response arrived. responseTime is in the units of Global.instance.now().
     * requestCookie is the exact cookie string that was sent.
     */
    var liveIntentCompletion : ((liveIntentRequest: LiveIntentRequest, result: Result<LiveIntentIdSet>, httpStatusCode: Int?, errorCode: Int?, responseTime: Long?, requestCookie: String?) -> Unit)? = null

    enum class Status {
        INACTIVE,
        ACTIVE,
        FINISHED
    }

    /**
     * What one resolve is made with. resolveIds is false when the feature is off (the call then
     * only reports the user's state); startUp marks the first call after the SDK started, as
     * opposed to a due refresh. Neither changes the payload.
     */
    data class Config(
        val site: String?,
        val consentRecord: ConsentRecord,
        val aaid: String?,
        val resolveIds: Boolean,
        val startUp: Boolean,
        val limitedAdTracking: Boolean
    ) {
        /** A refresh that resolves ids. */
        constructor(site: String?, consentRecord: ConsentRecord, aaid: String?, limitedAdTracking: Boolean) :
            this(site, consentRecord, aaid, true, false, limitedAdTracking)
    }

    var status: Status
    /**
     * Null until begin() creates it; cancel() and enqueueCall() act on it.
     */
    var call: Call<LiveIntentApiResponse>? = null

    init {
        this.status = Status.INACTIVE
    }

    /**
     * Arguments left out stay null, so the callback can tell a transport failure (no status code)
     * from an HTTP response.
     */
    private fun complete(
        result: Result<LiveIntentIdSet>,
        httpStatusCode: Int? = null,
        errorCode: Int? = null,
        responseTime: Long? = null,
        requestCookie: String? = null
    ) {
        // A second completion throws here instead of calling the callback twice.
        if (status != Status.ACTIVE) throw AssertionError("Request is not active")
        status = Status.FINISHED
        liveIntentCompletion?.let {
            // Cleared before the call, so the request drops its reference and the callback cannot
            // be called again through this object.
            liveIntentCompletion = null
            it(this, result, httpStatusCode, errorCode, responseTime, requestCookie)
        }
    }

    /**
     * Before begin() the call is null, so this does nothing and status stays INACTIVE.
     */
    fun cancel() {
        if (status != Status.FINISHED) {
            // The cancelled call's failure finishes the request (complete(), RequestCanceled), and a
            // second cancel() does nothing.
            call?.cancel()
        }
    }

    fun begin(liveIntentCompletion: (liveIntentRequest: LiveIntentRequest, result: Result<LiveIntentIdSet>, httpStatusCode: Int?, errorCode: Int?, responseTime: Long?, requestCookie: String?) -> Unit) {
        // A second begin() on the same instance throws.
        if (status != Status.INACTIVE) throw AssertionError("Request is not inactive")
        // The callback and ACTIVE are set before the call is enqueued, so complete() finds the
        // request ACTIVE when a response arrives.
        this.liveIntentCompletion = liveIntentCompletion
        status = Status.ACTIVE

        val payload = generatePayload()
        val cookieString = generateCookieString()

        // The cookie string is the first argument and the fixed URL string the second. The payload
        // is sent as the body with an application/json media type.
        this.call = liveIntentApi.getLiveIntentIdSet(cookieString, "https://www.portal.example", payload.toString().toRequestBody("application/json".toMediaTypeOrNull()))
        // The clock starts after the call is built, so responseTime also covers any time the call
        // waits in OkHttp's dispatcher queue.
        val startTime = Global.instance.now()
        enqueueCall(object : Callback<LiveIntentApiResponse> {
            override fun onFailure(call: Call<LiveIntentApiResponse>, exception: Throwable) {
                val responseTime = Global.instance.now() - startTime
                // isCanceled is checked first because OkHttp reports a cancelled call with an
                // IOException. Without this order a cancel would be reported as
                // NoNetworkConnection.
                when {
                    call.isCanceled ->
                        complete(
                            Result.failure(LiveIntentRequestError.RequestCanceled),
                            responseTime = responseTime,
                            requestCookie = cookieString
                        )
                    exception is IOException ->
                        complete(
                            Result.failure(LiveIntentRequestError.NoNetworkConnection),
                            responseTime = responseTime,
                            requestCookie = cookieString
                        )
                    // Thrown by the Gson converter when the body cannot be parsed into
                    // LiveIntentApiResponse.
                    exception is JsonSyntaxException ->
                        complete(
                            Result.failure(LiveIntentRequestError.InvalidJSON),
                            responseTime = responseTime,
                            requestCookie = cookieString
                        )
                    else ->
                        complete(
                            Result.failure(LiveIntentRequestError.UnknownError(exception)),
                            responseTime = responseTime,
                            requestCookie = cookieString
                        )
                }
            }

            override fun onResponse(call: Call<LiveIntentApiResponse>, response: Response<LiveIntentApiResponse>) {
                val responseTime = Global.instance.now() - startTime
                val body = response.body()
                when {
                    // Any non-2xx code becomes an HttpStatusCode error carrying that code.
                    !response.isSuccessful ->
                        complete(
                            Result.failure(LiveIntentRequestError.HttpStatusCode(response.code())),
                            httpStatusCode = response.code(),
                            errorCode = body?.errorCode,
                            responseTime = responseTime,
                            requestCookie = cookieString
                        )
                    // A 2xx response with no body, for example a 204, ends here.
                    body == null ->
                        complete(
                            Result.failure(LiveIntentRequestError.EmptyResponsePayload),
                            httpStatusCode = response.code(),
                            responseTime = responseTime,
                            requestCookie = cookieString
                        )
                    // ids and expirationSeconds are both required. Otherwise expirationSeconds is
                    // turned into milliseconds (3600 gives 3,600,000), and the last flag passed is
                    // true only for status 203.
                    body.ids == null || body.expirationSeconds == null ->
                        complete(
                            Result.failure(LiveIntentRequestError.UnexpectedSchema),
                            httpStatusCode = response.code(),
                            errorCode = body.errorCode,
                            responseTime = responseTime,
                            requestCookie = cookieString
                        )
                    else ->
                        complete(
                            result = Result.success(
                            LiveIntentIdSet.create(
                                body.ids,
                                // Converting seconds to milliseconds
                                body.expirationSeconds * 1000,
                                response.code() == 203,
                                config.consentRecord,
                                config.limitedAdTracking
                            )
                        ),
                            httpStatusCode = response.code(),
                            responseTime = responseTime,
                            requestCookie = cookieString
                        )
                }
            }

        })
        // Logged after enqueue; the response may already be in flight or done.
        Log.d(LOG_TAG, "Send LiveIntent request")
    }

    /**
     * Does nothing if call is null. Subclasses can override this to feed the callback directly
     * without the network.
     */
    internal open fun enqueueCall(callback: Callback<LiveIntentApiResponse>) {
        val call = this.call
        if (call != null) {
            call.enqueue(callback)
        }
    }

    companion object {
        private val LOG_TAG = LiveIntentRequest::class.java.simpleName
        /**
         * The companion runs when the class is first initialized. If Global.instance.context is
         * null then, checkNotNull throws and class initialization fails.
         */
        private val liveIntentApi: LiveIntentApiService

        init {
            val logging = HttpLoggingInterceptor()
            // BODY logs the full headers and bodies of every request and response, the Cookie
            // header included. It is used only when verbose logging is enabled for this tag.
            logging.level = if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

            val httpClient = OkHttpClient.Builder()
            httpClient.addInterceptor(logging)

            // Lenient mode accepts some malformed JSON that strict Gson parsing rejects.
            val gson = GsonBuilder()
                .setLenient()
                .create()

            val retrofit = Retrofit.Builder()
                // A setting (live_intent_base_url), pointing at this machine; requests are made once
                // the manager is initialized, so the context is there.
                .baseUrl(checkNotNull(Global.instance.context).getString(R.string.live_intent_base_url))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                .build()

            liveIntentApi = retrofit.create(LiveIntentApiService::class.java)
        }

        /**
         * Returns the same shared service instance that every request uses.
         */
        fun getLiveIntentAPI(): LiveIntentApiService {
            return liveIntentApi
        }
    }

    /**
     * Builds {device:{aaid}, regs:{consent map plus lat}, passthrough:{...}}. org.json's put with
     * a null value removes the key, so a null aaid leaves device as {} and a null site is omitted.
     */
    internal open fun generatePayload(): JSONObject {
        val root = JSONObject()

        JSONObject().also {
            it.put("aaid", config.aaid)
            root.put("device", it)
        }
        JSONObject(config.consentRecord.toMap()).also {
            it.put("lat", config.limitedAdTracking.toBinary())
            root.put("regs", it)
        }

        val globalExtent = Global.instance
        JSONObject().also {
            it.put("site", config.site)
            // Locale en_US gives "en-US"; a locale with no country gives "en-".
            it.put("region", "${globalExtent.currentLocale.language}-${globalExtent.currentLocale.country}")
            it.put("device", "mobileapp-android")
            it.put("client", "axidsdk")
            // "1" only when the value is true; false or null gives "0".
            it.put("lu", when (globalExtent.globalExtent.userIsLoggedIn.value()) {
                true -> "1"
                else -> "0"
            })
            it.put("lang", "${globalExtent.currentLocale.language}")
            // A null identifier or version is sent as an empty string, not omitted.
            it.put("bundleid", "${globalExtent.appBundleIdentifier ?: ""}")
            it.put("av", "${globalExtent.appBundleVersion ?: ""}")
            it.put("sdkVersion", "1.22.1")
            it.put("spaceId", globalExtent.appSpaceId)
            root.put("passthrough", it)
        }

        return root
    }

    /**
     * Builds "A1=x;A3=y;z;" in that order and skips any empty part. A3 is skipped when there is no
     * A3 cookie. z is the text before the first ';' in a1sCookieString, so "k=v; Path=/" adds
     * "k=v;". Returns "" when there is no cookie data.
     */
    internal open fun generateCookieString(): String {
        return StringBuilder().also { sb ->
            YahooAxidManager.currentACookieData?.let {
                it.a1CookieHttpCookie.value.takeIf { s -> s.isNotEmpty()}?.also { value ->  sb.append("A1=$value;") }
                it.a3CookieHttpCookie?.let { cookie -> cookie.value.takeIf { s -> s.isNotEmpty()}?.also { value -> sb.append("A3=$value;") } }
                it.a1sCookieString.split(";")[0].takeIf { s -> s.isNotEmpty()}?.also { value ->  sb.append("$value;") }
            }
        }.toString()
    }
}
