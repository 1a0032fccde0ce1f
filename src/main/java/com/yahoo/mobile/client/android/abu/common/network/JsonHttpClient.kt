package com.yahoo.mobile.client.android.abu.common.network

import android.net.Uri
import android.text.TextUtils

import androidx.collection.StringConcat

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.yahoo.mobile.client.android.abu.common.error.DeveloperError
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import com.yahoo.mobile.client.share.logging.Log

import java.net.HttpCookie
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Cookie
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

class JsonHttpClient private constructor(builder: Builder) {
    companion object {
        private const val TAG = "JsonHttpClient"
        const val CONNECTION_TIMEOUT_MS = 10000
        private var connectionPool: ConnectionPool? = null
        val MEDIA_TYPE_JSON: MediaType? = "application/json".toMediaTypeOrNull()

        private var isInitialized = false
        /**
         * Shared by all instances; set lazily in initHttpClient and never reset.
         */
        private var oathClient: OkHttpClient? = null
        private var nonOathclient: OkHttpClient? = null

        /**
         * Idempotent: repeated calls keep the same ConnectionPool, so every client built
         * afterwards shares one pool.
         */
        fun init() {
            if (isInitialized) return

            if (connectionPool == null) {
                connectionPool = ConnectionPool()
            }

            isInitialized = true
        }
    }

    /**
     * Defines how this Http request should be called
     */
    enum class RequestType {
        POST,
        GET,
        DELETE
    }

    /**
     * init() must run before any Builder.build(), because createHttpClient dereferences the shared
     * connectionPool with !!.
     */
    init {
        if (!isInitialized) {
            throw DeveloperError("JsonHttpClient is not initialized")
        }
    }

    var client: OkHttpClient? = null
        private set

    private val hostUrl: String = builder.url
    private val cookieJar: MyCookieJar = MyCookieJar(builder.cookies, builder.cookieDomain ?: Uri.parse(hostUrl).host)
    private val userAgent: String = builder.userAgent
    private val basicHeaders: Map<String, String>? = builder.basicHeaders
    private val timeOut: Long = builder.timeout
    private val isDev: Boolean = builder.isDevHost
    private val tag: String? = builder.tag
    private val oathInterceptor: Interceptor? = builder.oathInterCepter
    private val networkInterceptorList: List<Interceptor>? = builder.networkInterceptorList

