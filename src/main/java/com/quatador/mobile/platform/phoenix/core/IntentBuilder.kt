/*
 * Builds explicit intents that open the account info screen or the account key screen for one user
 * name, carried under EXTRA_USER_NAME, the same key ManageAccountsActivity uses when it reports a
 * removal to its ResultReceiver.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.content.Intent

/** Intents for the account screens of one account. */
class IntentBuilder {
    class AccountInfoActivityIntent(private val userName: String) {
        fun build(context: Context): Intent =
            Intent(context, AccountInfoActivity::class.java).putExtra(EXTRA_USER_NAME, userName)
    }

    class AccountKeyActivityIntent(private val userName: String) {
        fun build(context: Context): Intent =
            Intent(context, AccountKeyActivity::class.java).putExtra(EXTRA_USER_NAME, userName)
    }

    companion object {
        const val EXTRA_USER_NAME = "userName"
    }
}
