/*
 * Handles a pick in the account switcher. It tracks the event, makes the account at position
 * current, refreshes the list, and then notifies the listener with account if one was given.
 */
package com.quatador.mobile.platform.phoenix.core

class SwitchAccountRunnable(
    val adapter: AccountListDialogAdapter,
    val position: Int,
    val account: IAccount?,
) : Runnable {
    override fun run() {
        AnalyticsTracker.getInstance()
        AnalyticsTracker.trackEvent("phnx_account_switcher_account_picked", null)
        CurrentAccount.set(adapter.appContext, adapter.accountList[position].userName ?: "")
        adapter.updateAccountList(adapter.accountList)
        account?.let {
            adapter.accountSwitcherAdapterListener.get()?.onTapAccount(it)
        }
    }
}
