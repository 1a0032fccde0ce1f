/*
 * Runs on a background thread and either handles a changed GP ads ID or refreshes consent records,
 * never both in one run. Each active account has its token refreshed if needed before its privacy
 * work, and a final call with null follows the per-account loop. onPostExecute runs on the main
 * thread and sets consentRefreshDone on the callback's observer when a callback is set.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.os.AsyncTask
import com.quatador.mobile.privacy.PrivacyTrapsManager
import java.util.concurrent.TimeUnit

/**
 * This AsyncTask helps with both refreshing the consent record and detecting GP ADS ID change and handling it
 */
class ConsentRefreshTask : AsyncTask<Any?, Any?, Any?>() {
    var onCompleteCallback: androidx.core.view.insets.ConsentRefreshDoneCallback? = null

    override fun doInBackground(vararg params: Any?): Any? {
        // The first parameter is always the context
        val context = params[0] as Context
        val privacyTrapsManager = PrivacyTrapsManager.with(context)
        val authManager = AuthManager.getInstance(context) as AuthManager
        val allAccounts = AuthManager.getInstance(context).allAccounts

        // 1. handling GP ADS ID change
        if (privacyTrapsManager.isGpAdsIdChanged) {
            AnalyticsTracker.getInstance()
            AnalyticsTracker.trackEvent("phnx_gp_ads_id_is_changed", null)
            allAccounts.forEach {
                // Every entry of allAccounts is cast to Account before the isActive check, so
                // inactive entries are cast too.
                val account = it as Account
                if (account.isActive) {
                    // TimeUnit.MINUTES.toSeconds(1) passes 60 seconds to refreshTokenIfNeeded.
                    account.refreshTokenIfNeeded(context, TimeUnit.MINUTES.toSeconds(1))
                    privacyTrapsManager.onGpAdsIdChanged(authManager.getPrivacyHelper().createPrivacyAccount(account))
                }
            }
            privacyTrapsManager.onGpAdsIdChanged(null)
            AnalyticsTracker.getInstance()
            AnalyticsTracker.trackEvent("phnx_gp_ads_id_change_is_handled", null)
        } else if (!authManager.consentState.isConsentRecordRefreshedAtAppStart) {

            // 2. refreshing/updating consent record at app startup

            allAccounts.forEach {
                val account = it as Account
                if (account.isActive) {
                    account.refreshTokenIfNeeded(context, TimeUnit.MINUTES.toSeconds(1))
                    authManager.getPrivacyHelper().refreshConsentRecordIfNeeded(context, account)
                }
            }
            authManager.getPrivacyHelper().refreshConsentRecordIfNeeded(context, null)
        }
        return null
    }

    override fun onPostExecute(result: Any?) {
        // The observer is cast to AppLifecycleObserver, so an observer of any other type throws
        // ClassCastException.
        onCompleteCallback?.let {
            (it.observer as AppLifecycleObserver).consentRefreshDone = true
        }
    }
}
