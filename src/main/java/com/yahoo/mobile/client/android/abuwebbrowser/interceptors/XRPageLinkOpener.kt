package com.yahoo.mobile.client.android.abuwebbrowser.interceptors

import android.content.Context
import android.os.Bundle
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.mobile.client.android.abu.common.utils.anyMatchSafely
import com.yahoo.mobile.client.android.abuwebbrowser.ChromeTabLinkData
import com.yahoo.mobile.client.android.abuwebbrowser.LaunchData
import com.yahoo.mobile.client.android.abuwebbrowser.LinkProcessor
import com.yahoo.mobile.client.android.abuwebbrowser.UnsupportedData

/**
 * This class is used to open XRPage on Chrome Tab.
 */
object XRPageLinkOpener : LinkProcessor {

    /**
     * Any URL that is not an XRPage URL yields UnsupportedData.
     */
    override fun getLaunchData(context: Context, uri: String, bundle: Bundle?): LaunchData =
        if (isXRPageUrl(context, uri)) {
            ChromeTabLinkData(uri)
        } else {
            UnsupportedData
        }

    /**
     * Returns whether this URL should be handled by this library
     *
     * @param url the url
     *
     * @return whether the url should be handled
     */
    fun shouldIntercept(context: Context, url: String): Boolean = isXRPageUrl(context, url)

    private fun isXRPageUrl(context: Context, url: String): Boolean {
        // With no "XRPage" array in the app config, no URL counts as an XRPage.
        val xrPagePatterns =
            ConfigManager.getInstance(context).appConfig.getJSONArray("XRPage") ?: return false
        try {
            // Each entry is a plain prefix compared against its string form, not a regex. An
            // exception while matching is logged and treated as no match.
            return xrPagePatterns.anyMatchSafely { pattern ->
                url.startsWith(pattern.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
