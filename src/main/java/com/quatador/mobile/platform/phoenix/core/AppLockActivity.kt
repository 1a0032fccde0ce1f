package com.quatador.mobile.platform.phoenix.core

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.quatador.mobile.platform.phoenix.core.Utils.SharedPreferenceUtils

/**
 * Covers the app when it comes back after the app lock's interval: the device's screen lock (PIN,
 * pattern, password or biometrics) opens it again. Back leaves the app locked.
 */
class AppLockActivity : PhoenixBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phoenix_app_lock_activity)
        findViewById<View>(R.id.phoenix_app_lock_unlock).setOnClickListener(MultiTargetClickListener(this, 0))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                moveTaskToBack(true)
            }
        })
        if (savedInstanceState == null) {
            handleSecurityLock()
        }
    }

    /**
     * Asks for the device's screen lock. A device that no longer has one can't keep the app locked:
     * the locks are turned off and the app opens.
     */
    fun handleSecurityLock() {
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val intent = keyguardManager.createConfirmDeviceCredentialIntent(getString(R.string.phoenix_app_lock_title), null)
        if (intent == null) {
            unlock()
        } else {
            startActivityForResult(intent, REQUEST_CODE_UNLOCK)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_UNLOCK && resultCode == RESULT_OK) {
            unlock()
        }
    }

    private fun unlock() {
        SharedPreferenceUtils.resetSecuritySharedPreferenceIfRequired(applicationContext)
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        private const val REQUEST_CODE_UNLOCK = 2301

        /**
         * The app lock rule: the lock is on and the app was last sent to the background at least the
         * chosen interval (one minute unless set) before [now].
         */
        @JvmStatic
        fun isLockDue(context: Context, now: Long): Boolean {
            if (!SharedPreferenceUtils.getBooleanFromPhoenixSharedPreference(context, SharedPreferenceUtils.KEY_PREF_APP_LOCK, false)) {
                return false
            }
            val backgroundTime = SharedPreferenceUtils.getLongFromPhoenixSharedPreference(
                context, SharedPreferenceUtils.KEY_PREF_APP_BACKGROUND_TIME, 0L)
            val interval = SharedPreferenceUtils.getLongFromPhoenixSharedPreference(
                context, SharedPreferenceUtils.KEY_PREF_APP_LOCK_INTERVAL, TimeoutIntervals.ONE_MINUTE.value())
            return backgroundTime > 0L && now - backgroundTime >= interval
        }
    }
}
