/*
 * Builds a JSON body from the config, posts it with OkHttp's asynchronous enqueue, and turns the
 * reply into a Result for the completion callback. Every outcome, whether failure, unreadable body
 * or parsed answer, goes through finish, which lets only the first report through. The call is
 * kept in a field so that cancel can stop it; a canceled call is reported as RequestCanceled
 * rather than as a network error.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampEnvelopes
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampIdSet
import com.quatador.mobile.ads.yahooaxidmanager.status.LiveRampRequestError
import com.quatador.mobile.ads.yahooaxidmanager.utils.YahooAxidUtils
import com.quatador.mobile.privacy.ConsentRecord
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpCookie
import java.security.MessageDigest

/**
 * One request for a user's LiveRamp envelopes: the user's identifiers (the SHA-256 of the e-mail
 * address, the hashed guid), the site and the consent go to the envelope service (envelopeUrl);
 * the answer becomes a LiveRampIdSet. A status LiveRamp uses for "no envelope for this user" (the
 * extent's list) is a success without envelopes. Single use: send once, cancel at most once.
 */
open class LiveRampRequest(val config: Config) {

    /**
     * The consent record and lat given here are copied into the resulting id set, so the set shows
     * which consent it was fetched under.
     */
    data class Config(
        val guid: String,
        val lat: Boolean,
        val emailAddress: String?,
        val consentRecord: ConsentRecord,
        val cookies: List<HttpCookie>?,
        val site: String?,
        val dropEnvelopes: Boolean,
        val envelopes: LiveRampEnvelopes? = null,
    )

    /**
     * Set once send has created the call; until then cancel has nothing to stop.
     */
    @Volatile
    private var call: Call? = null

    /**
     * Becomes true at the first report, after which finish drops any later one.
     */
    @Volatile
    private var finished = false

    /** Sends the request; completion hears the id set or the error, the HTTP status, the start time and the cookies sent. */
    open fun send(completion: (LiveRampRequest, Result<LiveRampIdSet>, Int?, Long, String) -> Unit) {
        val started = System.currentTimeMillis()
        // A null cookie list gives an empty header value; two cookies a=1 and b=2 give "a=1; b=2".
        val cookieString = config.cookies.orEmpty().joinToString("; ") { "${it.name}=${it.value}" }
        val body = JSONObject()
            .put("site", config.site.orEmpty())
            .put("guid", YahooAxidUtils.getHashedGuid(config.guid))
            .put("email", config.emailAddress?.let { sha256(it.trim().lowercase()) } ?: JSONObject.NULL)
            .put("lat", config.lat)
            .put("consent", JSONObject(config.consentRecord.toMap() as Map<*, *>))
        val request = Request.Builder()
            .url(envelopeUrl)
            .header("Cookie", cookieString)
            .post(body.toString().toRequestBody(JSON))
            .build()
        // Kept so that cancel can reach the call; the answer arrives later on an OkHttp thread.
        call = httpClient.newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // No response was read, so the status passed on is null.
                    val error = if (call.isCanceled()) LiveRampRequestError.RequestCanceled else LiveRampRequestError.NoNetworkConnection
                    finish { completion(this@LiveRampRequest, Result.failure(error), null, started, cookieString) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val code = response.code
                    val text = try {
                        // use closes the response once its body is read, on success or on failure.
                        response.use { it.body?.string() }
                    } catch (e: IOException) {
                        val error = if (call.isCanceled()) LiveRampRequestError.RequestCanceled else LiveRampRequestError.NoNetworkConnection
                        finish { completion(this@LiveRampRequest, Result.failure(error), code, started, cookieString) }
                        return
                    }
                    val result = when {
                        // This check comes before isSuccessful, so a listed code is a success
                        // without envelopes even when it is not a 2xx status.
                        code in unavailableStatusCodes() -> Result.success(idSet(null, LiveRampIdSet.ResponseType.ENVELOPES_UNAVAILABLE))
                        !response.isSuccessful -> Result.failure(LiveRampRequestError.HttpStatusCode(code))
                        text.isNullOrEmpty() -> Result.failure(LiveRampRequestError.EmptyResponsePayload)
                        else -> try {
                            Result.success(idSet(JSONObject(text), LiveRampIdSet.ResponseType.SUCCESS))
                        } catch (e: JSONException) {
                            Result.failure(LiveRampRequestError.InvalidJSON)
                        }
                    }
                    finish { completion(this@LiveRampRequest, result, code, started, cookieString) }
                }
            })
        }
    }

    open fun cancel() {
        call?.cancel()
    }

    /**
     * A second report, for example a failure after a cancel that came too late, is ignored.
     */
    private fun finish(report: () -> Unit) {
        if (finished) return
        finished = true
        report()
    }

    /**
     * With null json (the unavailable case) the envelopes are null and all three id lists are
     * empty, and an empty envelope string also becomes null.
     */
    private fun idSet(json: JSONObject?, responseType: LiveRampIdSet.ResponseType) = LiveRampIdSet(
        envelopes = json?.let { LiveRampEnvelopes(it.optString("envelope").ifEmpty { null }, it.optString("pairIdEnvelope").ifEmpty { null }) },
        rampIds = strings(json?.optJSONArray("rampIds")),
        pairIds = strings(json?.optJSONArray("pairIds")),
        atsDirectIds = strings(json?.optJSONArray("atsDirectIds")),
        consentRecordHash = YahooAxidUtils.getConsentRecordHash(config.consentRecord),
        lat = config.lat,
        tcf = Global.instance.tcfString,
        responseType = responseType,
    )

    /**
     * Empty entries are dropped and a missing array gives an empty list, so ["a", ""] yields
     * ["a"].
     */
    private fun strings(array: JSONArray?): List<String> =
        array?.let { (0 until it.length()).mapNotNull { i -> it.optString(i).ifEmpty { null } } } ?: emptyList()

    /**
     * Read on each response, so a change to the extent's list also affects requests already in
     * flight.
     */
    private fun unavailableStatusCodes(): List<Int> = Global.instance.liveRampExtent.envelopesUnavailableStatusCodes.value

    /**
     * Each digest byte becomes two lowercase hex digits, so a byte of -1 becomes "ff" and the
     * result is always 64 characters long.
     */
    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        /** The envelope service; a setting, so that a run can point it at this machine. */
        @JvmStatic
        var envelopeUrl: String = "https://envelope.liveramp.example/api/envelope"

        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val httpClient = OkHttpClient()
    }
}