    /**
     * Perform Post request and return it as String
     * @param uri
     * @param jsonObject
     * @return contents returned from post method in string format
     */
    fun postJson(uri: String, jsonObject: JSONObject?): String? {
        try {
            val response = postJson(uri, jsonObject?.toString())
            if (response != null) {
                return response.body!!.string()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Perform Put request and return it as String
     * @param uri
     * @param jsonObject
     * @return contents returned from put method in string format
     */
    fun putJson(uri: String, jsonObject: JSONObject): String? {
        try {
            if (client == null) {
                initHttpClient()
            }
            return putJson(uri, jsonObject.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Perform Post request and return it as String
     * @param uri
     * @param jsonObject
     * @return contents returned from post method in string format
     */
    fun postJson(uri: String, jsonObject: JSONArray?): String? {
        try {
            val response = postJson(uri, jsonObject?.toString())
            if (response != null) {
                return response.body!!.string()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Perform Put request and return it as String
     * @param uri
     * @param jsonString
     * @return contents returned from put method in string format
     */
    fun putJson(uri: String, jsonString: String): String? {
        val url = StringConcat.concat(hostUrl, uri)
        val requestBuilder = newRequestBuilder().addHeader("Content-Type", "application/json")
                .url(url).put(RequestBody.create(MEDIA_TYPE_JSON, jsonString.toByteArray(Charset.forName("UTF-8"))))

        try {
            if (client == null) {
                initHttpClient()
            }
            YCrashManager.leaveBreadcrumb("JsonHttpClient PUT: $url")
            return FirebasePerfOkHttpClient.execute(client!!.newCall(requestBuilder.build())).body!!.string()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Perform Post request and return it as response object
     * @param uri
     * @param jsonString
     * @return contents returned from post method in response format
     */
    fun postJson(uri: String, jsonString: String?): Response {
        val builder = asPostRequestBuilder(uri, jsonString)
        if (client == null) {
            initHttpClient()
        }
        return FirebasePerfOkHttpClient.execute(client!!.newCall(builder.build()))
    }

    private fun callResponse(path: String, type: RequestType, params: List<NameValuePair>?): Response {
        if (client == null) {
            initHttpClient()
        }

        val reqBuilder = asGetRequestBuilder(path, type, params)
        return FirebasePerfOkHttpClient.execute(client!!.newCall(reqBuilder.build()))
    }

    /**
     * Only the connect timeout comes from the builder; read and write timeouts keep OkHttp's
     * defaults.
     */
    private fun createHttpClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()
        builder.connectTimeout(timeOut.toLong(), TimeUnit.MILLISECONDS)
        builder.connectionPool(connectionPool!!)
        // Dev hosts accept any hostname during the TLS handshake.
        if (isDev) {
            builder.hostnameVerifier { _, _ -> true }
        }
        if (oathInterceptor != null) {
            // Added as an application interceptor, so it runs once per call; the list below runs
            // per network request, in list order.
            builder.addInterceptor(oathInterceptor)
        }
        if (networkInterceptorList != null && networkInterceptorList.isNotEmpty()) {
            for (interceptor in networkInterceptorList) {
                builder.addNetworkInterceptor(interceptor)
            }
        }

        return builder.build()
    }

    /**
     * Returns the body for any HTTP status, including errors; null only when an exception is
     * thrown.
     */
    private fun getRawContent(path: String, type: RequestType, params: List<NameValuePair>?): String? {
        try {
            val res = callResponse(path, type, params)
            return res.body!!.string()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "failed from $client message = ${e.message}")
        }
        return null
    }

    private fun newRequestBuilder(): Request.Builder {
        val requestBuilder = Request.Builder()
        if (basicHeaders != null) {
            // addHeader appends, so a basic header with the same name as one added later is sent
            // twice.
            for ((key, value) in basicHeaders) {
                requestBuilder.addHeader(key, value)
            }
        }

        if (!TextUtils.isEmpty(cookieJar.cookieString)) {
            requestBuilder.addHeader("Cookie", cookieJar.cookieString!!)
        }
        // header() replaces, so these two always override any basic header of the same name.
        requestBuilder.header("User-Agent", userAgent)

        // Include this to disable compression
        requestBuilder.header("Accept-Encoding", "identity")

        return requestBuilder
    }

    fun asGetRequestBuilder(path: String, type: RequestType, params: List<NameValuePair>?): Request.Builder {
        val url = StringConcat.concat(hostUrl, path)

        val builder = newRequestBuilder().url(url).addHeader("Accept-Version", "2.0")
        if (tag != null) builder.tag(tag)

        val request = when (type) {
            // OkHttp requires a body for POST, so without params an empty body with no media type
            // is sent.
            RequestType.POST -> if (params != null && params.isNotEmpty()) {
                val nvp = FormBody.Builder()
                for (param in params) {
                    nvp.add(param.name, param.value)
                }
                builder.post(nvp.build())
            } else {
                builder.post(RequestBody.create(null, ""))
            }
            RequestType.GET -> builder.get()
            RequestType.DELETE -> builder.delete()
        }

        // The breadcrumb records the full joined URL.
        YCrashManager.leaveBreadcrumb("JsonHttpClient $type: $url")
        return request
    }

    fun asPostRequestBuilder(uri: String, jsonString: String?): Request.Builder {
        // An empty body is sent when there is no JSON string
        val requestBody = if (jsonString != null) {
            RequestBody.create(MEDIA_TYPE_JSON, jsonString.toByteArray(Charset.forName("UTF-8")))
        } else {
            RequestBody.create(MEDIA_TYPE_JSON, "")
        }

        val url = StringConcat.concat(hostUrl, uri)

        val requestBuilder = newRequestBuilder().addHeader("Content-Type", requestBody.contentType().toString())
                .url(url).post(requestBody)

        YCrashManager.leaveBreadcrumb("JsonHttpClient POST: $url")
        return requestBuilder
    }

    fun asPutRequestBuilder(uri: String, jsonString: String): Request.Builder {
        val requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonString.toByteArray(Charset.forName("UTF-8")))

        val url = StringConcat.concat(hostUrl, uri)
        val requestBuilder = newRequestBuilder().addHeader("Content-Type", requestBody.contentType().toString())
                .url(url).put(requestBody)

        YCrashManager.leaveBreadcrumb("JsonHttpClient PUT: $url")
        return requestBuilder
    }

    // Delete method will be executed synchronously
    fun delete(uri: String): String? {
        return getRawContent(uri, RequestType.DELETE, null)
    }

    // Delete method will be executed synchronously
    fun deleteResponse(path: String): Response {
        return callResponse(path, RequestType.DELETE, null)
    }

    /**
     * Null or empty bodies give null, but a non-JSON body throws JSONException to the caller.
     */
    fun get(path: String): JSONObject? {
        val raw = getRaw(path)
        // Logs the whole response body at debug level.
        Log.d(TAG, "get $raw")
        return if (!TextUtils.isEmpty(raw)) {
            JSONObject(raw)
        } else {
            null
        }
    }

    fun getRaw(path: String): String? {
        return getRawContent(path, RequestType.GET, null)
    }

    /**
     * Exceptions propagate; the caller owns the Response and must close it.
     */
    fun getResponse(path: String): Response {
        return callResponse(path, RequestType.GET, null)
    }

    /**
     * Only two shared OkHttpClient instances exist per process, one for builders with an oath
     * interceptor and one without. Whichever non-dev JsonHttpClient creates a slot first fixes its
     * timeout and interceptors for every later instance of the same kind; dev-host instances get
     * their own client.
     */
    fun initHttpClient() {
        if (isDev) {
            client = createHttpClient()
            return
        }
        if (oathInterceptor == null) {
            if (nonOathclient == null) {
                nonOathclient = createHttpClient()
            }
            client = nonOathclient
        } else {
            if (oathClient == null) {
                oathClient = createHttpClient()
            }
            client = oathClient
        }
    }

    fun post(uri: String, params: List<NameValuePair>?): String? {
        return getRawContent(uri, RequestType.POST, params)
    }

    /**
     * The url is used as given and not joined with hostUrl.
     */
    fun postFile(url: String, requestBody: RequestBody?): Int {
        // A null requestBody throws here, before the try, so it reaches the caller instead of
        // returning 0.
        val requestBuilder = newRequestBuilder().url(url).post(requestBody!!)

        try {
            if (client == null) {
                initHttpClient()
            }
            YCrashManager.leaveBreadcrumb("JsonHttpClient POST: $url")
            val response = FirebasePerfOkHttpClient.execute(client!!.newCall(requestBuilder.build()))
            // Every 2xx code collapses to 200 (e.g. 201 → 200); any other status, or an exception,
            // gives 0.
            val responseCode = if (response.isSuccessful) HttpURLConnection.HTTP_OK else 0
            Log.d(TAG, "postFile response:$response")
            response.close()
            return responseCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Coroutine API: Perform DELETE request
     * @param path
     * @return Contents returned from delete method in JSON object format
     */
    suspend fun suspendDelete(path: String): JSONObject {
        val requestBuilder = asGetRequestBuilder(path, RequestType.DELETE, null)

        if (client == null) initHttpClient()
        val call = client!!.newCall(requestBuilder.build())

        // JSONObject throws JSONException if the result is not a JSON object.
        return JSONObject(call.awaitResult())
    }

    /**
     * Coroutine API: Perform GET request and return it as JSON object format
     * @param path
     * @return it returns the contents of GET request in JSONobject format
     */
    suspend fun suspendGet(path: String): JSONObject {
        val requestBuilder = asGetRequestBuilder(path, RequestType.GET, null)

        if (client == null) initHttpClient()
        val call = client!!.newCall(requestBuilder.build())

        return JSONObject(call.awaitResult())
    }

    /**
     * Coroutine API: Perform POST request and return it as JSON object format
     * @param path
     * @param jsonObject
     * @return Contents returned from post method in JSON object format
     */
    suspend fun suspendPost(path: String, jsonObject: JSONObject?): JSONObject {
        val requestBuilder = asPostRequestBuilder(path, jsonObject?.toString())

        if (client == null) initHttpClient()
        val call = client!!.newCall(requestBuilder.build())

        return JSONObject(call.awaitResult())
    }

    /**
     * Coroutine API: Perform POST request and return it as JSON object format
     * @param path
     * @param jsonArray
     * @return Contents returned from post method in JSON object format
     */
    suspend fun suspendPostArray(path: String, jsonArray: JSONArray): JSONObject {
        val requestBuilder = asPostRequestBuilder(path, jsonArray.toString())

        if (client == null) initHttpClient()
        val call = client!!.newCall(requestBuilder.build())

        return JSONObject(call.awaitResult())
    }

    /**
     * Coroutine API: Perform PUT request
     * @param path
     * @param jsonObject
     * @return Contents returned from put method in JSON object format
     */
    suspend fun suspendPut(path: String, jsonObject: JSONObject): JSONObject {
        val requestBuilder = asPutRequestBuilder(path, jsonObject.toString())

        if (client == null) initHttpClient()
        val call = client!!.newCall(requestBuilder.build())

        return JSONObject(call.awaitResult())
    }

    /**
     * Coroutine API: Perform GET request and return it as raw response format
     * @param path
     * @return it returns the contents of GET request in HttpResponse format
     */
    suspend fun suspendRawGet(path: String): HttpResponse {
        val requestBuilder = asGetRequestBuilder(path, RequestType.GET, null)

        if (client == null) initHttpClient()
        val call = client!!.newCall(requestBuilder.build())

        return HttpResponse(call.awaitRawResult())
    }

    /**
     * Coroutine API: Perform POST request and return it as raw response format
     * @param path
     * @param jsonObject
     * @return Contents returned from post method in HttpResponse
     */
    suspend fun suspendRawPost(path: String, jsonObject: JSONObject?): HttpResponse {
        val requestBuilder = asPostRequestBuilder(path, jsonObject?.toString())

        if (client == null) initHttpClient()
        val call = client!!.newCall(requestBuilder.build())

        return HttpResponse(call.awaitRawResult())
    }

    class Builder(val url: String) {
        var basicHeaders: Map<String, String>? = null
        var cookies: Map<String, HttpCookie>? = null
        var cookieDomain: String? = null
        var userAgent: String = ""
        /**
         * 10000 ms, i.e. a 10-second connect timeout unless overridden.
         */
        var timeout: Long = CONNECTION_TIMEOUT_MS.toLong()
        var isDevHost: Boolean = false
        var tag: String? = null
        var oathInterCepter: Interceptor? = null
        var networkInterceptorList: List<Interceptor>? = null

        fun basicHeaders(basicHeaders: Map<String, String>): Builder {
            this.basicHeaders = basicHeaders
            return this
        }

        fun networkInterceptorList(interceptorList: List<Interceptor>?): Builder {
            this.networkInterceptorList = interceptorList
            return this
        }

        fun oathInterceptor(interceptor: Interceptor?): Builder {
            oathInterCepter = interceptor
            return this
        }

        fun cookies(cookies: Map<String, HttpCookie>?): Builder {
            this.cookies = cookies
            return this
        }

        fun cookieDomain(domain: String?): Builder {
            this.cookieDomain = domain
            return this
        }

        fun tag(tag: String?): Builder {
            this.tag = tag
            return this
        }

        fun userAgent(userAgent: String): Builder {
            this.userAgent = userAgent
            return this
        }

        fun timeout(timeout: Long): Builder {
            this.timeout = timeout
            return this
        }

        fun devHost(isDevHost: Boolean): Builder {
            this.isDevHost = isDevHost
            return this
        }

        fun build(): JsonHttpClient {
            return JsonHttpClient(this)
        }
    }

    /**
     * Builds the Cookie header text once, at construction; later changes to the passed map are not
     * seen.
     */
    class MyCookieJar(cookies: Map<String, HttpCookie>?, cookieDomain: String?) {

        var cookieString: String? = null

        init {
            val kokis = cookies
            if (kokis != null) {
                val cookies = ArrayList<Cookie>()
                for (key in kokis.keys) {
                    val cookieValue = kokis[key]?.value
                    // Entries whose HttpCookie or value is null are skipped rather than sent
                    // empty.
                    if (cookieValue != null) {
                        val cookie = Cookie.Builder().name(key).value(cookieValue)
                        // Throws when cookies are given but neither cookieDomain nor a host parsed
                        // from the URL is available.
                        cookie.domain(cookieDomain!!)
                        val okCookie = cookie.build()
                        cookies.add(okCookie)
                    }
                }
                cookieString = cookieHeader(cookies)
            }
        }

        /**
         * Returns a 'Cookie' HTTP request header with all cookies, like `a=b; c=d`.
         */
        private fun cookieHeader(cookies: ArrayList<Cookie>): String {
            val cookieHeader = StringBuilder()
            val size = cookies.size
            for (i in 0 until size) {
                if (i > 0) cookieHeader.append("; ")
                val cookie = cookies[i]
                cookieHeader.append(cookie.name).append('=').append(cookie.value)
            }

            return cookieHeader.toString()
        }
    }
}
