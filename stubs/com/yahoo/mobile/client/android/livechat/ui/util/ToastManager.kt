// Stand-in for the live-chat library's toast helper (the library is not served by any registry):
// one toast at a time; a new one replaces the one showing.
package com.yahoo.mobile.client.android.livechat.ui.util

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes

class ToastManager private constructor() {
    private var toast: Toast? = null

    fun show(activity: Activity?, @StringRes resId: Int) {
        if (activity == null) return
        toast?.cancel()
        toast = Toast.makeText(activity, resId, Toast.LENGTH_SHORT).also { it.show() }
    }

    companion object {
        private val instance = ToastManager()

        @JvmStatic
        fun getInstance(): ToastManager = instance
    }
}
