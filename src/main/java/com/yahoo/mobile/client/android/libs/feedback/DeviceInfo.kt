/*
 * Captures OS and device build fields plus this app's package details once, at construction, for
 * later reading. Setters are private and only init fills them, so the values do not change
 * afterwards.
 */
package com.yahoo.mobile.client.android.libs.feedback

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import javax.annotation.Nullable

internal class DeviceInfo(context: Context) {

    companion object {
        private const val LOG_TAG = "DeviceInfo"
    }

    lateinit var androidVersion: String
        private set
    lateinit var deviceModel: String
        private set
    lateinit var deviceManufacturer: String
        private set
    /**
     * Stays -1 when package info cannot be found, and the nullable fields below stay null in that
     * case.
     */
    var appVersionCode: Int = -1
        private set
    @Nullable
    var appVersionName: String? = null
        private set
    @Nullable
    var appPackageName: String? = null
        private set
    @Nullable
    var filePath: String? = null
        private set

    init {
        loadFromContext(context)
    }

    private fun loadFromContext(context: Context) {
        androidVersion = Build.VERSION.RELEASE
        deviceModel = Build.MODEL
        deviceManufacturer = Build.MANUFACTURER

        val packageManager = context.packageManager
        try {
            val info = packageManager.getPackageInfo(
                    context.packageName, 0)
            appVersionCode = info.versionCode
            appVersionName = info.versionName
            appPackageName = info.packageName
            // Set inside the try, so a package lookup failure also leaves the path null even
            // though the path does not come from package info.
            filePath = context.filesDir.absolutePath
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(LOG_TAG, "Failed to get package info: " + e)
        }
    }

}
