/*
 * Holds the settings for one sponsored-moments ad fetch: page context, GAM and Taboola options,
 * callbacks, latency metrics and display hints. The constructor turns the loosely typed page
 * context map into a map of String values once, when the object is built. The companion factory
 * builds an instance for Taboola fetches and leaves every GAM setting at its default.
 */
package com.quatador.mobile.ads.sponsoredmoments.fetcher

import android.text.TextUtils
import android.util.Log

import androidx.compose.runtime.internal.StabilityInferred

import com.quatador.mobile.ads.sponsoredmoments.admeta.models.ArticleAdMeta
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.GamAdPlaceholderListener
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils
import com.quatador.mobile.ads.sponsoredmoments.analytics.AdLatencyMetric
import com.quatador.mobile.ads.sponsoredmoments.analytics.AdRefreshInstrumentation
import com.quatador.mobile.ads.sponsoredmoments.analytics.TaboolaAdLatencyMetric
import com.quatador.mobile.ads.sponsoredmoments.ui.AdInstrumentationCallback

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

@StabilityInferred(parameters = 0)
class SMAdFetcherOptions @JvmOverloads constructor(
    pageContextParams: HashMap<String, Any?> = HashMap(),
    val onDemandFetch: Boolean = false,
    var enableGAMAdPlaceholder: Boolean = false,
    val enableGAMAdLoader: Boolean = false,
    var gamPlaceholderCallback: GamAdPlaceholderListener? = null,
    val taboolaPlaceholderCallback: TaboolaUtils.TaboolaPlaceholderListener? = null,
    val adInstrumentationCallback: AdInstrumentationCallback? = null,
    val articleAdMeta: ArticleAdMeta? = null,
    var gamAdLoadListener: GAMAdLoadListener? = null,
    var adLatencyMetric: AdLatencyMetric? = null,
    var taboolaAdLatencyMetric: TaboolaAdLatencyMetric? = null,
    var taboolaStreamSingleAdFetchPosition: Int = 0,
    var appInDarkMode: Boolean? = null,
    var adRefreshInstrumentation: AdRefreshInstrumentation? = null
) {
    // Stores a String-valued copy of the given params
    val pageContextParams: HashMap<String, String> = HashMap()

    /**
     * The input map is only read. Entries whose value is neither a non-empty String nor a list
     * starting with a String are dropped without a log entry.
     */
    init {
        // Copy the values
        try {
            // One try block wraps the whole loop, so an exception stops the copy partway through.
            // Entries copied before the failure stay in the map.
            for (entry in pageContextParams.entries) {
                val key = entry.key
                val value = entry.value
                // Only the key is checked here, even though the message mentions the value too.
                // Empty values are filtered by the checks below.
                if (TextUtils.isEmpty(key)) {
                    Log.e(logTag, "Empty key or value for pageContextParams")
                    continue
                }
                if (value is String && value.isNotEmpty()) {
                    // The "url" value is URL-decoded as UTF-8, so "a%20b+c" becomes "a b c". A
                    // malformed percent escape throws and ends the loop.
                    this.pageContextParams[key] = if (key == "url") URLDecoder.decode(value, StandardCharsets.UTF_8.toString()) else value
                } else if (value is ArrayList<*>) {

                    // Only the first element's type is checked. The other elements are turned into
                    // text by joinToString.
                    if (value.firstOrNull() is String) {
                        // The list is joined with commas and then all whitespace is removed, so
                        // ["a b", " c"] becomes "ab,c".
                        value.joinToString(",").replace(Regex("\\s"), "").let { concatenatedString ->
                            if (concatenatedString.isNotEmpty()) {
                                this.pageContextParams[key] = concatenatedString
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The exception itself is not logged, only this fixed message.
            Log.e(logTag, "Exception when setting the pageContextParams")
        }
    }

    companion object {
        private val logTag = SMAdFetcherOptions::class.simpleName

        /**
         * Function to construct a custom `SMAdFetcherOptions` with the given
         * `TaboolaPlaceholderListener`, `AdInstrumentationCallback` and `ArticleAdMeta`
         * and all other attributes set to default.
         */
        @JvmStatic
        @JvmOverloads
        fun getTaboolaFetcherOptions(
            pageContextParams: HashMap<String, Any?>,
            onDemandFetch: Boolean,
            taboolaPlaceholderCallback: TaboolaUtils.TaboolaPlaceholderListener? = null,
            adInstrumentationCallback: AdInstrumentationCallback? = null,
            articleAdMeta: ArticleAdMeta? = null,
            taboolaStreamSingleAdFetchPosition: Int = 0,
            taboolaAdLatencyMetric: TaboolaAdLatencyMetric? = null,
            appInDarkMode: Boolean? = null
        ): SMAdFetcherOptions {
            // Only pageContextParams and onDemandFetch are passed by position. All other arguments
            // are named, so the GAM settings keep their defaults of false and null.
            return SMAdFetcherOptions(
                pageContextParams,
                onDemandFetch,
                taboolaPlaceholderCallback = taboolaPlaceholderCallback,
                adInstrumentationCallback = adInstrumentationCallback,
                articleAdMeta = articleAdMeta,
                taboolaAdLatencyMetric = taboolaAdLatencyMetric,
                taboolaStreamSingleAdFetchPosition = taboolaStreamSingleAdFetchPosition,
                appInDarkMode = appInDarkMode
            )
        }
    }
}
