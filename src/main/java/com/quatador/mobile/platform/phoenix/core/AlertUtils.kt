package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.content.Context
import android.app.AlertDialog

/** Error messages of the sign-in screens, shown as dialogs with one OK button. */
object AlertUtils {

    /** Shows the message over the screen; with finishActivity the screen closes once it is read. */
    @JvmStatic
    fun showErrorDialog(activity: Activity, message: String, finishActivity: Boolean) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { if (finishActivity) activity.finish() }
            .show()
    }

    /** The device is offline: says so, with [message] telling what could not be done. */
    @JvmStatic
    fun showNoNetworkDialog(activity: Activity, message: String) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.phoenix_no_internet_connection)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @JvmStatic
    fun showErrorDialogWithTitle(context: Context, title: String, message: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
