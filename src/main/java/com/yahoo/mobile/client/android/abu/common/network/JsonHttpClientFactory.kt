package com.yahoo.mobile.client.android.abu.common.network

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.error.DeveloperError
import java.net.HttpCookie
import okhttp3.Interceptor
import org.jetbrains.annotations.TestOnly

/**
 * A provider for [JsonHttpClient]s.
 *
 * Returns the default client instead of a new one when a default client is set.
 */
object JsonHttpClientFactory {

    /**
     * Both lateinit fields are set only by init or initForTest; isInitialized guards reads of
     * them.
     */
    private lateinit var defaultUserAgent: String

    private lateinit var cookieProvider: (() -> Map<String, HttpCookie>)

    private var globalNetworkInterceptors: List<Interceptor>? = null

    /**
     * Test-only override; when set, createClient returns it and ignores every argument.
     */
    @SuppressLint("StaticFieldLeak")
    private var jsonHttpClientDefaultClient: JsonHttpClient? = null

    private var isInitialized = false

    /**
     * Creates a new or returns default [JsonHttpClient] instance
     *
     * @param host server host
     * @param withCookies true to include logged in cookies
     * @param tag a tag used for log output
     * @param isDev whether host is a development environment
     * @param customUserAgent the custom user-agent with default one.
     *                        <p> Format: customUserAgent; defaultUserAgent </p>
     * @param basicHeaders headers added to every request
     */
    @JvmOverloads
    @JvmStatic
    fun createClient(
        host: String,
        withCookies: Boolean = true,
        tag: String? = null,
        isDev: Boolean = false,
        customUserAgent: String? = null,
        basicHeaders: Map<String, String>? = null,
    ): JsonHttpClient {
        // Throws DeveloperError when called before init, because the lateinit fields would still
        // be unset.
        if (!isInitialized) {
            throw DeveloperError("JsonHttpClientFactory is not initialized")
        }

        // Return default client, if initialized
        jsonHttpClientDefaultClient?.let { return it }

        val builder = JsonHttpClient.Builder(host)
            .devHost(isDev)
            .userAgent(getUserAgent(customUserAgent))

        basicHeaders?.let { builder.basicHeaders(it) }

        // The refresh is started before the provider is read; the builder receives whatever map
        // the provider returns at this moment.
        if (withCookies) {
            AccountHelper.getInstance().refreshCookiesAsync()

            // Add logged in user cookies if available
            builder.cookies(cookieProvider())
        }

        if (tag != null) {
            builder.tag(tag)
        }

        // The same interceptor list is given to every client this factory builds.
        globalNetworkInterceptors?.let {
            builder.networkInterceptorList(it)
        }
        return builder.build()
    }

    /**
     * Build the user-agent with custom one.
     *
     * @param customUserAgent the custom user-agent
     * @return the user-agent with default one.
     * <p> Format: customUserAgent; defaultUserAgent </p>
     */
    private fun getUserAgent(customUserAgent: String?): String {
        // For example "Widget/1.0" and "App/2" give "Widget/1.0; App/2"; null or empty custom
        // gives just "App/2".
        return StringBuilder().apply {
            if (!customUserAgent.isNullOrEmpty()) {
                append(customUserAgent)
                append("; ")
            }
            append(defaultUserAgent)
        }.toString()
    }

    /**
     * Initializes [JsonHttpClientFactory]
     *
     * Note: Cookies will be refreshed when [createClient] is called with "withCookies=true"
     *
     * @param context an Android context
     * @param defaultUserAgent default app's user agent
     * @param cookieProvider provides the logged in cookies
     * @param globalNetworkInterceptors a list of network interceptors should be add to json client
     */
    @JvmStatic
    fun init(
        context: Context,
        defaultUserAgent: String,
        cookieProvider: () -> Map<String, HttpCookie>,
        globalNetworkInterceptors: List<Interceptor>?,
    ) {
        // JsonHttpClient.init() runs on every call, but later calls never replace the first
        // provider, interceptors or user agent.
        JsonHttpClient.init()
        if (isInitialized) return
        this.cookieProvider = cookieProvider
        this.globalNetworkInterceptors = globalNetworkInterceptors
        this.defaultUserAgent = defaultUserAgent
        isInitialized = true
    }

    /**
     * Initializes [JsonHttpClientFactory] for tests, even if it is already initialized.
     */
    @TestOnly
    @JvmStatic
    @VisibleForTesting
    fun initForTest(
        defaultUserAgent: String,
        cookieProvider: () -> Map<String, HttpCookie>,
        globalNetworkInterceptors: List<Interceptor>?,
    ) {
        // Unlike init, this always overwrites earlier settings, so tests can swap providers
        // between cases.
        JsonHttpClient.init()
        this.cookieProvider = cookieProvider
        this.globalNetworkInterceptors = globalNetworkInterceptors
        this.defaultUserAgent = defaultUserAgent
        isInitialized = true
    }

    /**
     * Set the default client returned by [createClient]
     *
     * @param client the default client
     */
    @TestOnly
    @JvmStatic
    fun setJsonHttpDefaultClient(client: JsonHttpClient?) {
        jsonHttpClientDefaultClient = client
    }
}
