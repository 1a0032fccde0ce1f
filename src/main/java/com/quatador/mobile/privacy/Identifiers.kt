package com.quatador.mobile.privacy

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale

/** The device and app identifiers the consent service is told of. */
object Identifiers {
    private const val TYPE_ANDROID_ID = "androidid"
    private const val TYPE_GPSA_ID = "gpaid"
    private const val TYPE_AMAZON_ADS_ID = "amazonadsid"
    private const val AMAZON = "Amazon"
    private const val AMAZON_ADVERTISING_ID = "advertising_id"

    /** The device's language tag, e.g. "zh-Hant-TW". */
    @JvmStatic
    val locale: String
        get() = Locale.getDefault().toLanguageTag()

    /** The brand namespace of the consent service hosts (setting R.string.privacy_dashboard_namespace). */
    @JvmStatic
    fun getNamespace(context: Context): String = context.getString(R.string.privacy_dashboard_namespace)

    @JvmStatic
    fun getApplicationVersionName(context: Context): String? =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }

    /** The device ids by type; the advertising ids only when the device gives them. Not on the main thread. */
    @JvmStatic
    fun getDeviceIdentifiers(context: Context): Map<String, String> {
        val ids = LinkedHashMap<String, String>()
        getAndroidId(context)?.let { ids[TYPE_ANDROID_ID] = it }
        getGpsaId(context)?.let { ids[TYPE_GPSA_ID] = it }
        getAmazonAdsId(context)?.let { ids[TYPE_AMAZON_ADS_ID] = it }
        return ids
    }

    /** In a debuggable app the requests also name the app and its version, to find them in the service's logs. */
    @JvmStatic
    fun getDebugIdentifiers(context: Context): Map<String, String> {
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0) return emptyMap()
        val ids = LinkedHashMap<String, String>()
        ids[Stub.Request.APPLICATION_SOURCE] = context.packageName
        getApplicationVersionName(context)?.let { ids[Stub.Request.APPLICATION_SOURCE_VERSION] = it }
        return ids
    }

    /** The Google Play advertising id, or null when there is none or the user limits ad tracking. */
    @JvmStatic
    fun getGpsaId(context: Context): String? =
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).takeUnless { it.isLimitAdTrackingEnabled }?.id
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun getAmazonAdsId(context: Context): String? =
        if (AMAZON == Build.MANUFACTURER) Settings.Secure.getString(context.contentResolver, AMAZON_ADVERTISING_ID) else null

    @SuppressLint("HardwareIds")
    private fun getAndroidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
