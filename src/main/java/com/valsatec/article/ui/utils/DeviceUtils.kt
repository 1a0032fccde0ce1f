/*
 * Reports picture-in-picture as available only when the device declares the system feature and the
 * app-ops check for this package returns allowed.
 */
package com.valsatec.article.ui.utils

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import androidx.core.content.ContextCompat

/**
 * Device related utilities
 */
object DeviceUtils {
    /**
     * Check whether the device under given context supports PIP (picture in picture) mode
     */
    fun isPictureInPictureEnabled(context: Context) : Boolean {
        val sysPiP = context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        var userPiP = false
        // If the AppOpsManager service can't be obtained, userPiP stays false and the method
        // reports no support.
        val appsManager = ContextCompat.getSystemService(context, AppOpsManager::class.java)
        appsManager?.let {
            val mode = it.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Binder.getCallingUid(), context.packageName)
            userPiP = mode == AppOpsManager.MODE_ALLOWED
        }
        return sysPiP && userPiP
    }
}
