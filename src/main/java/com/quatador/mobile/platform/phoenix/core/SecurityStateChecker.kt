package com.quatador.mobile.platform.phoenix.core

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Whether the device and the app can keep the accounts locked: the app lock needs a secure lock
 * screen (PIN, pattern, password or biometrics).
 */
class SecurityStateChecker private constructor() {

    /** True when the device has a secure lock screen and the app is not a debuggable build. */
    fun checkSecurityState(context: Context): Boolean =
        checkDeviceSecurityState(context) &&
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0

    /** True when the device has a secure lock screen. */
    fun checkDeviceSecurityState(context: Context): Boolean = isSecureLocalStorageEnabled(context)

    companion object {
        private val instance = SecurityStateChecker()

        @JvmStatic
        fun getInstance(): SecurityStateChecker = instance

        /** The app lock or the account lock is on, so locked storage is needed. */
        @JvmStatic
        fun isSecureLocalStorageRequired(context: Context): Boolean =
            Utils.SharedPreferenceUtils.getBooleanFromPhoenixSharedPreference(
                context, Utils.SharedPreferenceUtils.KEY_PREF_APP_LOCK, false
            ) || Utils.SharedPreferenceUtils.getBooleanFromPhoenixSharedPreference(
                context, Utils.SharedPreferenceUtils.KEY_PREF_ACCOUNT_LOCK, false
            )

        @JvmStatic
        fun isSecureLocalStorageEnabled(context: Context): Boolean =
            (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?)?.isDeviceSecure == true
    }
}
