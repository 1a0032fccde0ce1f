/*
 * Singleton LaunchData variant that carries no data.
 */
package com.yahoo.mobile.client.android.abuwebbrowser

internal object UnsupportedData : LaunchData()
