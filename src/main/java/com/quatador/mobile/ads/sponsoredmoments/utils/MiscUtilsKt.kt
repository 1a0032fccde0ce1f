package com.quatador.mobile.ads.sponsoredmoments.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.ads.AdSize
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils.GAMUtils
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdUnitConfig
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcherOptions
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd.component.SMNativeAdWebView
import com.yahoo.data.bcookieprovider.BCookieProviderFactory
import com.yahoo.data.bcookieprovider.CookieData
import java.net.URI
import java.util.Properties
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

object MiscUtilsKt {
    val logTag: String? = MiscUtilsKt::class.simpleName
    var cookieHeader = ""

    /**
     * Builds a header of "name=value;" pairs from the unexpired cookies stored for the portal URI.
     * For example, cookies a=1 and b=2 give "a=1;b=2;". On an exception it returns whatever was
     * appended so far, which may be empty.
     */
    fun getCookieHeader(cd: CookieData): String {
        val sb = StringBuilder()
        try {
            cd.cookieStore?.let { cookieStore ->
                for (hc in cookieStore.get(URI.create("http://www.portal.example"))) {
                    if (!hc.hasExpired()) {
                        sb.append(hc.name).append('=').append(hc.value).append(';')
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(logTag, "error getting portal domain cookies: ${Log.getStackTraceString(e)}")
        }
        return sb.toString()
    }

    fun isDarkModeThemeEnabled(context: Context, smAdFetcherOptions: SMAdFetcherOptions? = null): Boolean {
        if (smAdFetcherOptions != null) {
            //user set option always overrides any other preference
            smAdFetcherOptions.appInDarkMode?.let {
                return it
            }
        }

        // An app-wide night mode set explicitly through AppCompatDelegate wins over the system
        // setting. Only MODE_NIGHT_YES counts as dark, so every other explicit mode returns false.
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            && AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            return when (AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.MODE_NIGHT_YES -> true
                else -> false
            }
        }

        // Reached only when neither the fetcher option nor an explicit app mode decides, so the
        // system UI mode applies.
        val config = context.resources.configuration
        return config.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    fun getActivityFromContext(context: Context?): Activity? {
        if (context == null) {
            return null
        }

        if (context is ContextWrapper) {
            // Follows the baseContext chain of wrappers until an Activity turns up. A context that
            // is not a ContextWrapper ends the search with null.
            return if (context is Activity) context else getActivityFromContext(context.baseContext)
        }

        return null
    }

    /*
    * This API returns the ad position in a carousel in human friendly form for eg if its the 1st ad in the carousel, the returned sting is 1 out of totalAssets
    *
    * @param position int Ad position which starts from 0
    * @param totalAssets int total number of assets returned in an ad response
    * */
    fun getCarouselAdPositionString(position: Int, totalAssets: Int): String {
        // For example, position 0 with 5 assets gives "1 out of 5".
        return "${position + 1} out of $totalAssets"
    }

    /**
     * A non-blank cached header is returned without touching the provider. Otherwise a refresh is
     * started whose callback may fill cookieHeader, and the cache is returned as it stands once
     * refresh returns, possibly still empty.
     */
    fun getCookie(applicationContext: Context?): String {
        if (!cookieHeader.isBlank()) {
            return cookieHeader
        }
        val property = Properties()
        property["ConfigOptionTargetingOptOut"] = false
        try {
            val provider =
                BCookieProviderFactory.getConfiguredDefault(applicationContext ?: SMAdManager.getInstance().applicationContext, property)
            provider.refresh(CookieRefreshCallback())
        } catch (e: Exception) {
            Log.e(logTag, "getCookie failed with Exception: ${Log.getStackTraceString(e)}")
        }
        return if (cookieHeader.isNullOrBlank()) "" else cookieHeader!!

    }

    fun getCookieFlow(applicationContext: Context?): Flow<String> = callbackFlow {
        val property = Properties()
        property["ConfigOptionTargetingOptOut"] = false
        try {
            val provider =
                BCookieProviderFactory.getConfiguredDefault(applicationContext ?: SMAdManager.getInstance().applicationContext, property)
            provider.refresh(ProducerCookieCallback(this))
            // Keeps the flow open until the collector cancels, so the callback can still send
            // after refresh returns.
            awaitClose { channel.close() }
        } catch (e: Exception) {
            Log.e(logTag, "getCookieFlow failed with Exception: ${Log.getStackTraceString(e)}")
            close(e)
        }
    }

    /**
     * Resumes with the header when the callback reports code 0. It fails with the exception if the
     * provider cannot be built or refreshed.
     */
    suspend fun getCookiesAsync(applicationContext: Context?) = suspendCancellableCoroutine<String> { continuation ->
        val property = Properties()
        property["ConfigOptionTargetingOptOut"] = false
        try {
            val provider =
                BCookieProviderFactory.getConfiguredDefault(applicationContext ?: SMAdManager.getInstance().applicationContext, property)
            provider.refresh(CookieCompletionCallback(continuation))
        } catch (e: Exception) {
            Log.e(logTag, "getCookie failed with Exception: ${Log.getStackTraceString(e)}")
            continuation.resumeWithException(e)
        }
    }

    /*
    * Returns the largest ad size by area, or 300x250 when no usable size is given
    * */
    fun getMaxAdSize(adSizes: Array<AdSize>?): AdSize {
        var maxSize = AdSize(0,0)
        // Because of the >= comparison, a later size of equal area replaces an earlier one. For
        // example, 320x50 followed by 50x320 yields 50x320.
        adSizes?.forEach { size ->
            if (size.height * size.width >= maxSize.height * maxSize.width) {
                maxSize = size
            }
        }
        // A null or empty array leaves 0x0, which falls back to 300x250. So does any winning size
        // under 3 pixels tall.
        return if (maxSize.height < 3) AdSize(300, 250) else maxSize
    }

    /*
     * internal helper function to determine if a given adUnit, based on its configured template and settings, can be shown in landscape
     * */
    @JvmName("isAdUnitLandscapeCompatible\$internal")
    internal fun isAdUnitLandscapeCompatible(context: Context?, adUnitString: String, gamUtils: GAMUtils): Boolean {
        val smAdMgr = SMAdManager.getInstance()
        val adUnitConfig = smAdMgr.getAdUnitConfig(adUnitString)
        var hasCustomGamAdSize = false
        // without a context or in portrait there is nothing to restrict
        if (context == null || context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true
        }
        if (adUnitConfig != null) {
            val adFormatTemplate = adUnitConfig.getConfiguredTemplate(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD)
            if (adFormatTemplate == SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_DISPLAY) {
                //a GAM display ad unit is landscape compatible unless one of its sizes is a custom GAM size
                for (size in adUnitConfig.gamAdSizeList) {
                    if (gamUtils.isCustomAdSize(AdSize(size.first, size.second))) {
                        hasCustomGamAdSize = true
                        break
                    }
                }
                return !hasCustomGamAdSize
            }
            else if (adFormatTemplate == SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC
                || adFormatTemplate == SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM
                || adFormatTemplate == SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM_SINGLE
            ) {
                return true
            }
        }
        //with large cards enabled, only large card ad units are landscape compatible
        if (!MiscUtils.isLargeCardAdUnit(adUnitString) && smAdMgr.isLargeCardEnabled) {
            return false
        }
        return true
    }

    /*
    * A config is valid unless it uses the GAM display template without any GAM ad sizes
    * */
    fun isValidGAMBannerAdUnitConfig(adUnitString: String): Boolean {
        val adUnitConfig = SMAdManager.getInstance().getAdUnitConfig(adUnitString)

        // A missing config is logged and counts as invalid.
        if (adUnitConfig == null) {
            Log.e(logTag, "Null AdUnit Config")
        } else {
            val adFormatTemplate = adUnitConfig.getConfiguredTemplate(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD)
            if (adFormatTemplate == null
                || adFormatTemplate != SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_DISPLAY
                || adUnitConfig.gamAdSizeList.isNotEmpty()
            ) {
                //not a GAM display template, or GAM sizes are configured
                return true
            }
        }
        //invalid config
        return false
    }

    fun launchNativeAdWebView(context: Context?, url: String?) {
        if (context == null || url == null) {
            return
        }
        val intent = Intent(context, SMNativeAdWebView::class.java)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which an
        // Activity context does not.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    /*
    * Parse sdkVersionString with format like "5.0.0"
    * Returns a List of ints with size 3
    * */
    fun parseSdkVersion(sdKVersion: String): List<Int> {
        // Only the first three-part numeric version found anywhere in the string is used. For
        // example, "v5.12.3-beta" gives [5, 12, 3], and a string without such a triple gives [0,
        // 0, 0].
        val pattern = Regex("\\d+\\.\\d+\\.\\d+")
        val matchResult = pattern.find(sdKVersion)
        val validSdkVersion = matchResult?.value ?: "0.0.0" //defaulting to lowest version if version string is not valid,
        val versionInts = validSdkVersion.split(".")
        return listOf(versionInts[0].toInt(), versionInts[1].toInt(), versionInts[2].toInt())
    }
}
