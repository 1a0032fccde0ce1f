/*
 * Runs through AndroidX App Startup to ask PurgeConfigManager whether cached data must be purged
 * for the given version string. Any exception is swallowed, so app startup continues regardless.
 */
package com.quatador.mobile.privacy

import android.content.Context
import androidx.startup.Initializer

class PrivacyInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        try {
            PurgeConfigManager.purgeCachedDataIfRequired(
                context.applicationContext,
                "4.11.0"
            )
        } catch (e: Exception) {
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No dependencies on other libraries.
        return mutableListOf()
    }
}
