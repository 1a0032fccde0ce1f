package com.yahoo.mobile.client.android.newsabu

/**
 * The app's version, as the build sets it (shown in the settings' About and developer rows).
 */
object Version {
    @JvmStatic
    fun getVersionCode(): Int = BuildConfig.VERSION_CODE

    @JvmStatic
    fun getVersionName(): String = BuildConfig.VERSION_NAME
}
