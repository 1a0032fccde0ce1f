/*
 * On any consent change, refreshes the stored consent record and A-cookie for the current account,
 * then rechecks the AXID for every GUID in every config, with the placeholder GUID mapped to the
 * current account.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import android.util.Log

import com.quatador.mobile.privacy.ConsentRecord
import com.quatador.mobile.privacy.IAnyAccountConsentListener

class ConsentChangeListener(private val global: Global) : IAnyAccountConsentListener {
    override fun onConsentChanged(record: ConsentRecord) {
        global.let { g ->
            Log.d(Global.logTag, "Consent change due to account change")
            YahooAxidManager.getAndUpdateConsentRecordForCurrentAccount()
            YahooAxidManager.getAndUpdateACookieForCurrentAccount()
            val currentGuid = g.currentGuid
            // If no account is signed in, currentGuid is null and the placeholder itself is passed
            // on unchanged.
            YahooAxidManager.yahooAxidConfigList.forEach { yahooAxidConfig ->
                yahooAxidConfig.guidList.forEach { guid ->
                    // The placeholder guid stands for the currently signed-in account
                    YahooAxidManager.checkAndUpdateAxidIfNeeded(if (Global.CURRENT_ACCOUNT_GUID_PLACEHOLDER == guid) currentGuid ?: guid else guid, yahooAxidConfig)
                }
            }
        }
    }
}
