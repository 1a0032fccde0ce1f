/*
 * Closes the custom dialog first, then has ManageAccountsActivity start sign-in with the stored
 * userName given as the login hint.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View

class ManageAccountsSignInClickListener(private val customDialog: Dialog, private val activity: ManageAccountsActivity, private val userName: String) : View.OnClickListener {

    override fun onClick(view: View) {
        customDialog.dismiss()
        activity.onSignInWithLoginHint(userName)
    }
}
