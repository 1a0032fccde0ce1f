package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/**
 * Lets the user pick a signed-in account for the caller. The picked account's tokens are refreshed
 * first; the result is then RESULT_OK with its user name in the [EXTRA_USERNAME] extra. An account
 * the service no longer accepts asks the user to sign in to it again; the last row signs in
 * another account.
 */
class AccountPickerActivity : AppCompatActivity() {

    private lateinit var listView: ListView
    private var accounts: List<IAccount> = emptyList()
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(this)
        setContentView(listView)
        listView.setOnItemClickListener { _, _, position, _ ->
            if (position < accounts.size) pick(accounts[position]) else startSignInWithLoginHint(null)
        }
    }

    override fun onResume() {
        super.onResume()
        accounts = AuthManager.getInstance(this).allAccounts.filter { it.isActive }
        val rows = accounts.map { it.userName } + getString(R.string.phoenix_add_account)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
    }

    private fun pick(account: IAccount) {
        showProgressDialog()
        account.refreshToken(this, object : OnRefreshTokenResponse {
            override fun onSuccess() = runOnUiThread(AccountTask(1, this@AccountPickerActivity, account))

            override fun onError(errorCode: Int) = runOnUiThread {
                safeDismissProgressDialog()
                if (errorCode == Account.ERROR_CODE_ACCOUNT_NOT_ACTIVE) {
                    showLoginAgainDialog(account.userName)
                } else {
                    AlertUtils.showNoNetworkDialog(this@AccountPickerActivity, getString(R.string.phoenix_try_again_error))
                }
            }
        })
    }

    private fun showLoginAgainDialog(userName: String) {
        val dialog = Dialog(this)
        CustomDialogHelper.generateTwoVerticalButtonDialog(
            dialog,
            getString(R.string.phoenix_login_again_dialog_title),
            getString(R.string.phoenix_login_again_dialog_message, userName),
            getString(R.string.phoenix_sign_in),
            { dialog.dismiss(); startSignInWithLoginHint(userName) },
            getString(R.string.phoenix_cancel),
            { dialog.dismiss() },
        )
        dialog.show()
    }

    fun startSignInWithLoginHint(loginHint: String?) {
        @Suppress("DEPRECATION")
        startActivityForResult(Auth.SignIn().setLoginHint(loginHint).build(this), REQUEST_SIGN_IN)
    }

    private fun showProgressDialog() {
        progressDialog = Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun safeDismissProgressDialog() {
        progressDialog?.let { if (!isFinishing && it.isShowing) it.dismiss() }
        progressDialog = null
    }

    fun setResultAndFinish(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    companion object {
        const val EXTRA_USERNAME = "username"
        private const val REQUEST_SIGN_IN = 1
    }
}
