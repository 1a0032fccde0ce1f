/*
 * Runnable that runs the manager's synchronous consent-check request on whichever thread executes
 * it, passing account, params and callback through unchanged.
 */
package com.quatador.mobile.privacy

class SyncConsentCheckTask(
    private val manager: PrivacyTrapsManager,
    private val account: IPrivacyAccount?,
    private val params: Map<String, String>?,
    private val callback: PrivacyTrapsManager.ConsentCheckCallback
) : Runnable {
    override fun run() {
        manager.makeSyncConsentCheckRequest(account, params, callback)
    }

}
