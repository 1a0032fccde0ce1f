/*
 * Maps https links on the region's own hosts to in-app screens. A root link on the region's main
 * or TV host opens a default tab. Any other https link is offered to the intent provider as
 * content, with a video hint taken from its host or path. A non-https link, or one the provider
 * cannot resolve, gives UnsupportedData. init must run first, since region and intentProvider are
 * lateinit.
 */
package com.yahoo.mobile.client.android.newsabu.deeplink

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import com.yahoo.mobile.client.android.abu.common.app.AppRegion
import com.yahoo.mobile.client.android.abu.common.app.IntentProvider
import com.yahoo.mobile.client.android.abuwebbrowser.IntentData
import com.yahoo.mobile.client.android.abuwebbrowser.LaunchData
import com.yahoo.mobile.client.android.abuwebbrowser.LinkProcessor
import com.yahoo.mobile.client.android.abuwebbrowser.UnsupportedData
import com.yahoo.mobile.client.share.logging.Log
import java.util.Locale

/**
 * An interceptor to launch a HTTPS link opener
 */
internal object HTTPSLinkOpener : LinkProcessor {

    private const val TAG = "HTTPSLinkOpener"
    private lateinit var region: String
    private lateinit var intentProvider: IntentProvider

    private const val URI_HTTPS_SCHEME = "https"

    /**
     * Host templates filled with the lowercased region, so region "tw" gives "tw.yahoo.com" and
     * "tw.tv.yahoo.com".
     */
    private const val URI_HOST_YAHOO = "%s.yahoo.com"
    private const val URI_HOST_TV = "%s.tv.yahoo.com"
    private const val URI_HOST_VIDEO = "%s.video.yahoo.com"

    /**
     * True for the region's TV or video host, or for any host whose path contains "video"
     * anywhere, such as /video/clip.html.
     */
    private fun Uri.canBeVideoContent(): Boolean {
        val uriHost = host ?: return false
        return uriHost == String.format(URI_HOST_TV, region) ||
            uriHost == String.format(URI_HOST_VIDEO, region) ||
            path?.contains("video") ?: false
    }

    override fun getLaunchData(context: Context, uri: String, metadata: Bundle?): LaunchData {
        val parsedUri = uri.toUri()

        // Only the exact scheme "https" is accepted; http links are left to other processors.
        if (parsedUri.scheme != URI_HTTPS_SCHEME) return UnsupportedData
        val host = parsedUri.host ?: return UnsupportedData

        // Only a bare host opens a default tab. The same host with a path falls through to the
        // content lookup below.
        when (host) {
            // Open the app with default view when click on the link of top root level of the host
            String.format(URI_HOST_TV, region) ->
                if (parsedUri.pathSegments.isNullOrEmpty()) return IntentData(
                    intent = intentProvider.getTvP13NTabIntent(context)
                )

            String.format(URI_HOST_YAHOO, region) ->
                if (parsedUri.pathSegments.isNullOrEmpty()) return IntentData(
                    intent = intentProvider.getNewsTabIntentByTabId(context, "topstories", true)
                )
        }

        // Null from the provider means no in-app screen for this link, so it ends as
        // UnsupportedData.
        intentProvider.getNewsContentIntentByUri(context, parsedUri, parsedUri.canBeVideoContent())?.let {
            Log.d(TAG, "getLaunchData() get an article intent: url=${uri}")
            return IntentData(
                intent = it
            )
        }

        return UnsupportedData
    }

    fun init(region: AppRegion, intentProvider: IntentProvider) {
        // Lowercased with Locale.US so the formatted hosts are lowercase whatever the device
        // locale.
        this.region = region.name.lowercase(Locale.US)
        this.intentProvider = intentProvider
    }
}
