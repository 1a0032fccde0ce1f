/*
 * Runs one of two jobs, chosen by kind. Kind 0 takes the auth manager and application and gathers
 * the enabled accounts that hold an identity access token. It refreshes the tokens that need it
 * and fetches profiles of the active accounts. It then compares the device state with values saved
 * in shared preferences and re-registers every gathered account when any of them changed. Any
 * other kind closes an account picker activity with RESULT_OK and the picked account's user name.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.yahoo.mobile.client.share.util.Util
import java.util.Collections

class AccountTask(val kind: Int, val target: Any, val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val authManager = target as AuthManager
                val context = argument as Application
                // A null or empty account list yields an empty list; otherwise an account is kept
                // only if it is enabled and its identity_access_token user data is non-empty, so
                // later steps never see disabled or token-less accounts.
                val accountList: List<IAccount> = authManager.getAndroidAccounts().let { accounts ->
                    if (!Util.isEmpty(accounts)) {
                        mutableListOf<Account>().apply {
                            for (account in accounts!!) {
                                val phoenixAccount = Account(authManager.accountManager, account)
                                if (phoenixAccount.isEnabled && !TextUtils.isEmpty(phoenixAccount.getUserData("identity_access_token"))) {
                                    add(phoenixAccount)
                                }
                            }
                        }
                    } else {
                        Collections.emptyList()
                    }
                }

                // A token refresh is requested for each kept account whose shouldRefreshToken is
                // true, before any profile fetch below is started.
                accountList.forEach { account ->
                    val phoenixAccount = account as Account
                    if (phoenixAccount.shouldRefreshToken(context)) {
                        phoenixAccount.refreshToken(context, null)
                    }
                }

                for (iAccount in accountList) {
                    val account = iAccount as Account
                    if (account.isActive) {

                        // This authManager is fetched again from the singleton and shadows the
                        // target one; only its notification manager is read here.
                        val authManager = AuthManager.getInstance(context) as AuthManager
                        val notificationManager = authManager.notificationManager
                        // The mock check matches the notification manager's exact class name; with
                        // any other manager, or none, mockBackendEnabled is false.
                        val mockBackendEnabled = (notificationManager != null && notificationManager.javaClass.name == "com.quatador.mobile.platform.phoenix.core.NotificationManagerShadowfax")
                        val current = System.currentTimeMillis() / 1000
                        val fetchedTime = account.getUserData("fetch_user_profile_time_epoch")
                        // An absent or unparsable fetch time leaves this at 0, so the elapsed time
                        // equals the full current epoch seconds and the interval check passes
                        // unless the interval is larger still.
                        var fetchUserProfileEpochTime: Long = 0
                        try {
                            fetchUserProfileEpochTime = java.lang.Long.valueOf(fetchedTime)
                        } catch (e: NumberFormatException) {
                            // noop, we'll fetch it then
                        }

                        // Outside the mock backend the profile is fetched on every run; with it,
                        // only once the seconds since the last fetch exceed the interval, e.g.
                        // current 10000 and last 9000 give 1000 elapsed.
                        if (!mockBackendEnabled || current - fetchUserProfileEpochTime > Account.USER_PROFILE_FETCH_INTERVAL_IN_SECONDS) {
                            account.fetchUserProfile(context, null)
                        }
                    }
                }

                // Store system version
                val systemVersion = Build.VERSION.SDK_INT.toLong()
                val systemVersionFromSharedPref = Utils.SharedPreferenceUtils.getLongFromPhoenixSharedPreference(context, "android_system_version", 0L)
                val phoenixVersionFromSharedPref = Utils.SharedPreferenceUtils.getStringFromPhoenixSharedPreference(context, "phoenix_version")

                // Update device name
                val deviceName = GlobalUtils.DeviceInfoUtils.getDeviceName(context)
                val deviceNameFromSharedPref = Utils.SharedPreferenceUtils.getStringFromPhoenixSharedPreference(context, "device_name")

                val notificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
                val notificationEnabledFromSharedPref = Utils.SharedPreferenceUtils.getBooleanFromPhoenixSharedPreference(context,
                        "push_enabled", false)
                val cameraPermissionGranted = ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                val cameraPermissionGrantedFromSharedPref = Utils.SharedPreferenceUtils.getBooleanFromPhoenixSharedPreference(context,
                        "camera_permission_granted", false)

                // Any change of the stored device state requires registering the device again
                var registerDevice = false
                // Each check that finds a difference writes the new value back first, so the same
                // change does not trigger registration again on later runs.
                if (notificationEnabled != notificationEnabledFromSharedPref) {
                    Utils.SharedPreferenceUtils.putBooleanToPhoenixSharedPreference(context, "push_enabled", notificationEnabled)
                    registerDevice = true
                }
                // The stored version is rewritten only while it is below M; starting from the
                // default 0 on SDK 30, 30 is stored and registration triggers once, after which
                // later SDK changes no longer pass this check.
                if (systemVersion != systemVersionFromSharedPref && systemVersionFromSharedPref < Build.VERSION_CODES.M) {
                    Utils.SharedPreferenceUtils.putLongToPhoenixSharedPreference(context, "android_system_version", systemVersion)
                    registerDevice = true
                }
                // Camera permission changes are tracked only on devices running M or newer.
                if (cameraPermissionGranted != cameraPermissionGrantedFromSharedPref && systemVersion >= Build.VERSION_CODES.M) {
                    Utils.SharedPreferenceUtils.putBooleanToPhoenixSharedPreference(context, "camera_permission_granted", cameraPermissionGranted)
                    registerDevice = true
                }
                if (!deviceName.equals(deviceNameFromSharedPref)) {
                    Utils.SharedPreferenceUtils.putStringToPhoenixSharedPreference(context, "device_name", deviceName)
                    registerDevice = true
                }
                // Any stored version comparing below 8.11.0 causes the fixed string 8.49.1 to be
                // written and a registration to be requested.
                if (GlobalUtils.DeviceInfoUtils.compareVersion(phoenixVersionFromSharedPref, "8.11.0") < 0) {
                    Utils.SharedPreferenceUtils.putStringToPhoenixSharedPreference(context, "phoenix_version", "8.49.1")
                    registerDevice = true
                }
                if (registerDevice) {
                    for (iAccount in accountList) {
                        val account = iAccount as Account
                        // An empty push token is only logged; registration still goes ahead for
                        // that account.
                        if (TextUtils.isEmpty(authManager.getPushToken())) {
                            AnalyticsTracker.getInstance().logErrorEvent("phnx_push_token_get_with_null_or_empty_AuthManager_registerDeviceForAccountsIfRequired", authManager.getPushToken())
                        }

                        authManager.registerDevice(account, false)
                    }
                }
            }
            else -> {
                // Any kind other than 0 lands here; the progress dialog is dismissed before the
                // activity finishes with the picked user name under the username extra.
                val activity = target as AccountPickerActivity
                val account = argument as IAccount
                activity.safeDismissProgressDialog()
                val intent = Intent()
                intent.putExtra("username", account.userName)
                activity.setResultAndFinish(Activity.RESULT_OK, intent)
            }
        }
    }
}
