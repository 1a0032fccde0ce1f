package com.yahoo.mobile.client.android.libs.planeswalker.core

import android.content.Context

/**
 * Hands the planeswalker helpers the application context, registered by CommonModule.init.
 */
object ContextRegistry {
    private var applicationContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        applicationContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getApplicationContext(): Context =
        checkNotNull(applicationContext) { "ContextRegistry.init has not run" }
}
