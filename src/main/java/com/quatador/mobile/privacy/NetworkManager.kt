/*
 * Sends HTTP requests and parses their responses as JSON, logs telemetry for each outcome, and
 * turns any unexpected status into a NetworkException. executeGet and executeJson follow the same
 * path. Each builds the connection from the url field if it is set, or else from the given string.
 * For https it may swap in TrustKit's pinned socket factory, then applies headers with a forced
 * JSON Content-Type and reads either the error stream or the input stream through readStream. The
 * POST and PUT helpers, and the static legacy wrappers that go through the lazily created shared
 * instance, all end in executeJson. The companion's sslPinningEnabled flag is process-wide state
 * read on every https request.
 */
package com.quatador.mobile.privacy

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.datatheorem.android.trustkit.TrustKit
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

class NetworkManager {
    /**
     * When set, this replaces the URL built from stringUrl in every request, while telemetry and
     * debug logs still report stringUrl; null means each call parses its own string.
     */
    @VisibleForTesting
    var url: URL? = null

    /**
     * Returns the same connection object it was given, with its socket factory replaced only when
     * pinning is on; TrustKit.getInstance is reached only in that case.
     */
    @VisibleForTesting
    fun enableSSLPinningIfRequired(
        urlConnection: HttpsURLConnection,
        url: URL
    ): HttpsURLConnection {
        if (sslPinningEnabled) {
            PrivacyLogger.d("Privacy-network", "SSL pinning is enabled")

            // The factory is chosen per host, so the pins applied are those for the effective
            // URL's host, which comes from the url field when it is set rather than from
            // stringUrl.
            val factory = TrustKit.getInstance().getSSLSocketFactory(url.host)
            urlConnection.sslSocketFactory = factory
        } else {
            PrivacyLogger.d("Privacy-network", "SSL pinning is disabled")
        }
        return urlConnection
    }

    /**
     * Standard GET - Throws [NetworkException] on unsuccessful response
     */
    @Throws(IOException::class, NetworkException::class, JSONException::class)
    internal fun executeGet(stringUrl: String, headers: Map<String, String>?): JSONObject? {

        // Start of the duration reported in both the failure and success telemetry.
        val startTimeMillis = System.currentTimeMillis()

        var urlConnection: HttpURLConnection? = null

        try {

            // The url field takes precedence; a malformed stringUrl throws MalformedURLException,
            // an IOException, before any connection is opened.
            val conUrl = if (url != null) url!! else URL(stringUrl)

            // The setting's scheme decides: https connections get the pinning below, http ones go as they are.
            urlConnection = FirebasePerfUrlConnection.instrument(conUrl.openConnection()) as HttpURLConnection

            urlConnection.setChunkedStreamingMode(0)

            urlConnection.requestMethod = "GET"

            if (urlConnection is HttpsURLConnection) {
                urlConnection = enableSSLPinningIfRequired(urlConnection, conUrl)
            }

            // Caller headers are copied first and Content-Type is then forced, so a caller's own
            // Content-Type value is replaced.
            val allHeaders = processHeaders(headers)

            for ((key, value) in allHeaders) {
                urlConnection.setRequestProperty(key, value)
            }

            // Only 200 counts as success here; every other code, 204 included, is logged as a
            // failure and thrown with the error body.
            if (urlConnection.responseCode != HttpURLConnection.HTTP_OK) {
                val resErrStr = readStream(urlConnection.errorStream)
                PrivacyLog.with()
                    .uri(stringUrl)
                    .duration(System.currentTimeMillis() - startTimeMillis)
                    .responseCode(urlConnection.responseCode)
                    .response(resErrStr)
                    .logTelemetry("privacy_network_failure")
                throw NetworkException.from(resErrStr, urlConnection.responseCode)
            }

            val resultString = readStream(urlConnection.inputStream)
            // An empty or non-object body throws JSONException here, after the status check passed
            // and before success telemetry is logged.
            val resultJsonObject = JSONObject(resultString)

            PrivacyLog.with()
                .uri(stringUrl)
                .duration(System.currentTimeMillis() - startTimeMillis)
                .responseCode(urlConnection.responseCode)
                .response(resultString)
                .logTelemetry("privacy_network_success")

            return resultJsonObject
        } finally {
            // Runs on every exit, thrown exceptions included, so the connection is released
            // whatever the outcome.
            urlConnection?.disconnect()
        }
    }

