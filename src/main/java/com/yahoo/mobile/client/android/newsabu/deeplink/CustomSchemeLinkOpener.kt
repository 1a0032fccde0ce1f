/*
 * Turns links whose scheme is in the build's supported custom-scheme list into launch data,
 * picking a screen by the URI host and asking the shared intent provider for its intent.
 * getLaunchData sends each known host to one process helper, and each helper wraps the provider's
 * intent in IntentData. An unsupported scheme or unknown host gives UnsupportedData, so the caller
 * can try the next processor. init must run before getLaunchData, because intentProvider is
 * lateinit and reading it earlier throws; LinkOpenerManager does this in its init block.
 */
package com.yahoo.mobile.client.android.newsabu.deeplink

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.net.toUri
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.AppRegion
import com.yahoo.mobile.client.android.abu.common.app.isTW
import com.yahoo.mobile.client.android.abuwebbrowser.IntentData
import com.yahoo.mobile.client.android.abuwebbrowser.LaunchData
import com.yahoo.mobile.client.android.abuwebbrowser.LinkProcessor
import com.yahoo.mobile.client.android.abuwebbrowser.MiniBrowserActivity
import com.yahoo.mobile.client.android.abuwebbrowser.UnsupportedData
import com.yahoo.mobile.client.android.newsabu.BuildConfig
import java.util.Locale

/**
 * An interceptor to open a custom scheme link
 */
internal object CustomSchemeLinkOpener : LinkProcessor {

    private const val TAG = "CustomSchemeLinkOpener"

    /**
     * Calls toString on the argument, so a null host is logged as the text "null".
     */
    private fun logcat(t: Any?): Int = Log.d(TAG, t.toString())

    private lateinit var region: String

    /**
     * Set only by init; every process helper reads it.
     */
    private lateinit var intentProvider: NewsAppIntentProvider

    /**
     * The index link always opens the topstories tab and ignores the rest of the URI.
     */
    private fun processIndexUri(context: Context, uri: Uri): LaunchData {
        val intent = intentProvider.getNewsTabIntentByTabId(
            context = context,
            tabId = "topstories",
            shouldFallbackDefault = true,
        )
        return IntentData(
            intent = intent,
        )
    }

    private fun processLiveCalendarUri(context: Context, uri: Uri): LaunchData {
        Log.d(TAG, "processLiveCalendarUri(): uri=${uri}")
        val intent = intentProvider.getTvLiveScheduleTabIntent(context)
        return IntentData(
            intent = intent,
        )
    }

    private fun processTvUri(context: Context, uri: Uri): LaunchData {
        val intent = intentProvider.getTvP13NTabIntent(context)
        return IntentData(
            intent = intent,
        )
    }

    private fun processPageUri(context: Context, uri: Uri): LaunchData {
        uri.toString().findAnyOf(setOf("http://", "https://"))
            ?.let { (startIdx, _) ->
                val path = uri.toString().substring(startIdx)
                Log.d(TAG, "processPageUri(): uri=${uri} path=${path}")
                if (path.isNotEmpty()) {
                    val intent =
                        MiniBrowserActivity.getDataIntent(context, path, false)
                    return IntentData(
                        intent = intent,
                    )
                }
            }
        return UnsupportedData
    }

    private fun processNewsCategoryUri(context: Context, uri: Uri): LaunchData {
        // For ...://category/sports the tab id is "sports". With no path segment it is null, and
        // shouldFallbackDefault lets the provider choose the tab.
        val catName = uri.pathSegments.firstOrNull()
        val intent = intentProvider.getNewsTabIntentByTabId(
            context = context,
            tabId = catName,
            shouldFallbackDefault = true,
        )
        return IntentData(
            intent = intent,
        )
    }

    override fun getLaunchData(
        context: Context,
        uri: String,
        metadata: Bundle?,
    ): LaunchData {
        val parsedUri = uri.toUri()
        if (BuildConfig.CUSTOM_SCHEME_SUPPORT_ARRAY.contains(parsedUri.scheme)) {
            // Hosts are compared exactly and case-sensitively. "tvTab" opens the TV tab only
            // outside the TW region; in TW it is unsupported.
            return when (parsedUri.host) {
                "livecalendar" -> processLiveCalendarUri(context, parsedUri)
                "index" -> processIndexUri(context, parsedUri)
                "category" -> processNewsCategoryUri(context, parsedUri)
                "page" -> processPageUri(context, parsedUri)
                "tv" -> processTvUri(context, parsedUri)
                "tvTab" -> if (!CommonModule.app.isTW) processTvUri(
                    context,
                    parsedUri
                ) else UnsupportedData

                // Note: the following deeplinks are deprecated with no client impl:
                // "weather", "youcard", "youcardlist", "tvchannelcontent"
                else -> {
                    // Unknown hosts, including the deprecated ones listed above, are logged and
                    // reported as unsupported.
                    logcat("not support: ${parsedUri.host}")
                    UnsupportedData
                }
            }
        }
        // Schemes outside the supported list end here, so the next processor can handle the link.
        return UnsupportedData
    }

    /**
     * This method initials scheme processor
     *
     * @param region current app region
     * @param intentProvider Intent provider
     */
    fun init(region: AppRegion, intentProvider: NewsAppIntentProvider) {
        // Lowercased with Locale.US so the stored text does not depend on the device locale.
        this.region = region.name.lowercase(Locale.US)
        this.intentProvider = intentProvider
    }

    /**
     * Helper method to check if the URL is deprecated.
     */
    fun isDeprecated(uri: Uri): Boolean {
        // True only when the scheme is supported and the host is one of the four retired hosts,
        // which getLaunchData already treats as unsupported.
        return BuildConfig.CUSTOM_SCHEME_SUPPORT_ARRAY.contains(uri.scheme) && when (uri.host) {
            "youcard" -> true
            "youcardlist" -> true
            "weather" -> true
            "tvchannelcontent" -> true
            else -> false
        }
    }
}
