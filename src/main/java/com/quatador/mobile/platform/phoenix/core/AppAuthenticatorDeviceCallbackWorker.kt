/*
 * Sends an app-authenticator device callback in the background through WorkManager.
 * scheduleAndExecuteOneTimeWorkRequest enqueues one unique job per package, username and desktop
 * session, which waits for a network connection and carries the username and session id as input
 * data. doWork then rebuilds the endpoint from that id and posts a JSON body with the named
 * account's access token. It clears the stored deeplink if that deeplink belongs to the same
 * request, and reports success only for HTTP 200.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Locale
import org.json.JSONObject

internal class AppAuthenticatorDeviceCallbackWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {
    companion object {
        const val USERNAME = "username"
        const val DESKTOP_SESSION_ID = "desktopSessionID"

        @JvmStatic
        fun scheduleAndExecuteOneTimeWorkRequest(context: Context, username: String,
                                                 desktopSessionID: String) {
            // Returns silently when WorkManager is not initialized, so the callback is dropped
            // rather than queued.
            if (!isWorkManagerInitialized(context)) {
                return
            }

            // Unique work name; with ExistingWorkPolicy.KEEP below, a repeat call for the same
            // package, username and session is ignored while the first job is pending or running.
            val volleyTag = "appauthenticator_${context.applicationContext.packageName}_${username}_$desktopSessionID"
            val workManager = WorkManager.getInstance(context)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val inputData = Data.Builder()
                .putString(USERNAME, username)
                .putString(DESKTOP_SESSION_ID, desktopSessionID)
                .build()
            val oneTimeWorkRequest = OneTimeWorkRequestBuilder<AppAuthenticatorDeviceCallbackWorker>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()
            workManager.enqueueUniqueWork(volleyTag, ExistingWorkPolicy.KEEP,
                oneTimeWorkRequest)
        }
    }

    override fun doWork(): Result {
        val authManager = AuthManager.getInstance(applicationContext) as AuthManager
        val username = inputData.getString(USERNAME)
        val desktopSessionID = inputData.getString(DESKTOP_SESSION_ID)
        // Missing input ends the job with failure, which WorkManager does not retry.
        if (username.isNullOrEmpty() || desktopSessionID.isNullOrEmpty()) {
            return Result.failure()
        }

        val account = authManager.getAccount(username) as Account
        // The fixed path is appended pre-encoded so "@me" stays literal, while appendPath encodes
        // the session id as one segment.
        val uriBuilder = Uri.Builder()
            .scheme("https")
            .authority(AuthConfig(applicationContext).host)
            .appendEncodedPath(Uri.parse("api/v3/users/@me/appInstallations")
                .encodedPath)
            .appendPath(desktopSessionID)
        val urlEndpoint = AuthUriBuilder(uriBuilder).Builder(applicationContext).build().toString()

        val jsonBody = JSONObject()
        jsonBody.put("requestId", desktopSessionID)
        jsonBody.put("locale", AuthUriBuilder.localeResolver.resolve(Locale.getDefault()).languageTag)
        jsonBody.put("appId", applicationContext.packageName)
        jsonBody.put("deviceId", UriUtils.deviceIdProvider.getDeviceId(applicationContext))

        var respCode: Int? = null
        // Only HttpConnectionException is caught, and its response code is kept; any other
        // exception escapes doWork.
        try {
            // this is blocking
            respCode = AccountNetworkAPI.getInstance(applicationContext).postDeviceCallback(
                applicationContext, urlEndpoint, jsonBody.toString(),
                account.getAccessToken(applicationContext)
            )
        } catch (e: HttpConnectionException) {
            respCode = e.respCode
            e.respBody
        }

        val phoenixSharedPrefs = applicationContext.getSharedPreferences("phoenix_preferences", Context.MODE_PRIVATE)

        val currentDeeplinkURLParams = UriUtils.parseParams(Uri.parse(
            phoenixSharedPrefs.getString("app_authenticator_deeplink", "")
        ))
        // The stored deeplink and its shown flag are removed only when both its username and
        // desktopSessionID match this job's, whatever the network outcome.
        if (username == currentDeeplinkURLParams["username"]
            && desktopSessionID == currentDeeplinkURLParams["desktopSessionID"]) {
            phoenixSharedPrefs.edit()
                .remove("app_authenticator_deeplink")
                .remove("app_authenticator_deeplink_shown").apply()
        }

        // Any code other than 200, including other 2xx codes, fails the work.
        return if (respCode != null && respCode == 200) {
            Result.success()
        } else Result.failure()
    }
}
