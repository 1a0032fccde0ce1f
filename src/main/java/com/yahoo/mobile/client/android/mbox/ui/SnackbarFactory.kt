package com.yahoo.mobile.client.android.mbox.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows the message list's notices at the bottom of [view]. */
class SnackbarFactory(private val view: View) {

    /** A notice without action (errors of later loads). */
    fun showStaticSnackbar(text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
    }

    /** A notice with one action button, shown for [duration] ms. */
    fun showActiveSnackbar(text: String, actionText: String, duration: Int, listener: View.OnClickListener) {
        Snackbar.make(view, text, duration).setAction(actionText, listener).show()
    }
}
