/*
 * Builds the device, OS, app and identifier descriptions that the SDK serializes with Gson under
 * the @SerializedName keys of four plain holder classes. Each create method fills a fresh holder
 * from Build, Settings.Secure, the package manager, the display, or the default locale and time
 * zone. createDeviceIdsInfo also queries Google Play services for the advertising ID, which
 * blocks. Failed ad-ID, display and version lookups leave defaults (null, 0, false or an empty
 * string) rather than throwing.
 */
package com.quatador.mobile.shadowfax

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.core.hardware.display.DisplayManagerCompat

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.gson.annotations.SerializedName

import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * A class to initialize and provide static device and application metadata identifiers.
 */
internal object DeviceIdentifiers {

    const val VALUE_SDK_NAME = "shadowfax"
    const val OS_TYPE = "android"

    const val PUSH_SERVICE_FCM = "fcm"
    const val PUSH_SERVICE_ADM = "adm";

    class AppInfo {
        /**
         * The fully qualified name of the application
         */
        @JvmField
        @SerializedName("id")
        var id: String? = null

        @JvmField
        @SerializedName("sdkName")
        var sdkName: String? = null

        @JvmField
        @SerializedName("sdkVersion")
        var sdkVersion: String? = null

        /**
         * The version name of the application
         */
        @JvmField
        @SerializedName("version")
        var version: String? = null
    }

    /**
     * Gson payload with the device model and the display's real size in pixels; both sizes stay 0
     * when no display could be read.
     */
    class DeviceInfo {
        /**
         * The Device Model Identifier
         */
        @JvmField
        @SerializedName("model")
        var model: String? = null

        /**
         * The display metrics width in pixels.
         */
        @JvmField
        @SerializedName("width")
        var width = 0

        /**
         * The display metrics height in pixels.
         */
        @JvmField
        @SerializedName("height")
        var height = 0
    }

    /**
     * Gson payload of identifiers; gpaid stays null and limitAdTracking false whenever the
     * advertising ID lookup fails or is skipped.
     */
    class DeviceIds {
        /**
         * Hashed device identifier (sha1 of <build-serial><android-id>)
         */
        @JvmField
        @SerializedName("legacyDeviceId")
        var legacyDeviceId: String? = null

        /**
         * AndroidID
         */
        @JvmField
        @SerializedName("androidId")
        var androidId: String? = null

        /**
         * Google Play Ads ID
         */
        @JvmField
        @SerializedName("gpaid")
        var gpaid: String? = null

        /**
         * Whether or not the user has limited ad tracking ("Opted out of Interest Based Ads")
         */
        @JvmField
        @SerializedName("limitAdTracking")
        var limitAdTracking = false

    }

    class OsInfo {
        @JvmField
        @SerializedName("type")
        var type: String? = null

        /**
         * The OS Version, e.g. "4.0.4"
         */
        @JvmField
        @SerializedName("version")
        var version: String? = null

        /**
         * The OS API-Level, e.g. 19
         */
        @JvmField
        @SerializedName("apiLevel")
        var apiLevel = 0

        /**
         * The Language tag, e.g. "en-US"
         */
        @JvmField
        @SerializedName("language")
        var language: String? = null

        /**
         * The Region tag
         */
        @JvmField
        @SerializedName("region")
        var region: String? = null

        /**
         * The Timezone offset (in minutes) from UTC
         */
        @JvmField
        @SerializedName("timezone")
        var timezone = 0

        /**
         * The Timezone ID, e.g. "America/New_York"
         */
        @JvmField
        @SerializedName("timezoneId")
        var timezoneId: String? = null
    }

    /**
     * Returns null when Google Play services does not report SUCCESS (for example missing,
     * disabled or needing an update), so no ID call is made; otherwise getAdvertisingIdInfo blocks
     * and may throw the declared exceptions, which the caller catches.
     */
    @VisibleForTesting
    @Throws(
        GooglePlayServicesNotAvailableException::class,
        IOException::class,
        GooglePlayServicesRepairableException::class
    )
    private fun getAdsClientInfo(context: Context): AdvertisingIdClient.Info? {
        var info: AdvertisingIdClient.Info? = null
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val result = googleApiAvailability.isGooglePlayServicesAvailable(context)
        if (result == ConnectionResult.SUCCESS) {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        }
        return info
    }

    /**
     * Builds the legacy ID by appending the Android ID to the build serial and hashing the result
     * with ShadowfaxUtil.computeSHA1.
     */
    @JvmStatic
    fun getLegacyDeviceId(context: Context): String {
        val sb = StringBuilder()
        var serial = Build.SERIAL
        // An empty serial or the platform placeholder "unknown" is dropped, so only the Android ID
        // goes into the hash.
        if (TextUtils.isEmpty(serial) || serial.equals("unknown")) {
            serial = null //empty-ate this just in case
        }
        serial?.let { sb.append(it) }
        sb.append(getAndroidId(context))
        val result = sb.toString()
        return ShadowfaxUtil.computeSHA1(result)
    }


