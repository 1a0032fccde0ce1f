/*
 * Refreshes consent records in the background: each active account gets its token refreshed and
 * then its consent record, and the signed-out user's record comes last. Success is returned once
 * all of them are done.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/** The periodic background refresh: each active account's consent record, then the signed-out one's. */
class PrivacyConsentRefreshWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val authManager = AuthManager.getInstance(applicationContext)
        authManager.allAccounts.forEach {
            val account = it as Account
            if (account.isActive) {
                // Runs before this account's consent refresh; the second argument is one minute in
                // seconds, 60.
                account.refreshTokenIfNeeded(applicationContext, TimeUnit.MINUTES.toSeconds(1))
                authManager.getPrivacyHelper().refreshConsentRecordIfNeeded(applicationContext, account)
            }
        }
        authManager.getPrivacyHelper().refreshConsentRecordIfNeeded(applicationContext, null)
        return Result.success()
    }
}
