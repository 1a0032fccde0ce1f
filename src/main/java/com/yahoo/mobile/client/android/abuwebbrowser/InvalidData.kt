package com.yahoo.mobile.client.android.abuwebbrowser

/**
 * A null-like [LaunchData] instance.
 * Currently it's consumed by doing nothing.
 */
object InvalidData : LaunchData()
