/*
 * Launch data carrying a URL to open in a Chrome custom tab.
 */
package com.yahoo.mobile.client.android.abuwebbrowser

data class ChromeTabLinkData(val url: String) : LaunchData()
