/*
 * Holds a redirect's source and destination URLs as launch data.
 */
package com.yahoo.mobile.client.android.abuwebbrowser

data class RedirectData(
    val fromUrl: String,
    val toUrl: String
) : LaunchData()
