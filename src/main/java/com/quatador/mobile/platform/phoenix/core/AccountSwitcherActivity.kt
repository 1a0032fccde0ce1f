package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

/**
 * Lists the active accounts on the device; choosing one makes it the current account. The last
 * row starts a sign-in for another account.
 */
open class AccountSwitcherActivity : AppCompatActivity() {
    class IntentBuilder {
        fun build(context: Context): Intent = Intent(context, AccountSwitcherActivity::class.java)
    }

    private lateinit var listView: ListView
    private var userNames: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logEvent("phnx_account_switcher_shown", null)
        listView = ListView(this)
        setContentView(listView)
        listView.setOnItemClickListener { _, _, position, _ ->
            if (position < userNames.size) {
                CurrentAccount.set(this, userNames[position])
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                startActivityForResult(Auth.SignIn().build(this), REQUEST_SIGN_IN)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        userNames = AuthManager.getInstance(this).allAccounts.filter { it.isActive }.map { it.userName }
        val rows = userNames + getString(R.string.phoenix_add_account)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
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
