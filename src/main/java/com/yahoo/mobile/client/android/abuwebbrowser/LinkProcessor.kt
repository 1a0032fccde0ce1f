package com.yahoo.mobile.client.android.abuwebbrowser

import android.content.Context
import android.os.Bundle

/**
 * Turns a link into the [LaunchData] that opens it, or [UnsupportedData] when this processor does
 * not handle the link (LinkOpenerManager then tries the next one).
 */
interface LinkProcessor {
    fun getLaunchData(context: Context, uri: String, metadata: Bundle?): LaunchData
}
