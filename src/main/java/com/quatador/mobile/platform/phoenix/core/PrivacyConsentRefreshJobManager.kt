package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import androidx.work.WorkManager
import java.util.concurrent.Executors

/**
 * Keeps the periodic background consent refresh ([PrivacyConsentRefreshWorker]) in line with the
 * remote config: scheduled while it is on, cancelled once it is off. The check waits for
 * WorkManager's answer, so it runs off the caller's thread.
 */
class PrivacyConsentRefreshJobManager(context: Context) {
    private val appContext: Context = context.applicationContext

    fun scheduleOrCancel() {
        // Without an initialized WorkManager nothing is scheduled (as for the account-key worker).
        if (!WorkManager.isInitialized()) return
        val existing = WorkManager.getInstance(appContext).getWorkInfosForUniqueWork(WORK_NAME)
        executor.execute(PrivacyConsentRefreshTask(this, appContext, WORK_NAME, existing))
    }

    companion object {
        const val WORK_NAME = "phnx_privacy_consent_refresh"
        private val executor = Executors.newSingleThreadExecutor()
    }
}
