package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings

/** Logging, application and device facts used across the sign-in code. */
object GlobalUtils {

    object Log {
        private const val PREFIX = "Phoenix-"

        @JvmStatic
        fun e(tag: String, message: String) {
            android.util.Log.e(PREFIX + tag, message)
        }

        @JvmStatic
        fun e(tag: String, message: String, throwable: Throwable) {
            android.util.Log.e(PREFIX + tag, message, throwable)
        }
    }

    object ApplicationInfoUtils {
        /** The application's manifest meta-data, or null when it has none or can't be read. */
        @JvmStatic
        fun getApplicationMetaData(context: Context): Bundle? = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    object DeviceInfoUtils {
        /** The device's name as its maker and model give it, e.g. "Google Pixel 8". */
        @JvmStatic
        fun getDeviceName(context: Context): String {
            val manufacturer = Build.MANUFACTURER.orEmpty()
            val model = Build.MODEL.orEmpty()
            return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model".trim()
        }

        /** The device's id for this app (ANDROID_ID); empty when the system gives none. */
        @JvmStatic
        fun getDeviceId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

        /**
         * Compares dotted version numbers part by part as numbers ("8.9.0" < "8.11.0"); a missing
         * part counts as 0 and a missing or empty version is older than any other.
         */
        @JvmStatic
        fun compareVersion(version: String?, other: String?): Int {
            if (version.isNullOrEmpty() || other.isNullOrEmpty()) {
                return (if (version.isNullOrEmpty()) 0 else 1) - (if (other.isNullOrEmpty()) 0 else 1)
            }
            val parts = version.split('.')
            val otherParts = other.split('.')
            for (i in 0 until maxOf(parts.size, otherParts.size)) {
                val a = parts.getOrNull(i)?.toIntOrNull() ?: 0
                val b = otherParts.getOrNull(i)?.toIntOrNull() ?: 0
                if (a != b) return a.compareTo(b)
            }
            return 0
        }
    }
}
