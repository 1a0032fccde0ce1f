package com.yahoo.mobile.client.android.abuwebbrowser

/** Gives the user agent the in-app browser sends, made from the web view's own. */
interface UserAgentProvider {
    fun provideUserAgent(originalUserAgent: String): String
}
