/*
 * Runnable that loads a consent record. It fetches from the network when forced or when
 * PrivacyCache says the cached record needs a refresh, and otherwise reads the cached record for
 * the account's GUID.
 */
package com.quatador.mobile.privacy

import java.io.IOException

internal class ConsentRecordFetchTask constructor(
    private val forceRefresh: Boolean,
    private val manager: PrivacyTrapsManager,
    private val account: IPrivacyAccount?,
    private val callback: ConsentRecordCallback?
) : Runnable {
    override fun run() {
        if (forceRefresh || PrivacyCache.refreshConsentRecord(manager.context, account)) {
            val success = manager.fetchConsentRecordAndRefreshGUCIfNeeded(
                account,
                callback != null
            )
            // Without a callback there is nobody to report to, so the fetch result is dropped
            // here.
            if (callback == null) {
                return
            }
            if (success) {
                callback.success(manager.getConsentRecordByGuid(account?.guid))

            } else {
                callback.failure(IOException("Failed to get response"))
            }
        } else {
            callback?.success(manager.getConsentRecordByGuid(account?.guid))
        }
    }
}
