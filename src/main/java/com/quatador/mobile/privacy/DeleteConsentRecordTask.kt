/*
 * Runnable that asks the manager to delete the consent record for the account's GUID. It sends the
 * acookie ACookieProvider holds for that GUID, plus authorization headers only for a non-null
 * account, and reports the outcome to callback through DeleteConsentRecordCallback.
 */
package com.quatador.mobile.privacy

import com.vzm.mobile.acookieprovider.ACookieProvider

class DeleteConsentRecordTask(
    private val account: IPrivacyAccount?,
    private val manager: PrivacyTrapsManager,
    private val callback: (Exception?) -> Unit
) : Runnable {
    override fun run() {
        val guid = PrivacyCache.getGuid(account)
        val acookie = ACookieProvider.getInstance(manager.context).getACookieForAccount(guid)
        val authHeaders = if (account != null) PrivacyUtils.getAuthorizationHeadersAsync(account) else null
        manager.deleteConsentRecordApi(
            guid, acookie, authHeaders, DeleteConsentRecordCallback(
                callback
            )
        )
    }
}
