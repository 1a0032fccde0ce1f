package com.yahoo.mobile.client.android.newsabu.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import com.yahoo.mobile.client.android.abu.common.app.AppRegion
import com.yahoo.mobile.client.android.abuwebbrowser.IntentData
import com.yahoo.mobile.client.android.abuwebbrowser.LaunchData
import com.yahoo.mobile.client.android.abuwebbrowser.LinkProcessor
import com.yahoo.mobile.client.android.abuwebbrowser.UnsupportedData
import com.yahoo.mobile.client.android.abuwebbrowser.UrlData
import com.yahoo.mobile.client.android.abuwebbrowser.consume
import com.yahoo.mobile.client.android.abuwebbrowser.interceptors.XRPageLinkOpener
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import java.util.regex.Pattern

/**
 * Resolves links into launch data: Google Play links, links handled by the link processors,
 * and any other http/https URLs
 */
class LinkOpenerManager(region: AppRegion, val intentProvider: NewsAppIntentProvider) {

    companion object {
        /**
         * matches() must cover the whole URL, and "?id" must follow "details" directly.
         */
        private val googlePlayPattern: Pattern = Pattern.compile(
            """https?://play.google.com/store/apps/details\?id[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*"""
        )
    }

    /**
     * Order matters because the first result other than UnsupportedData wins. Custom schemes are
     * tried first and HTTPS links last.
     */
    private val linkProcessors: List<LinkProcessor> = listOf(
        CustomSchemeLinkOpener,
        XRPageLinkOpener,
        HTTPSLinkOpener
    )

    /**
     * The openers are shared singletons, so the most recently created manager sets the region and
     * provider for all managers.
     */
    init {
        CustomSchemeLinkOpener.init(region, intentProvider)
        HTTPSLinkOpener.init(region, intentProvider)
    }

    private fun parseForGooglePlay(url: String): Intent? {
        if (googlePlayPattern.matcher(url).matches()) {
            // Extract the package name from the url
            val packageName = Uri.parse(url).getQueryParameter("id") ?: return null

            return Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            ).apply {
                // Setting the package sends the intent only to the Play Store app.
                setPackage("com.android.vending")
            }
        }
        return null
    }

    /**
     * Parse the link for potential navigation data
     * @param context is the context from which the link is being opened
     * @param uri URI string to be opened. It can be deep link, http, https
     * @param metadata optional extra data passed on to the link processors
     */
    fun getLaunchData(
        context: Context,
        uri: String,
        metadata: Bundle? = null
    ): LaunchData {
        YCrashManager.leaveBreadcrumb("getLaunchData $uri")
        DeepLinkLogger.log("LinkOpenerManager getLaunchData: $uri")

        // Google Play links are checked before the processors, so HTTPSLinkOpener never sees them.
        parseForGooglePlay(uri)?.let {
            return IntentData(
                intent = it,
                isInternal = false
            )
        }

        for (linkProcessor in linkProcessors) {
            val data = linkProcessor.getLaunchData(
                context = context,
                uri = uri,
                metadata = metadata
            )
            if (data != UnsupportedData) return data
        }

        // An http or https link that no processor claimed is opened as a plain URL. Any other
        // scheme is unsupported.
        val scheme = uri.toUri().scheme
        return when {
            scheme == "http" ||
                scheme == "https" -> {
                UrlData(url = uri)
            }
            else -> {
                UnsupportedData
            }
        }
    }

    /**
     * Returns whatever consume() reports for the resolved launch data.
     */
    fun handleDeepLink(context: Context, uri: String, metadata: Bundle? = null): Boolean {
        return getLaunchData(
            context = context,
            uri = uri,
            metadata = metadata
        ).consume(context)
    }
}
