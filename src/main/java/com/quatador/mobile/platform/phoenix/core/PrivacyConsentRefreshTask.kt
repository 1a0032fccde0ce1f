/*
 * Schedules or cancels a network-constrained periodic work request for privacy consent refresh,
 * depending on a remote config flag. With the flag on, it enqueues unique work under workName when
 * none exists, when the first existing entry is cancelled, or when the configured interval in
 * hours differs from the one saved last time, and then saves the new interval. With the flag off,
 * any existing work under that name is cancelled. Both branches block on the work info future.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture
import com.yahoo.android.yconfig.ConfigManager
import java.util.concurrent.TimeUnit

class PrivacyConsentRefreshTask(val manager: PrivacyConsentRefreshJobManager, val context: Context, val workName: String, val existingWorkInfos: ListenableFuture<List<WorkInfo>>) : Runnable {
    override fun run() {
        if (ConfigManager.getInstance(context).appConfig.getLatestBoolean("oath_privacy_consent_background_refresh_enable")) {
            // get() blocks the calling thread until the work info query completes.
            val workInfoList: List<WorkInfo> = existingWorkInfos.get()
            val previousConsentRefreshPeriodicRequest = Utils.SharedPreferenceUtils.getLongFromPhoenixSharedPreference(context, "consent_refresh_periodic_job_previous_interval_in_hours", 0L)
            // A missing remote config or key gives 6 hours; with nothing saved the stored value is
            // 0, so the first run with the flag on schedules and saves 6.
            val configConsentRefreshPeriodicRequest = PhoenixRemoteConfigManager.getInstance(context).getRemoteConfig()?.optLong("privacy_consent_refresh_periodic_request_in_hours", 6)?: 6
            // Only the first work info's state is checked for CANCELLED.
            if (workInfoList.isNullOrEmpty() || WorkInfo.State.CANCELLED == workInfoList[0].state || (previousConsentRefreshPeriodicRequest != configConsentRefreshPeriodicRequest)) {
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val consentRefreshPeriodicRequest = PhoenixRemoteConfigManager.getInstance(context).getRemoteConfig()?.optLong("privacy_consent_refresh_periodic_request_in_hours", 6)?: 6
                val privacyConsentRefreshPeriodicRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(PrivacyConsentRefreshWorker::class.java, consentRefreshPeriodicRequest, TimeUnit.HOURS)
                        .setConstraints(constraints)
                        .addTag(workName)
                        .build()

                val workManager: WorkManager = WorkManager.getInstance(context)
                // REPLACE cancels any existing work under this name before enqueuing, so an
                // interval change takes effect at once.
                workManager.enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, privacyConsentRefreshPeriodicRequest)
                if (previousConsentRefreshPeriodicRequest != configConsentRefreshPeriodicRequest) {
                    Utils.SharedPreferenceUtils.putLongToPhoenixSharedPreference(context, "consent_refresh_periodic_job_previous_interval_in_hours", configConsentRefreshPeriodicRequest)
                }
                androidx.compose.animation.k.logEvent("phnx_consent_refresh_job_scheduled_success", null)
            }
        } else {
            val workInfoList: List<WorkInfo>? = existingWorkInfos.get()
            if (workInfoList != null && workInfoList.isNotEmpty()) {
                // remote config is turned off, but from previous runs we have periodic job
                // so we need to stop it
                val workManager: WorkManager = WorkManager.getInstance(context)
                workManager.cancelUniqueWork(workName)
            }
        }
    }
}
