package com.yahoo.mobile.client.android.abu.common.view

import android.view.View

/** Runs the click [action] of the view clicked (none when the click came from no view). */
fun View?.invokeClickAction(action: () -> Unit) {
    if (this != null) action()
}
