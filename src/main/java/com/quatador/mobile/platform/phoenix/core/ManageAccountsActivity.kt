package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the accounts kept on this device. A row's remove button takes the account off the device
 * after a confirm dialog; its switch turns the account off for this app (after a confirm dialog)
 * or on again; tapping a signed-out account asks the user to sign in again. The first visit shows
 * an onboarding overlay ([ManageAccountsOnboardingView]). What
 * changed goes back to the caller as the screen's result, and each removal is also sent to the
 * caller's [ResultReceiver] (extra [EXTRA_RESULT_RECEIVER]) when one was given.
 */
class ManageAccountsActivity : AppCompatActivity(), ManageAccountsAdapter.Listener {

    lateinit var viewModel: ManageAccountsViewModel
    lateinit var accountsAdapter: ManageAccountsAdapter
    private lateinit var emptyView: View
    private var progressDialog: Dialog? = null
    private var resultReceiver: ResultReceiver? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phoenix_manage_accounts_activity)
        viewModel = ViewModelProvider(this)[ManageAccountsViewModel::class.java]
        resultReceiver = IntentCompat.getParcelableExtra(intent, EXTRA_RESULT_RECEIVER, ResultReceiver::class.java)
        emptyView = findViewById(R.id.phoenix_manage_accounts_empty)
        findViewById<View>(R.id.phoenix_manage_accounts_close).setOnClickListener { finish() }
        accountsAdapter = ManageAccountsAdapter(this)
        findViewById<RecyclerView>(R.id.phoenix_manage_accounts_list).apply {
            layoutManager = LinearLayoutManager(this@ManageAccountsActivity)
            adapter = accountsAdapter
        }
        AnalyticsTracker.logEvent("phnx_manage_accounts_start", null)
        showOnboardingOnce(savedInstanceState)
    }

    /** The first time the screen opens, an overlay tells how to switch and remove accounts. */
    private fun showOnboardingOnce(savedInstanceState: Bundle?) {
        val key = Utils.SharedPreferenceUtils.KEY_SHOW_MANAGE_ACCOUNTS_ONBOARDING
        if (savedInstanceState != null || !Utils.SharedPreferenceUtils.getBooleanFromPhoenixSharedPreference(this, key, true)) return
        Utils.SharedPreferenceUtils.putBooleanToPhoenixSharedPreference(this, key, false)
        ManageAccountsOnboardingView().show(supportFragmentManager, ONBOARDING_TAG)
    }

    override fun onResume() {
        super.onResume()
        notifyAccountSetChanged()
    }

    /** Reloads the rows from the accounts on the device, those turned off for this app too. */
    fun notifyAccountSetChanged() {
        val authManager = AuthManager.getInstance(this)
        accountsAdapter.setAccounts(authManager.getAndroidAccounts().map { Account(authManager.accountManager, it) })
        if (accountsAdapter.accountItems.isEmpty()) onNoAccountsFound() else emptyView.visibility = View.GONE
    }

    override fun onNoAccountsFound() {
        emptyView.visibility = View.VISIBLE
    }

    override fun onRemoveAccount(position: Int, account: IAccount) {
        val dialog = createDialog(this)
        CustomDialogHelper.generateTwoVerticalButtonDialog(
            dialog,
            getString(R.string.phoenix_remove_account_dialog_title),
            getString(R.string.phoenix_manage_accounts_remove_account_key_confirm_message),
            getString(R.string.phoenix_remove_account),
            RemoveAccountClickListener(this, position, account, dialog),
            getString(R.string.phoenix_cancel),
            { dialog.dismiss() },
        )
        dialog.show()
    }

    override fun onSignInAccount(account: IAccount) {
        showLoginAgainDialog(account.userName)
    }

    /**
     * Off: this app stops using the account (a current account stops being current). On: the
     * account is used again once the sign-in service renews its credentials; when it can't, the
     * account stays off and the user is told why.
     */
    override fun onAccountToggled(position: Int, account: IAccount, switchView: SwitchCompat) {
        val phoenixAccount = account as Account
        viewModel.setAccountChanged(true)
        if (!switchView.isChecked) {
            phoenixAccount.setUserData(Account.KEY_ENABLED, false.toString())
            setCurrentAccountIfNeeded(account.userName, this, true)
            notifyAccountSetChanged()
            return
        }
        showProgressDialog()
        phoenixAccount.setUserData(Account.KEY_ENABLED, true.toString())
        phoenixAccount.refreshToken(this, object : OnRefreshTokenResponse {
            override fun onSuccess() {
                handler.post {
                    safeDismissProgressDialog()
                    autoSetCurrentAccount(this@ManageAccountsActivity, true)
                    notifyAccountSetChanged()
                }
            }

            override fun onError(errorCode: Int) {
                phoenixAccount.setUserData(Account.KEY_ENABLED, false.toString())
                val error = if (errorCode == AccountNetworkAPI.ERROR_CODE_NETWORK) {
                    InternalAccountEnableListener.AccountEnableError.NETWORK_ERROR
                } else {
                    InternalAccountEnableListener.AccountEnableError.GENERAL_ERROR
                }
                handler.post(AccountEnableOrAdsRunnable(this@ManageAccountsActivity, error, account, 0))
            }
        })
    }

    /** A borderless dialog that the account dialogs fill with their own layout. */
    fun createDialog(context: Context): Dialog = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Takes the account at adapter [position] off the device. The removal is reported to the caller
     * with the two results the revoke paths send (9003, 9004), and the row goes once it is done.
     */
    fun removeAccount(position: Int, account: IAccount, dialog: Dialog) {
        dialog.dismiss()
        showProgressDialog()
        val userName = account.userName
        val removed = AuthManager.getInstance(this).removeAccount(userName)
        if (removed) {
            invokeOnReceiveResult(9003, userName)
            invokeOnReceiveResult(9004, userName)
        }
        handler.post(AccountRemovedRunnable(this, removed, userName, position))
    }

    fun invokeOnReceiveResult(resultCode: Int, userName: String) {
        resultReceiver?.send(resultCode, Bundle().apply { putString(IntentBuilder.EXTRA_USER_NAME, userName) })
    }

    fun markAccountRemoved(userName: String) {
        viewModel.removedAccounts.add(userName)
    }

    fun isCurrentAccount(context: Context, userName: String): Boolean = CurrentAccount.get(context) == userName

    /** With [autoSelect] and no current account, the first signed-in account becomes current. */
    fun autoSetCurrentAccount(context: Context, autoSelect: Boolean) {
        if (!autoSelect || CurrentAccount.get(context).isNotEmpty()) return
        AuthManager.getInstance(context).allAccounts.firstOrNull { it.isActive }?.let {
            AccountUtils.setCurrentAccountIfHasSwitcherModule(context, it.userName)
        }
    }

    /** A removed account that was the current one stops being current; another may take its place. */
    fun setCurrentAccountIfNeeded(userName: String, context: Context, autoSelect: Boolean) {
        if (isCurrentAccount(context, userName)) {
            AccountUtils.setCurrentAccountIfHasSwitcherModule(context, "")
        }
        autoSetCurrentAccount(context, autoSelect)
    }

    fun showLoginAgainDialog(userName: String) {
        val dialog = createDialog(this)
        CustomDialogHelper.generateTwoVerticalButtonDialog(
            dialog,
            getString(R.string.phoenix_login_again_dialog_title),
            getString(R.string.phoenix_login_again_dialog_message, userName),
            getString(R.string.phoenix_sign_in),
            ManageAccountsSignInClickListener(dialog, this, userName),
            getString(R.string.phoenix_cancel),
            { dialog.dismiss() },
        )
        dialog.show()
    }

    fun onSignInWithLoginHint(userName: String) {
        @Suppress("DEPRECATION")
        startActivityForResult(Auth.SignIn().setLoginHint(userName).build(this), REQUEST_SIGN_IN)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SIGN_IN && resultCode == Activity.RESULT_OK) {
            viewModel.setAccountChanged(true)
            notifyAccountSetChanged()
        }
    }

    private fun showProgressDialog() {
        safeDismissProgressDialog()
        progressDialog = createDialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun safeDismissProgressDialog() {
        progressDialog?.let { if (!isFinishing && it.isShowing) it.dismiss() }
        progressDialog = null
    }

    override fun finish() {
        if (viewModel.isAccountChanged()) {
            setResult(
                Activity.RESULT_OK,
                Intent().putStringArrayListExtra(EXTRA_REMOVED_ACCOUNTS, viewModel.removedAccounts),
            )
        }
        super.finish()
    }

    companion object {
        const val EXTRA_RESULT_RECEIVER = "com.quatador.mobile.platform.phoenix.core.ResultReceiver"
        const val EXTRA_REMOVED_ACCOUNTS = "com.quatador.mobile.platform.phoenix.core.RemovedAccounts"
        private const val REQUEST_SIGN_IN = 1
        const val ONBOARDING_TAG = "ManageAccountsOnboardingView"
    }
}
