/*
 * Shows an error dialog with a title, a message, an OK button that only closes it, and a retry
 * button that hands control back to the caller through the given callback.
 */
package com.yahoo.android.comments.internal.manager

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.yahoo.android.comments.R

internal class AlertManagerImpl : AlertManager {

    private fun invokeOnRetry(onRetry: () -> Unit, dialog: DialogInterface?, which: Int) {
        onRetry.invoke()
    }

    override fun showErrorAlert(context: Context, onRetryClicked: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.comments_sdk_error_alert_title)
            .setMessage(R.string.comments_sdk_error_alert_message)
            .setPositiveButton(R.string.comments_sdk_error_alert_ok, null)
            .setNeutralButton(R.string.comments_sdk_error_alert_retry) { dialog, which ->
                invokeOnRetry(onRetryClicked, dialog, which)
            }
            .show()
    }
}
