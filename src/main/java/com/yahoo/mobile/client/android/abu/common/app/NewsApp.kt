/*
 * App-wide settings such as language, region, version, build type, user agent and schemes, plus
 * intent building and deep-link handling that reports success.
 */
package com.yahoo.mobile.client.android.abu.common.app

import android.content.Context
import android.os.Bundle

interface NewsApp {
    val language: String
    val region: AppRegion
    val version: Int
    val buildType: AppBuildType
    val defaultUserAgent: String
    val defaultUserAgentAppName: String
    val customScheme: String
    val supportCustomSchemes: Array<String>
    val intentProvider: IntentProvider
    fun handleDeepLink(context: Context, uri: String, bundle: Bundle? = null): Boolean
}