    /**
     * Settings.Secure.getString returns null when the setting is absent, hence the nullable
     * result.
     */
    private fun getAndroidId(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Fills a fresh DeviceIds in this order: the legacy ID, the advertising ID and
     * limit-ad-tracking flag when Play services is available, then the Android ID. It must run off
     * the main thread because the advertising ID call blocks.
     */
    @JvmStatic
    @WorkerThread
    fun createDeviceIdsInfo(context: Context): DeviceIds {
        val ids = DeviceIds()
        ids.legacyDeviceId = getLegacyDeviceId(context)
        // Each of the four caught exceptions leaves gpaid null and limitAdTracking false, while
        // the legacy and Android IDs are still filled; IllegalStateException is what the
        // advertising client throws when called on the main thread.
        try {
            // Get the Android Ad's ID, and whether the user has limited ad tracking
            val adsInfo = getAdsClientInfo(context)
            if (adsInfo != null) {
                // A null ID leaves gpaid null, but the tracking flag is still copied.
                if (adsInfo.id != null) {
                    ids.gpaid = adsInfo.id;
                }
                ids.limitAdTracking = adsInfo.isLimitAdTrackingEnabled()
            }
        } catch (e: GooglePlayServicesNotAvailableException) {
            // ad id stays unset
        } catch (e: GooglePlayServicesRepairableException) {
            // ad id stays unset
        } catch (e: IOException) {
            // ad id stays unset
        } catch (e: IllegalStateException) {
            // ad id stays unset
        }
        ids.androidId = getAndroidId(context)
        return ids
    }

    /**
     * Returns the default display's real size, including system decorations, in a new
     * DisplayMetrics; if no display is found, widthPixels and heightPixels stay 0.
     */
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        // Try to find the metrics of the default display
        val metrics = DisplayMetrics()
        // On API 30 and later, DisplayManagerCompat is tried first, and any Throwable from it
        // falls back to the WindowManager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var display: Display? = null
            try {
                display = DisplayManagerCompat.getInstance(context)
                    .getDisplay(Display.DEFAULT_DISPLAY)
            } catch (ignored: Throwable) {
                // fallback path
                val windowManager: WindowManager? = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                if (windowManager != null) {
                    display = windowManager.getDefaultDisplay()
                }
            }
            display?.getRealMetrics(metrics)
        } else {
            val windowManager: WindowManager? = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            var display: Display? = null
            if (windowManager != null) {
                display = windowManager.getDefaultDisplay()
            }
            display?.getRealMetrics(metrics)
        }
        return metrics
    }

    @JvmStatic
    fun createDeviceInfo(context: Context): DeviceInfo {
        val deviceInfo = DeviceInfo()
        deviceInfo.model = Build.MODEL
        val m = getDisplayMetrics(context)
        deviceInfo.width = m.widthPixels
        deviceInfo.height = m.heightPixels
        return deviceInfo
    }

    /**
     * Returns the app's versionName, or an empty string when the package info has none or
     * getPackageInfo throws.
     */
    private fun getApplicationVersionName(context: Context): String {
        val packageName = context.packageName
        try {
            val pInfo = context.packageManager.getPackageInfo(packageName, 0)
            return pInfo.versionName ?: ""
        } catch (ignore: Exception) {
        }
        return ""
    }

    @JvmStatic
    fun createAppInfo(context: Context): AppInfo {
        val appInfo = AppInfo();
        appInfo.id = context.packageName
        appInfo.sdkName = VALUE_SDK_NAME
        appInfo.sdkVersion = "10.2.3"
        appInfo.version = getApplicationVersionName(context)
        return appInfo;
    }

    /**
     * Fills a fresh OsInfo from Build.VERSION, the default Locale and the default TimeZone, all
     * read at call time, so a later locale or zone change needs a new call.
     */
    @JvmStatic
    fun createOsInfo(): OsInfo {
        val osInfo = OsInfo()
        osInfo.type = OS_TYPE
        osInfo.version = Build.VERSION.RELEASE
        osInfo.apiLevel = Build.VERSION.SDK_INT

        // Locale
        val l = Locale.getDefault()
        // Joins language and country with a hyphen, so en and US give "en-US"; a locale without a
        // country gives "en-" and an empty region.
        osInfo.language = l.language + "-" + l.country
        osInfo.region = l.country

        // Timezone
        osInfo.timezone =
            TimeUnit.MINUTES.convert(TimeZone.getDefault().rawOffset.toLong(), TimeUnit.MILLISECONDS)
                .toInt()
        // The minute offset above comes from rawOffset, which ignores daylight saving: New York
        // gives -18000000 ms, or -300 minutes, in winter and summer alike. The zone ID carries the
        // rules that this fixed offset lacks.
        osInfo.timezoneId = TimeZone.getDefault().id
        return osInfo
    }
}
