package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

/**
 * Lists the active accounts on the device; choosing one makes it the current account. The last
 * row starts a sign-in for another account.
 */
open class AccountSwitcherActivity : AppCompatActivity(), AccountSwitcherAdapter.AccountSwitcherAdapterListener {
    class IntentBuilder {
        fun build(context: Context): Intent = Intent(context, AccountSwitcherActivity::class.java)
    }

    private lateinit var listView: ListView
    private lateinit var adapter: AccountSwitcherAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logEvent("phnx_account_switcher_shown", null)
        listView = ListView(this)
        setContentView(listView)
        adapter = AccountSwitcherAdapter(this)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, view, position, _ ->
            val account = adapter.getItem(position)
            if (account != null) {
                listView.post(AccountPickRunnable(view, adapter, position, account))
            } else {
                startActivityForResult(Auth.SignIn().build(this), REQUEST_SIGN_IN)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        adapter.updateAccountList(AuthManager.getInstance(this).allAccounts.filter { it.isActive })
    }

    /** The picked account is now the current one: the switcher is done. */
    override fun onTapAccount(account: IAccount) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SIGN_IN && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val REQUEST_SIGN_IN = 1
    }
}
