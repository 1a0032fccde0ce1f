/*
 * Opens the system Settings screen, then dismisses the dialog.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View

class SettingsIntentClickListener(val dialog: Dialog, val activity: Activity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val intent = Intent("android.settings.SETTINGS")
        // FLAG_ACTIVITY_NEW_TASK asks for Settings to start in a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        dialog.dismiss()
    }
}
