package com.yahoo.mobile.client.android.abu.common.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows a short system toast.
 */
fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.toast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

/** Shows a system toast for [duration] (Toast.LENGTH_SHORT or LENGTH_LONG). */
fun makeToast(context: Context, message: CharSequence, duration: Int) {
    Toast.makeText(context, message, duration).show()
}
