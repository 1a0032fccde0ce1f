/*
 * Hands each click to ManageAccountsActivity.removeAccount with the account, its index and the
 * dialog captured at construction.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View

class RemoveAccountClickListener(private val activity: ManageAccountsActivity, private val accountIndex: Int, private val account: IAccount, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.removeAccount(accountIndex, account, dialog)
    }
}
