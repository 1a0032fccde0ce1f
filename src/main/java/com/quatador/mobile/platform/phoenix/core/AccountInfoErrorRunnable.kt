/*
 * After the two c2 calls, dismisses the progress dialog, empties the account info list and shows
 * the error dialog for errorType.
 */
package com.quatador.mobile.platform.phoenix.core

class AccountInfoErrorRunnable(private val activity: AccountInfoActivity, private val errorType: Int) : Runnable {

    override fun run() {
        c2.c()
        c2.h("phnx_acc_info_groups_error", null)
        activity.safeDismissProgressDialog()
        activity.accountInfoAdapter.clearAccountInfoList()
        activity.showFetchAccountInfoErrorDialog(errorType)
    }
}
