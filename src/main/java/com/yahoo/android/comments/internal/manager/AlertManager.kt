package com.yahoo.android.comments.internal.manager

import android.content.Context

/**
 * An interface describing the alert manager.
 */
interface AlertManager {
    /**
     * A method to show an error alert.
     *
     * @param context a context to show the alert in.
     * @param onRetryClicked a function to be called when the user chooses to retry.
     */
    fun showErrorAlert(context: Context, onRetryClicked: () -> Unit)
}
