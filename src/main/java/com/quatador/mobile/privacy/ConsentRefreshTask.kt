/*
 * Runnable that fetches a new consent record when PrivacyCache reports the cached one stale. On
 * the cached path with notifyQueues set, it wakes the manager's general and per-account consent
 * queues and then writes the current record's IAB TCF fields.
 */
package com.quatador.mobile.privacy

class ConsentRefreshTask(
    private val manager: PrivacyTrapsManager,
    private val account: IPrivacyAccount?,
    private val notifyQueues: Boolean
) : Runnable {
    override fun run() {
        val context = manager.context
        if (PrivacyCache.refreshConsentRecord(context, account)) {
            if (!manager.fetchConsentRecordAndRefreshGUCIfNeeded(account) && notifyQueues) {
                manager.notifyConsentQueue()
                manager.notifyAccountConsentQueue(account)
                PrivacyCache.updateIabTcfFields(context, manager.currentConsentRecord)
            }
        } else if (notifyQueues) {
            manager.notifyConsentQueue()
            manager.notifyAccountConsentQueue(account)
            PrivacyCache.updateIabTcfFields(context, manager.currentConsentRecord)
        }
    }
}
