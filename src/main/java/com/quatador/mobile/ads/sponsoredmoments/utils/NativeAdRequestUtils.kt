/*
 * Collects the device, locale, network, location, screen and app details that a native ad request
 * carries, all as static calls on one singleton object. Most getters read platform values such as
 * Build fields or the default Locale when called; others forward to MiscUtils, the SMAdManager
 * singleton or PartnerManager. The only mutable shared state is the idfa value, which setIdfa
 * stores and getIdfa returns, so a caller must set it before building a request that needs it.
 * Permission-gated lookups fall back to a default result rather than throwing.
 */
package com.quatador.mobile.ads.sponsoredmoments.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log

import com.flurry.android.impl.ads.core.util.DeviceScreenUtil
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.DeviceInfo
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.Location
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.ViewContainer
import com.quatador.mobile.analytics.Config
import com.quatador.mobile.analytics.partner.PartnerManager

import java.util.HashMap
import java.util.Locale

import kotlin.jvm.JvmStatic

@Suppress("TooManyFunctions", "unused")
object NativeAdRequestUtils {
    private val TAG = NativeAdRequestUtils::class.simpleName
    private const val deviceType = "smartphone"
    private const val platform = "android"
    /**
     * Starts empty and stays so until setIdfa runs; it may later hold null, because setIdfa
     * accepts null.
     */
    private var idfa: String? = ""

    enum class NetworkType {
        NONE_OR_UNKNOWN,
        NETWORK_AVAILABLE,
        WIFI,
        CELL
    }

    /**
     * Bundles the same five Build fields that the single-value getters below return, so a request
     * can carry them as one DeviceInfo.
     */
    @JvmStatic
    fun getDeviceInfo(): DeviceInfo {
        val deviceInfo = DeviceInfo()
        deviceInfo.deviceBuild = Build.ID
        deviceInfo.deviceModel = Build.MODEL
        deviceInfo.deviceManufacture = Build.MANUFACTURER
        deviceInfo.devicePlatform = Build.DEVICE
        deviceInfo.osVersion = Build.VERSION.RELEASE
        return deviceInfo
    }

    @JvmStatic
    fun getAndroidDeviceBuild() = Build.ID

    @JvmStatic
    fun getAndroidDeviceManufacture() = Build.MANUFACTURER

    @JvmStatic
    fun getAndroidDeviceModel() = Build.MODEL

    @JvmStatic
    fun getAndroidBuildDeviceVersion() = Build.DEVICE

    fun getOSVersion() = Build.VERSION.RELEASE

    @JvmStatic
    fun isAdTrackingEnable(): Boolean {
        return false
    }

    @JvmStatic
    fun isGdprScope(): Boolean {
        return false
    }

    @Deprecated("")
    @JvmStatic
    fun checkAndSetLimitedAdTrackingEnabled(context: Context) {

    }

    @JvmStatic
    fun getSdkVersion(): String {
        return "12.5.2"
    }

    @JvmStatic
    fun getDevice(): String {
        return deviceType
    }

    @JvmStatic
    fun getCookies(context: Context): String {
        return MiscUtils.getCookie(context)
    }

    @JvmStatic
    fun getUserAgent(context: Context): String {
        return MiscUtils.getUserAgentString(context)
    }

    /**
     * Reads the page context from the options held by the SMAdManager singleton on each call, so
     * it reflects the options at that moment.
     */
    @JvmStatic
    fun getPageContext(): HashMap<String, Any> {
        return SMAdManager.getInstance().getSMAdOptions().getPageContext()
    }

    @JvmStatic
    fun getIdfa(): String? {
        return idfa
    }

    /**
     * Joins language and country with an underscore, for example "en" and "US" give "en_US".
     */
    @JvmStatic
    fun getLocale(): String {
        return Locale.getDefault().language + "_" + Locale.getDefault().country
    }

    @JvmStatic
    fun getPreferredLanguage(): String {
        return Locale.getDefault().language
    }

    @JvmStatic
    @SuppressLint("NewApi")
    fun getAppVersion(context: Context): String {
        return SMAdManager.getInstance().getAppVersion()
    }

    @JvmStatic
    fun getBundleId(context: Context): String {
        return "com.example.mobile.client.android.app"
    }

