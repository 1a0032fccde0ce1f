/*
 * Exposes ad setup and privacy state to JavaScript in a WebView. Each @JavascriptInterface getter
 * can be called by page scripts once this object is registered, and returns a string built at call
 * time from adConfig, the SMAdManager singleton, Global.shared, YahooAxidManager or the default
 * shared preferences read through mContext. Most getters produce JSON with Gson or Moshi; on any
 * exception they log at debug level and return an empty string. getCustomSizeConfigFromAndroid is
 * the only caller of buildAdUnit, which maps the ad unit's template to resize rules. Both fields
 * are mutable and every getter reads them afresh, so reassigning adConfig changes later answers.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.view

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface

import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.GAMAdConfig
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdUnitConfig
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.models.gam.HumanConfig
import com.quatador.mobile.ads.sponsoredmoments.models.gam.PrivacyConsents
import com.quatador.mobile.ads.sponsoredmoments.models.gam.customSizeConfig.AdUnit
import com.quatador.mobile.ads.sponsoredmoments.models.gam.customSizeConfig.Breakpoint
import com.quatador.mobile.ads.sponsoredmoments.models.gam.customSizeConfig.CustomSizeConfig
import com.quatador.mobile.ads.sponsoredmoments.models.gam.customSizeConfig.RefreshConfig
import com.quatador.mobile.ads.sponsoredmoments.models.gam.customSizeConfig.ResizeConfig
import com.quatador.mobile.ads.sponsoredmoments.models.gam.customSizeConfig.Size
import com.quatador.mobile.ads.sponsoredmoments.models.gam.customSizeConfig.Userid
import com.quatador.mobile.ads.yahooaxidmanager.YahooAxidManager
import com.squareup.moshi.Moshi

@Suppress("unused")
class JavaScriptInterface internal constructor(var mContext: Context, var adConfig: GAMAdConfig) {

    companion object {
        const val TAG: String = "JavaScriptInterface"
    }

    /**
     * Build sdk option adUnit
     */
    private fun buildAdUnit(): AdUnit {
        // Build Userid
        val userid = Userid(Global.shared.adRequestUtils.getGAMPpid, Global.shared.axidProxy.getGamAxid())
        // Build RefreshConfig
        val refreshConfig = RefreshConfig(false, false)
        // Build ResizeConfig list
        val resizeCongfigList = ArrayList<ResizeConfig>()
        // Look up the ad unit config by queue name, falling back to the ad unit string
        val gameTheme = adConfig.adUnitString
        // A null or empty queue name falls back to looking up the config by adUnitString; a null
        // config leaves the resize list empty.
        val queueName = adConfig.adUnitQueueName
        var adUnitConfig = if (queueName.isNullOrEmpty()) SMAdManager.getInstance().getAdUnitConfig(gameTheme)
        else SMAdManager.getInstance().getAdUnitConfig(adConfig.adUnitQueueName)
        if (adUnitConfig != null) {
            // The else-if chain applies only the first template the config supports, so a config
            // supporting several gets one set of resize rules. The generic GAM_E2E template takes
            // the rules the config itself carries.
            if (adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD, SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E_DEFAULT)) {
                // Each breakpoint spans widths 0 to Integer.MAX_VALUE, so its ratio holds at any
                // width; 16 / 9f is float division, about 1.778, where 16 / 9 would give the
                // integer 1.
                resizeCongfigList.add(ResizeConfig(2, 2, listOf(Breakpoint(0, Integer.MAX_VALUE, 16 / 9f))))
                resizeCongfigList.add(ResizeConfig(3, 2, listOf(Breakpoint(0, Integer.MAX_VALUE, 9 / 8f))))
            } else if (adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD, SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E_LIGHTHOUSE)) {
                resizeCongfigList.add(ResizeConfig(2, 2, listOf(Breakpoint(0, Integer.MAX_VALUE, 16 / 9f))))
            } else if (adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD, SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E_SPOTLIGHT)) {
                resizeCongfigList.add(ResizeConfig(3, 2, listOf(Breakpoint(0, Integer.MAX_VALUE, 9 / 8f))))
            } else if (adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD, SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E_HORIZON_MOBILE)) {
                // 9 / 16f is 0.5625, the only ratio below one among these templates.
                resizeCongfigList.add(ResizeConfig(3, 1, listOf(Breakpoint(0, Integer.MAX_VALUE, 9 / 16f))))
            } else if (adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD, SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E_OVERHANG)) {
                resizeCongfigList.add(ResizeConfig(5, 1, listOf(Breakpoint(0, Integer.MAX_VALUE, 24 / 7f))))
            } else if (adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD, SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E)) {
                resizeCongfigList.addAll(adUnitConfig.gamE2eResizeConfig)
            }
        }

        // Sizes are copied into the model's Size type in list order; an empty adSizeList yields an
        // empty list.
        val adSizes = ArrayList<Size>()
        for (size in adConfig.adSizeList) {
            adSizes.add(Size(size.width, size.height))
        }


        // Build GAMAdUnit
        val gamAdUnit = AdUnit(adConfig.adUnitString, adSizes, resizeCongfigList, refreshConfig, userid)
        // The unit is rebuilt on every call, so PPID, AXID and config changes appear in the next
        // serialization; its RefreshConfig always has both flags false.
        return gamAdUnit
    }

    /**
     * Builds a JSON-style array of width-height pairs through ArrayList.toString: sizes 320x50 and
     * 300x250 give [[320, 50], [300, 250]], and no sizes give [].
     */
    @JavascriptInterface
    fun getAdSizesListFromAndroid(): String {
        val sizeList = adConfig.adSizeList
        val jsonSizeList = ArrayList<Any>()
        if (!sizeList.isEmpty()) {
            for (size in sizeList) {
                val sizeItem = ArrayList<Int>()
                sizeItem.add(size.width)
                sizeItem.add(size.height)
                jsonSizeList.add(sizeItem)
            }
        }
        Log.i(TAG, jsonSizeList.toString())
        return jsonSizeList.toString()
    }

    /**
     * Returns the raw ad unit string, not JSON-encoded as the Gson-based getters are.
     */
    @JavascriptInterface
    fun getAdUnitStringFromAndroid(): String {
        return adConfig.adUnitString
    }

    /**
     * return if Google CMP is enabled
     */
    @JavascriptInterface
    fun getCmpEnabled(): String {
        // Gson writes the Boolean as the bare text true or false.
        try {
            val gson = Gson()
            return gson.toJson(SMAdManager.getInstance().isGAMCmpEnabled).toString()
        } catch (e: Exception) {
            Log.d(TAG, "Failed to generate isCmpEnabled JSON string")
            return ""
        }
    }

    /**
     * expose build customSizeConfig method from traditional to javascript for Webview
     */
    @JavascriptInterface
    fun getCustomSizeConfigFromAndroid(): String {
        //Create a MOSHI instance
        return try {
            // Exceptions from buildAdUnit, including its config lookups, are caught here too, so
            // JavaScript receives an empty string instead of a partial config.
            var customSizeConfig = CustomSizeConfig(buildAdUnit())
            val moshi = Moshi.Builder().build()
            val jsonAdapter = moshi.adapter(CustomSizeConfig::class.java)
            jsonAdapter.toJson(customSizeConfig)
        } catch (e: Exception) {
            Log.d(TAG, "Failed to generate custom size config JSON string")
            return ""
        }
    }

    /**
     * expose custom target method from traditional to javascript for Webview
     */
    @JavascriptInterface
    fun getCustomTargetFromAndroid(): String {
        // Gson serializes customTarget to JSON text; a null value serializes as the text null.
        try {
            val gson = Gson()
            return gson.toJson(adConfig.customTarget).toString()
        } catch (e: Exception) {
            Log.d(TAG, "Failed to generate custom target JSON string")
            return ""
        }
    }

    /**
     * expose humanization config method from traditional to javascript for Webview
     */
    @JavascriptInterface
    fun getHumanConfigFromAndroid(): String {
        //Create a MOSHI instance
        return try {
            // humanScriptUrl may be null and is passed through as is; the bundle id comes from
            // SMAdManager.
            val humanScriptUrl : String? = adConfig.humanScriptUrl
            val bundleId : String = SMAdManager.getInstance().getBundleId()
            val humanConfig = HumanConfig(humanScriptUrl, "HUMAN_APP_ID_PLACEHOLDER", bundleId)
            val moshi = Moshi.Builder().build()
            val jsonAdapter = moshi.adapter(HumanConfig::class.java)
            jsonAdapter.toJson(humanConfig)
        } catch (e: Exception) {
            Log.d(TAG, "Failed to generate human config JSON string")
            return ""
        }
    }

    /**
     * expose page url method from traditional to javascript for Webview
     */
    @JavascriptInterface
    fun getPageUrlFromAndroid(): String {
        // A string page URL comes back JSON-quoted, so JavaScript receives it wrapped in double
        // quotes with any special characters escaped.
        try {
            val gson = Gson()
            return gson.toJson(adConfig.pageUrl).toString()
        } catch (e: Exception) {
            Log.d(TAG, "Failed to generate page url JSON string")
            return ""
        }
    }

    /**
     * Return Google PPID from YahooAxidManager
     */
    @JavascriptInterface
    fun getPpIdFromAndroid(): String {
        // A null PPID is replaced by an empty string, so JavaScript gets a quoted empty string
        // rather than null.
        try {
            val gson = Gson()
            return gson.toJson(YahooAxidManager.getGamPPID() ?: "").toString()
        } catch (e: Exception) {
            Log.d(TAG, "Failed to generate PPId Json string")
            return ""
        }
    }

    @JavascriptInterface
    fun getPrivacyConsentsFromAndroid(): String {
        // Without a consent record the defaults stand: empty gpp, gppSid 0 and both opt-outs
        // false. isLimitedAd is only consulted when a record exists.
        return try {
            var gpp : String = ""
            var gppSid: Int = 0
            var limitOptOut = false
            var noFirstPartyAdsOptOut = false
            val consent = YahooAxidManager.getCurrentConsentRecord()
            consent?.also {
                val map = it.toMap()
                limitOptOut = YahooAxidManager.isLimitedAd()
                // Opt-out is true only for the exact value optedOut; a missing key yields null and
                // stays false.
                noFirstPartyAdsOptOut = map.get("firstPartyAds") == "optedOut"
                gpp = it.gpp ?: ""
                // A null gppSid parses as 0 and text such as 7 gives 7, while non-numeric text
                // throws NumberFormatException and the whole method returns an empty string.
                gppSid = (it.gppSid ?: "0").toInt()
            }

            // These are the IAB consent keys that CMPs store in default shared preferences; a
            // missing string becomes empty and a missing int becomes -1.
            val prefs = PreferenceManager.getDefaultSharedPreferences(mContext)

            // gdprApplies is true only when the stored value is 1, so 0 and the missing default -1
            // both give false. A key stored with another type makes getInt or getString throw
            // ClassCastException, which is caught below.
            val data = PrivacyConsents(
                limitOptOut,
                noFirstPartyAdsOptOut,
                gpp,
                gppSid,
                prefs.getString("IABUSPrivacy_String", "") ?: "",
                prefs.getString("IABTCF_TCString", "") ?: "",
                prefs.getInt("IABTCF_CmpSdkVersion", -1),
                prefs.getInt("IABTCF_CmpSdkID", -1),
                prefs.getInt("IABTCF_gdprApplies", -1) == 1
            );

            // The usPrivacy shown in this log comes from YahooAxidManager, not from the preference
            // value packed into data.
            Log.d(
                TAG,
                "Privacy Consents in sharedPreference: " +
                    "gpp:${data.gpp}, " +
                    "gppSid:${data.gppSid}, " +
                    "usPrivacy:${YahooAxidManager.getUsPrivacyString()}," +
                    "tcString:${prefs.getString("IABTCF_TCString", "")}, " +
                    "gdprApplies:${prefs.getInt("IABTCF_gdprApplies", -1)}, " +
                    "cmpSDK:${prefs.getInt("IABTCF_CmpSdkVersion", -1)}, " +
                    "cmpId:${prefs.getInt("IABTCF_CmpSdkID", -1)}"
            )

            val moshi = Moshi.Builder().build()
            val jsonAdapter = moshi.adapter(PrivacyConsents::class.java)
            val json = jsonAdapter.toJson(data)
            json
        } catch (e: Exception) {
            Log.d(TAG, "Fail to generate privacy consents JSON string")
            return ""
        }
    }

}