    /**
     * Sends [json] with the given HTTP method - Throws [NetworkException] on unsuccessful response
     */
    @Throws(IOException::class, NetworkException::class, JSONException::class)
    internal fun executeJson(
        method: String,
        stringUrl: String?,
        headers: Map<String, String>?,
        json: JSONObject?
    ): JSONObject? {
        val startTimeMillis = System.currentTimeMillis()
        var urlConnection: HttpURLConnection? = null
        // Declared outside the try so the finally block can close it if an exception comes between
        // opening the stream and the explicit close.
        var writer: BufferedWriter? = null
        try {

            // A null stringUrl can only work when the url field is set.
            val conUrl = if (url != null) url!! else URL(stringUrl)

            urlConnection = FirebasePerfUrlConnection.instrument(conUrl.openConnection()) as HttpURLConnection
            // Required before outputStream is requested below; without it URLConnection refuses to
            // hand out an output stream.
            urlConnection.doOutput = true
            // A chunk length of 0 makes HttpURLConnection use its default chunk size and send the
            // body chunked, with no Content-Length header.
            urlConnection.setChunkedStreamingMode(0)

            // The method string is passed through as given; HttpURLConnection throws
            // ProtocolException for a method it does not accept.
            urlConnection.requestMethod = method

            if (urlConnection is HttpsURLConnection) {
                urlConnection = enableSSLPinningIfRequired(urlConnection, conUrl)
            }

            val allHeaders = processHeaders(headers)

            for ((key, value) in allHeaders) {
                urlConnection.setRequestProperty(key, value)
            }

            // No charset is given, so the body is encoded with the platform default charset.
            writer = BufferedWriter(OutputStreamWriter(urlConnection.outputStream))

            // A null json sends an empty body, still labelled with the JSON Content-Type.
            if (json != null) {
                writer.write(json.toString())
            }

            // Closed, not only flushed: the body ends here, and a stream the connection closed when the
            // response came is not flushed again by the close below (the JDK's connection refuses that).
            writer.close()

            // Reading the response code sends the request, so the body must be written before this
            // line.
            val code = urlConnection.responseCode

            // Both 200 and 204 count as success; every other code, including other 2xx codes,
            // takes the error branch.
            if (code != HttpURLConnection.HTTP_OK && urlConnection.responseCode != HttpURLConnection.HTTP_NO_CONTENT) {
                val resErrStr = readStream(urlConnection.errorStream)
                // Telemetry needs a non-null uri, so a call that relies only on the url field
                // reports just through the debug log.
                if (stringUrl != null) {
                    PrivacyLog.with()
                        .uri(stringUrl)
                        .duration(System.currentTimeMillis() - startTimeMillis)
                        .responseCode(urlConnection.responseCode)
                        .response(resErrStr)
                        .logTelemetry("privacy_network_failure")
                }
                PrivacyLogger.d(
                    "Privacy-network", "$method Request url = $stringUrl" +
                            "\nreqHeaders = $headers" +
                            "\nreqBody = $json" +
                            "\nResponse code = " + urlConnection.responseCode +
                            "\nresBody = " + resErrStr
                )
                throw NetworkException.from(resErrStr, urlConnection.responseCode)
            }
            // A 204 returns null without parsing, because an empty body would make the JSONObject
            // constructor throw.
            if (urlConnection.responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                if (stringUrl != null) {
                    PrivacyLog.with()
                        .uri(stringUrl)
                        .duration(System.currentTimeMillis() - startTimeMillis)
                        .responseCode(urlConnection.responseCode)
                        .response("")
                        .logTelemetry("privacy_network_success")
                }

                PrivacyLogger.d(
                    "Privacy-network", "$method Request url = $stringUrl" +
                            "\nreqHeaders = $headers" +
                            "\nreqBody = $json" +
                            "\nResponse code = " + urlConnection.responseCode +
                            "\nresBody = null"
                )
                return null
            } else {
                val resultString = readStream(urlConnection.inputStream)
                // A 200 whose body is empty or not a JSON object throws JSONException here, and no
                // success telemetry is logged.
                val resultJsonObject = JSONObject(resultString)

                if (stringUrl != null) {
                    PrivacyLog.with()
                        .uri(stringUrl)
                        .duration(System.currentTimeMillis() - startTimeMillis)
                        .responseCode(urlConnection.responseCode)
                        .response(resultString)
                        .logTelemetry("privacy_network_success")
                }

                PrivacyLogger.d(
                    "Privacy-network", "$method Request url = $stringUrl" +
                            "\nreqHeaders = $headers" +
                            "\nreqBody = $json" +
                            "\nResponse code = " + urlConnection.responseCode +
                            "\nresBody = " + resultJsonObject
                )

                return resultJsonObject
            }
        } finally {
            // On the normal path the writer is already closed and BufferedWriter ignores a second
            // close; this line matters when an exception leaves the writer open.
            writer?.close()
            urlConnection?.disconnect()
        }
    }

