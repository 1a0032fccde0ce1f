package com.quatador.mobile.platform.phoenix.core

import android.os.Bundle
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import com.quatador.mobile.platform.phoenix.core.Utils.SharedPreferenceUtils

/**
 * The account library's security settings: the app lock (the device's screen lock is asked for when
 * the app comes back after the chosen interval), its interval, and the account lock.
 */
class SecurityActivity : PhoenixBaseActivity() {
    private lateinit var appLockSwitch: SwitchCompat
    private lateinit var accountLockSwitch: SwitchCompat
    private lateinit var intervalGroup: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phoenix_security_activity)
        appLockSwitch = findViewById(R.id.phoenix_security_app_lock_switch)
        accountLockSwitch = findViewById(R.id.phoenix_security_account_lock_switch)
        intervalGroup = findViewById(R.id.phoenix_security_app_lock_interval)

        SharedPreferenceUtils.resetSecuritySharedPreferenceIfRequired(applicationContext)
        appLockSwitch.isChecked =
            SharedPreferenceUtils.getBooleanFromPhoenixSharedPreference(this, SharedPreferenceUtils.KEY_PREF_APP_LOCK, false)
        accountLockSwitch.isChecked =
            SharedPreferenceUtils.getBooleanFromPhoenixSharedPreference(this, SharedPreferenceUtils.KEY_PREF_ACCOUNT_LOCK, false)
        val interval = SharedPreferenceUtils.getLongFromPhoenixSharedPreference(
            this, SharedPreferenceUtils.KEY_PREF_APP_LOCK_INTERVAL, TimeoutIntervals.ONE_MINUTE.value())
        intervalGroup.check(INTERVAL_BUTTONS.entries.firstOrNull { it.value.value() == interval }?.key
            ?: R.id.phoenix_security_interval_one_minute)

        appLockSwitch.setOnClickListener(SecurityClickListener(this, 0))
        accountLockSwitch.setOnClickListener(SecurityClickListener(this, 0))
        intervalGroup.setOnCheckedChangeListener(AppLockIntervalChangeListener(this))
    }

    /**
     * A lock switch was tapped (it already shows its new state). A lock can be turned on only on a
     * device with a secure screen lock; otherwise the switch goes back off and the user is told.
     */
    fun onAccountLockToggle(toggle: SwitchCompat) {
        if (toggle.isChecked && !SecurityStateChecker.isSecureLocalStorageEnabled(this)) {
            toggle.isChecked = false
            AlertUtils.showErrorDialogWithTitle(
                this, getString(R.string.phoenix_security_no_screen_lock_title),
                getString(R.string.phoenix_security_no_screen_lock_message))
            return
        }
        val key = if (toggle.id == R.id.phoenix_security_app_lock_switch) {
            SharedPreferenceUtils.KEY_PREF_APP_LOCK
        } else {
            SharedPreferenceUtils.KEY_PREF_ACCOUNT_LOCK
        }
        SharedPreferenceUtils.putBooleanToPhoenixSharedPreference(this, key, toggle.isChecked)
    }

    /** An interval button was checked (its view id); the app lock asks again after that long away. */
    fun onSelectAppLockInterval(checkedId: Int) {
        val interval = INTERVAL_BUTTONS[checkedId] ?: return
        SharedPreferenceUtils.putLongToPhoenixSharedPreference(
            this, SharedPreferenceUtils.KEY_PREF_APP_LOCK_INTERVAL, interval.value())
    }

    companion object {
        private val INTERVAL_BUTTONS = mapOf(
            R.id.phoenix_security_interval_one_minute to TimeoutIntervals.ONE_MINUTE,
            R.id.phoenix_security_interval_five_minutes to TimeoutIntervals.FIVE_MINUTES,
            R.id.phoenix_security_interval_fifteen_minutes to TimeoutIntervals.FIFTEEN_MINUTES,
        )
    }
}
