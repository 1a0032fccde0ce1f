/*
 * Dismisses the given dialog on click and then runs confirmListener, so the action always follows
 * the dismissal.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View

class DismissAndRunClickListener(val dialog: Dialog, val confirmListener: Runnable) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        confirmListener.run()
    }
}
