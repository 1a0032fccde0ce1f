/*
 * Performs one-time global setup: init builds a user-agent provider that appends the app's suffix
 * and initializes the mini-browser config manager. Any later init call returns without doing
 * anything.
 */
package com.yahoo.mobile.client.android.abuwebbrowser

import android.app.Application

import com.yahoo.mobile.client.android.abuwebbrowser.interceptors.MiniBrowserConfigManager

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object WebBrowserModule {
    /**
     * Stays null until init has run; only init can set it.
     */
    var userAgentProvider: UserAgentProvider? = null
        private set

    private var isInitialized: Boolean = false

    @JvmStatic
    @JvmOverloads
    fun init(
        application: Application,
        // Identifier app provided to identify itself with its own name.
        userAgentSuffix: String = ""
    ) {
        if (isInitialized) {
            return
        }

        userAgentProvider = object : UserAgentProvider {
            override fun provideUserAgent(originalUserAgent: String): String =
                originalUserAgent + userAgentSuffix
        }

        MiniBrowserConfigManager.init(application)

        isInitialized = true
    }
}
