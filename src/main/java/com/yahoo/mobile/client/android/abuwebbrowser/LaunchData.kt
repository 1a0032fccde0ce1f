package com.yahoo.mobile.client.android.abuwebbrowser

/**
 * Describes how a link is to be launched; see [consume].
 */
sealed class LaunchData
