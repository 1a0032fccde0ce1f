/*
 * Opens a fixed URL in whatever activity handles ACTION_VIEW, then dismisses the dialog.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View

class OpenUrlClickListener(val dialog: Dialog, val activity: Activity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://www.portal.example")))
        // This runs after startActivity, so an exception from startActivity leaves the dialog
        // showing.
        dialog.dismiss()
    }
}
