/*
 * Runs a one-shot account flow with no screen of its own, apart from a transparent status bar. The
 * companion builders start it with an action, onCreate maps that action to a sign-in, account
 * switcher, account info or account key screen started for a result, and onActivityResult turns
 * the outcome into local broadcasts and then finishes. userName holds the account that was current
 * at launch and is saved across recreation, so the name check after the switcher still works. The
 * saved "action_start" flag keeps a recreated instance from starting a second screen.
 */
package com.yahoo.mobile.client.android.abu.common.account

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quatador.mobile.platform.phoenix.core.AccountSwitcherActivity
import com.quatador.mobile.platform.phoenix.core.Auth
import com.quatador.mobile.platform.phoenix.core.AuthManager
import com.quatador.mobile.platform.phoenix.core.CurrentAccount
import com.quatador.mobile.platform.phoenix.core.IntentBuilder
import com.yahoo.mobile.client.share.logging.Log

class InterMediateActivity : AppCompatActivity() {
    /**
     * Account name current at launch. It is the login hint for re-sign-in, the account for the
     * info and key pages, and the baseline for detecting a switch.
     */
    private var userName: String? = null

    companion object {
        private const val TAG = "InterMediateActivity"
        private const val ACTION_SIGN_IN = "sign_in"
        private const val ACTION_RE_SIGN_IN = "re_sign_in"
        private const val ACTION_SWITCH_ACCOUNTS = "switch_accounts"
        private const val ACTION_INFO_PAGE = "info_page"
        private const val ACTION_ACCOUNT_KEY_PAGE = "account_key_page"
        /**
         * Request codes only pick a branch in onActivityResult. The info page and account key page
         * codes have no branch, so their results send only ACTION_DONE.
         */
        private const val REQUEST_SIGN_IN = 0x1
        private const val REQUEST_SWITCH_ACCOUNT = 0x2
        private const val REQUEST_RE_SIGN_IN = 0x3
        private const val REQUEST_INFO_PAGE = 0x4
        private const val REQUEST_ACCOUNT_KEY_PAGE = 0x5
        /**
         * Broadcast locally on every result, before any outcome-specific broadcast.
         */
        const val ACTION_DONE = "action_intermediate_done"

        @JvmStatic
        fun manageUser(activity: Activity) {
            val authManager = AuthManager.getInstance(activity)
            val intent = Intent(activity, InterMediateActivity::class.java)
            // With no accounts known to AuthManager the flow signs in, and otherwise it opens the
            // switcher.
            intent.action = if (authManager.allAccounts.isEmpty()) {
                ACTION_SIGN_IN
            } else {
                ACTION_SWITCH_ACCOUNTS
            }
            // If an instance is already in the task, the activities above it are removed, and with
            // the standard launch mode that instance is recreated for the new intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun accountInfo(activity: Activity) {
            val intent = Intent(activity, InterMediateActivity::class.java)
            intent.action = ACTION_INFO_PAGE
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun accountInfoIntent(context: Context): Intent {
            val intent = Intent(context, InterMediateActivity::class.java)
            intent.action = ACTION_INFO_PAGE
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }

        @JvmStatic
        fun accountKey(activity: Activity) {
            val intent = Intent(activity, InterMediateActivity::class.java)
            intent.action = ACTION_ACCOUNT_KEY_PAGE
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }

        /**
         * Called from the revoke dialog, whose receiver waits for the action_account_sign_in or
         * action_account_sign_out broadcast that the REQUEST_RE_SIGN_IN branch sends.
         */
        fun reSignIn(activity: Activity) {
            val intent = Intent(activity, InterMediateActivity::class.java)
            intent.action = ACTION_RE_SIGN_IN
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
    }

    private lateinit var windowInsetsController: WindowInsetsControllerCompat

    /**
     * Registered only for the switcher action, and only on a fresh start.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.quatador.mobile.phoenix.accounts.sso.finished" -> {
                    Log.i(TAG, "sso_finished, the currentAccount = ${AccountUtils.getCurrentAccountName(context!!)}")
                    // Example: the user started as A and SSO finishes with B current, so userName
                    // becomes null. Later, B differs from null, and action_account_switch_user is
                    // sent.
                    if (userName != AccountUtils.getCurrentAccountName(context)) {
                        userName = null
                    }
                }
            }
        }
    }

    private fun monitorAccountStateInSwitcher() {
        val intentFilter = IntentFilter().apply {
            addAction("com.quatador.mobile.phoenix.accounts.sso.finished")
        }

        // Not exported, so broadcasts from other apps do not reach it.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(TAG, "onActivityResult requestCode = $requestCode resultCode = $resultCode data = $data")
        LocalBroadcastManager.getInstance(this).apply {
            // Sent before the when, so listeners get it for every request code, including those
            // the when ignores.
            sendBroadcast(Intent(ACTION_DONE))
            when (requestCode) {
                REQUEST_SIGN_IN -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val accountName = data?.getStringExtra("username")
                        Log.d(TAG, "onActivityResult request sign in username = $accountName")
                        // A missing "username" extra stores an empty name.
                        CurrentAccount.set(this@InterMediateActivity, accountName ?: "")
                        sendBroadcast(Intent("action_account_sign_in"))
                    } else {
                        sendBroadcast(Intent("action_account_sign_in_failed"))
                    }
                }

                REQUEST_SWITCH_ACCOUNT -> {
                    // resultCode is ignored here. With no current account, action_account_sign_out
                    // is sent. A name that differs from userName sends action_account_switch_user,
                    // and the same name sends nothing more.
                    AccountUtils.getCurrentAccountName(this@InterMediateActivity)?.let {
                        if (it != userName) {
                            sendBroadcast(Intent("action_account_switch_user"))
                        }
                    } ?: sendBroadcast(Intent("action_account_sign_out"))
                }

                REQUEST_RE_SIGN_IN -> {
                    // resultCode is ignored here. An active account sends action_account_sign_in,
                    // an inactive or unknown one sends action_account_sign_out, and no current
                    // account name sends no outcome broadcast.
                    AccountUtils.getCurrentAccountName(this@InterMediateActivity)?.apply {
                        val account = AuthManager.getInstance(this@InterMediateActivity).getAccount(this)
                        if (account != null) {
                            if (account.isActive) {
                                Log.i(TAG, "onActivityResult re-signin success")
                                sendBroadcast(Intent("action_account_sign_in"))
                            } else {
                                sendBroadcast(Intent("action_account_sign_out"))
                            }
                        } else {
                            sendBroadcast(Intent("action_account_sign_out"))
                        }

                    }
                }
            }

        }

        Log.d(TAG, "onActivityResult current account = ${AccountUtils.getCurrentAccountName(this)}")
        // Finishes after every result, so each instance serves exactly one request.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "onCreate action = ${intent.action} action started = ${savedInstanceState?.getBoolean("action_start")}")

        // make the status bar transparent
        this.windowInsetsController = WindowInsetsControllerCompat(this.window, this.window.decorView)
        this.window.statusBarColor = Color.TRANSPARENT
        this.windowInsetsController.also {
            it.isAppearanceLightStatusBars = false
            it.show(WindowInsetsCompat.Type.systemBars())
        }

        // After recreation the requested screen is already running. Restoring userName and
        // returning lets its result still arrive in onActivityResult without a second launch.
        // monitorAccountStateInSwitcher is not called on this path.
        savedInstanceState?.also {
            if (it.getBoolean("action_start")) {
                userName = savedInstanceState?.getString("user_name")
                return
            }
        }
        // Fresh start: the current account becomes the baseline for this flow.
        userName = AccountUtils.getCurrentAccountName(this)
        Log.d(TAG, "onCreate action = ${intent.action} userName = $userName")

        when(intent.action) {
            ACTION_SIGN_IN -> {
                val loginIntent = Auth.SignIn().build(this)
                startActivityForResult(loginIntent, REQUEST_SIGN_IN)
            }

            ACTION_SWITCH_ACCOUNTS -> {
                val intent = AccountSwitcherActivity.IntentBuilder().build(this)
                startActivityForResult(intent, REQUEST_SWITCH_ACCOUNT)
                monitorAccountStateInSwitcher()
            }

            ACTION_RE_SIGN_IN -> {
                // Adds the current account as a login hint when one exists, and otherwise falls
                // back to a plain sign-in intent.
                var intent: Intent? = null
                userName?.let {
                    intent = Auth.SignIn().setLoginHint(it).build(this)
                }

                if (intent == null) {
                    intent = Auth.SignIn().build(this)
                }

                startActivityForResult(intent, REQUEST_RE_SIGN_IN)
            }

            ACTION_INFO_PAGE -> {
                // With no current account it finishes at once, and since no result comes back, no
                // broadcast is sent.
                userName?.let {
                    startActivityForResult(IntentBuilder.AccountInfoActivityIntent(it).build(this), REQUEST_INFO_PAGE)
                } ?: finish()
            }

            ACTION_ACCOUNT_KEY_PAGE -> {
                userName?.let {
                    startActivityForResult(IntentBuilder.AccountKeyActivityIntent(it).build(this), REQUEST_ACCOUNT_KEY_PAGE)
                } ?: finish()
            }

            else -> {
                // An unknown or missing action finishes without any broadcast.
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every action other than switching accounts, and any recreated instance, leaves the
        // receiver unregistered, which is why the call throws.
        try {
            unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // Ignore, the receiver is not registered
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks that the requested screen was already started, which onCreate checks after
        // recreation.
        outState.putBoolean("action_start", true)
        outState.putString("user_name", userName)
    }
}
