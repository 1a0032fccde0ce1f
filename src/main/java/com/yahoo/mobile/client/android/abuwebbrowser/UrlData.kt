/*
 * LaunchData variant whose equality and hashing depend only on its URL.
 */
package com.yahoo.mobile.client.android.abuwebbrowser

internal data class UrlData(val url: String) : LaunchData()
