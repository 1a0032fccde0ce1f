/*
 * Runs when an account row is picked: logs the pick, makes that row's account current, refreshes
 * the adapter list, then notifies the host listener.
 */
package com.quatador.mobile.platform.phoenix.core

import android.view.View

class AccountPickRunnable(val view: View, val adapter: AccountSwitcherAdapter, val position: Int, val account: IAccount?) : Runnable {
    override fun run() {
        AnalyticsTracker.getInstance().logUserEvent("phnx_account_switcher_account_picked", null)

        // set current account
        CurrentAccount.set(view.context, ((adapter.accounts)[position] as IAccount).userName?:"")
        adapter.updateAccountList(adapter.accounts)

        account?.let { // fire account switcher's callback to host app
            adapter.accountSwitcherAdapterListener.get()?.onTapAccount(it)
        }
    }
}
