package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import com.quatador.mobile.privacy.IPrivacyAccount
import com.quatador.mobile.privacy.PrivacyTrapsManager

/** The account library's side of the privacy service: its accounts as privacy accounts. */
class PrivacyHelper {

    /** An account is its own privacy account: its guid and the cookies it signs requests with. */
    fun createPrivacyAccount(account: Account): IPrivacyAccount = account

    /**
     * Asks the privacy service for the consent record of [account] (the signed-out user when null)
     * when the cached one is due for a refresh.
     */
    fun refreshConsentRecordIfNeeded(context: Context, account: Account?) {
        PrivacyTrapsManager.with(context).fetchConsentRecord(account?.let { createPrivacyAccount(it) }, false)
    }
}
