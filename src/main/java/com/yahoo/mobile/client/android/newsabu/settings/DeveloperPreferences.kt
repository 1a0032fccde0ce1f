/*
 * Reads a developer flag from the private news_dev preferences file, defaulting to false when the
 * key is absent. It also declares the SMSdkGAMEnv enum with three values.
 */
package com.yahoo.mobile.client.android.newsabu.settings

import android.content.Context

object DeveloperPreferences {
    private const val PREF_NAME = "news_dev"

    private const val KEY_MEMORY_LEAK_CHECKER = "Memory leak checker"

    enum class SMSdkGAMEnv {
        GAM_ENABLED,
        GAM_DISABLED,
        GAM_FOLLOW_EVALUATE
    }

    /**
     * The preferences file is looked up on each call; Android caches the instance after the first
     * lookup.
     */
    @JvmStatic
    fun isMemoryLeakCheckerEnabled(context: Context): Boolean = context
        .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .getBoolean(KEY_MEMORY_LEAK_CHECKER, false)

    // Does nothing; the value is not stored.
    @JvmStatic
    fun setMemoryLeakCheckerEnabled(context: Context, isEnabled: Boolean) {
    }

}
