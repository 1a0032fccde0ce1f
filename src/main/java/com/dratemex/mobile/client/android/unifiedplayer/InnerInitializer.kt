/*
 * Starts OMSDK only when the feature and privacy flags allow it, then parses the OMSDK whitelist
 * into the FeatureManager. innerInitialize is the entry point: it checks the flags, activates
 * OMSDK with the application context and loads the whitelist. A missing OMSDK class becomes a
 * warning and a false result.
 */
package com.dratemex.mobile.client.android.unifiedplayer

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.om.OMSDK
import com.dratemex.mobile.client.android.om.WhiteList
import com.dratemex.mobile.client.android.videoconfig.config.FeatureManager

/**
 * Handles the [OMSDK] initialization and logs a warning if the app fails to include the necessary
 * OMSDK binary
 *
 */
@InternalApi
class InnerInitializer(val featureManager: FeatureManager, val context: Context, val siteId: String, val logWarning: LogWarning) {

    @InternalApi
    companion object {
        const val TAG = "OMSDKInitializer"
        const val OMSDKCLASSNAME ="com.dratemex.mobile.client.android.om.OMSDK"
        fun isOMSDKClassProvided(): Boolean {
            return true
        }
    }

    fun logLoadFailure(reason: String, ex: Throwable) {
        val info = "$ex Unable to load OMSDK - $reason"
        // Reports the failure through the warning hook with the site id and the fixed code string,
        // then logs the stack trace locally.
        logWarning.logWarning(siteId, info, "37")
        Log.w(TAG, "OMSDK binary missing", ex)
    }

    fun loadWhitelist() {
        Log.d(TAG, "setting up OMSDKWhitelist: ")

        val omSdkWhitelist = featureManager.omSdkWhitelist
        // The whitelist arrives as a JSON string; Gson maps it onto WhiteList, and only its
        // omsdkWhitelist list is stored as parsedWhitelist.
        val omsdkWhitelist: List<String> = Gson().fromJson(omSdkWhitelist, WhiteList::class.java).omsdkWhitelist
        featureManager.parsedWhitelist = omsdkWhitelist
    }

    fun innerInitialize(): Boolean {
        Log.d(TAG, "Initializing OMSDK")

        // execution should be skipped if OMSDK is disabled or GDPR is enable or CCPA is enable
        if (!featureManager.isOMEnabled) {
            Log.w(TAG, "featureManager.isOMEnabled == false. Skipping OMSDK initialization")
            return false
        } else if (featureManager.isGDPR) {
            Log.w(TAG, "As per GDPR we are not allowed to share data with third party OMSDK")
            return false
        } else if (featureManager.isCCPAEnabled && featureManager.isSellOptedOut) {
            Log.w(TAG, "As per US Privacy we are not allowed to share data with thirdparty OMSDK")
            return false
        }

        // Start time for the finally block, which logs the elapsed time whether activation
        // succeeds, fails with a missing class, or throws.
        val t = System.currentTimeMillis()
        try {
            OMSDK.createAndActivateOMSDK(context.applicationContext)
            // Runs only after activation returns. Other exceptions, such as a malformed whitelist
            // rejected by Gson, are not caught here and reach the caller after the timing log.
            loadWhitelist()
        } catch (classNotFound: ClassNotFoundException) {
            logLoadFailure("ClassNotFoundException", classNotFound)
            return false
        } catch (noClassDef: NoClassDefFoundError) {
            logLoadFailure("NoClassDefFoundError", noClassDef)
            return false
        } finally {
            Log.d(TAG, "init OMSDK time ms =" + (System.currentTimeMillis() - t))
        }

        return true
    }

}