    /**
     * Standard POST - Throws [NetworkException] on unsuccessful response
     */
    @VisibleForTesting
    @Throws(IOException::class, NetworkException::class, JSONException::class)
    fun executeJsonPost(
        stringUrl: String?,
        headers: Map<String, String>?,
        json: JSONObject?
    ): JSONObject? {
        return executeJson("POST", stringUrl, headers, json)
    }

    /**
     * Standard PUT - Throws [NetworkException] on unsuccessful response
     */
    @VisibleForTesting
    @Throws(IOException::class, NetworkException::class, JSONException::class)
    fun executeJsonPut(
        stringUrl: String?,
        headers: Map<String, String>?,
        json: JSONObject?
    ): JSONObject? {
        return executeJson("PUT", stringUrl, headers, json)
    }

    /**
     * Returns the headers with the "application/json" Content-Type set
     */
    @VisibleForTesting
    internal fun processHeaders(headers: Map<String, String>?): Map<String, String> {
        // Null input yields an immutable one-entry map; otherwise the caller's map is copied, so
        // it is never modified. Keys compare case-sensitively, so a lowercase content-type key
        // stays as a separate entry. Example: {Authorization: x, Content-Type: text/plain} becomes
        // {Authorization: x, Content-Type: application/json}.
        if (headers == null) {
            // new headers
            return Collections.singletonMap("Content-Type", "application/json")
        } else {
            val hdrs: MutableMap<String, String> = HashMap()
            hdrs.putAll(headers)
            hdrs["Content-Type"] = "application/json"
            return Collections.unmodifiableMap(hdrs)
        }
    }

    /**
     * Joins the stream's lines with their terminators dropped, so a multi-line body comes back as
     * a single line. The text is decoded with the platform default charset, and the reader, along
     * with the stream beneath it, is closed in every case.
     */
    @VisibleForTesting
    @Throws(IOException::class)
    fun readStream(inputStream: InputStream?): String {
        val sb = StringBuilder()
        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var inputStr: String?
            while (bufferedReader.readLine().also { inputStr = it } != null) sb.append(
                inputStr
            )
        } finally {
            bufferedReader?.close()
        }
        return sb.toString()
    }

    /**
     * Exception thrown on an unsuccessful response
     */
    class NetworkException(errorMessage: String?, val responseCode: Int) :
        Exception(errorMessage) {

        /**
         * Every construction, including through from, writes a non-null message to the error log.
         */
        init {
            if (errorMessage != null) {
                Log.e("Privacy-network", errorMessage)
            }
        }

        companion object {
            @Throws(IOException::class)
            @JvmStatic
            fun from(responseString: String?, responseCode: Int): NetworkException {
                // Example: code 500 with body {"e":1} gives "Network error, code: 500,
                // message:{"e":1}", and a null body prints as null; Locale.US keeps the digits
                // ASCII.
                val msg = String.format(
                    Locale.US, "Network error, code: %d, message:%s",
                    responseCode,
                    responseString
                )
                return NetworkException(msg, responseCode)
            }
        }
    }

    companion object {
        @VisibleForTesting
        const val HTTP_UNAVAILABLE_LEGAL = 451

        /**
         * Volatile, so the unlocked first read in instance sees a fully published object.
         */
        @Volatile
        var sInstance: NetworkManager? = null

        /**
         * Defaults to off; as a static field it applies to every instance, and each https request
         * reads it when it reaches the pinning step.
         */
        @VisibleForTesting
        @JvmField
        var sslPinningEnabled= false

        @JvmStatic
        @VisibleForTesting
        fun instance(): NetworkManager {
            // Double-checked locking: the fast path skips the lock once the instance exists, and
            // the second check inside prevents two threads from both creating one.
            return sInstance ?: synchronized(this) {
                sInstance ?: NetworkManager().also { sInstance = it }
            }
        }

        /**
         * Standard POST - Throws [NetworkException] on unsuccessful response
         */
        @Throws(IOException::class, NetworkException::class, JSONException::class)
        @JvmStatic
        fun executeJsonPostLegacy(
            stringUrl: String?,
            headers: Map<String, String>?,
            json: JSONObject?
        ): JSONObject? {
            // Always goes through the shared instance, so a url set on that instance also
            // redirects these calls.
            return instance().executeJsonPost(stringUrl, headers, json)
        }

        /**
         * Standard PUT - Throws [NetworkException] on unsuccessful response
         */
        @Throws(IOException::class, NetworkException::class, JSONException::class)
        @JvmStatic
        fun executeJsonPutLegacy(
            stringUrl: String?,
            headers: Map<String, String>?,
            json: JSONObject?
        ): JSONObject? {
            return instance().executeJsonPut(stringUrl, headers, json)
        }
    }
}
