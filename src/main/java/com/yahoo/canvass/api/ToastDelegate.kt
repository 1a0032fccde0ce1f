package com.yahoo.canvass.api

import android.content.Context
import android.view.View

/** Shows the toasts Canvass raises (posted, deleted, failures) in the host app's own style. */
interface ToastDelegate {
    enum class Type { SUCCESS, ERROR }

    class ToastInfo(
        val message: String,
        val buttonText: String? = null,
        val dismissButtonText: String? = null,
        val buttonClickAction: (() -> Unit)? = null
    )

    fun show(context: Context, view: View, type: Type, info: ToastInfo)
}