    @JvmStatic
    fun getPlatform(): String {
        return platform
    }

    /**
     * Returns NONE_OR_UNKNOWN when the network-state permission is missing or the active network
     * has no capabilities. The checks run in order, so a network with both Wi-Fi and cellular
     * transports reports WIFI. One with neither transport but internet capability, such as
     * Ethernet, reports NETWORK_AVAILABLE.
     */
    @JvmStatic
    @SuppressLint("NewApi")
    fun getNetworkStatus(context: Context): NetworkType {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) ==
            PackageManager.PERMISSION_GRANTED) {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val nc = cm.getNetworkCapabilities(network)

            if (nc != null) {
                when {
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        return NetworkType.WIFI
                    }
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        return NetworkType.CELL
                    }
                    nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> {
                        return NetworkType.NETWORK_AVAILABLE
                    }
                }
            }
        }

        return NetworkType.NONE_OR_UNKNOWN
    }

    /**
     * Always returns a Location object; lat and lon stay at their defaults unless a fix is read. A
     * LocationManager is obtained only with fine permission, and the fix is read only when coarse
     * permission is also granted. The passive provider returns the last fix that other providers
     * already obtained, without requesting a new one, and that fix may be null.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getLocation(context: Context): Location? {
        val latLng = Location()
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            val hasGps = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            val locationManager: LocationManager? = if (hasGps) {
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            } else {
                null
            }
            var location: android.location.Location? = null

            if (locationManager != null) {
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                    location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                }
            }

            if (location != null) {
                latLng.lat = location.latitude
                latLng.lon = location.longitude
            }
        }

        return latLng
    }

    /**
     * Screen size comes from DeviceScreenUtil for the current orientation; the !! asserts throw a
     * NullPointerException if either dimension is null.
     */
    @JvmStatic
    @SuppressLint("NewApi")
    fun getAdViewContainer(): ViewContainer {
        val viewContainer = ViewContainer()

        val orientation = DeviceScreenUtil.getOrientation()
        val dims = DeviceScreenUtil.getScreenDimsInDipAsiPhone(orientation)
        viewContainer.screenWidth = dims.first!!
        viewContainer.screenHeight = dims.second!!
        viewContainer.screenOrientation = getScreenOrientationType(orientation)

        return viewContainer
    }

    /**
     * Any value other than portrait or landscape, including the undefined orientation, maps to
     * UNKNOWN.
     */
    fun getScreenOrientationType(orientation: Int): ViewContainer.ScreenOrientationType {
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewContainer.ScreenOrientationType.PORTRAIT
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewContainer.ScreenOrientationType.LANDSCAPE
        } else {
            ViewContainer.ScreenOrientationType.UNKNOWN
        }
    }

    /**
     * From API 33 (TIRAMISU) the PackageInfoFlags overload is used, because the int-flag overload
     * is deprecated there. A missing package is logged at debug level and gives null instead of an
     * exception.
     */
    fun getPackageInfo(adContext: Context): PackageInfo? {
        try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                adContext.packageManager.getPackageInfo(adContext.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                adContext.packageManager.getPackageInfo(adContext.packageName, 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d(TAG, "Cannot find package info for package: " + adContext.packageName)
        }

        return null
    }

    @JvmStatic
    fun setIdfa(idfa: String?) {
        NativeAdRequestUtils.idfa = idfa
    }

    /** The ads service's base URL, as the app's SMAdManagerConfig sets it (adsServiceApiUrl). */
    @JvmStatic
    fun getApiUrl(): String {
        return SMAdManager.getInstance().adsServiceApiUrl ?: ""
    }

    /**
     * Gives an empty string when PartnerManager has no partner code or throws a RuntimeException;
     * the error is logged at debug level, not rethrown.
     */
    @JvmStatic
    fun getPartnerCode(context: Context): String {
        var partnerCode = ""
        try {
            if (PartnerManager.getInstance(context, Config.LogLevel.BASIC).partnerCode != null) {
                partnerCode =
                    PartnerManager.getInstance(context, Config.LogLevel.BASIC).partnerCode.toString()
            }
        } catch (e: RuntimeException) {
            Log.d(TAG, "Error retrieving pid " + e.message)
        }
        return partnerCode
    }
}
