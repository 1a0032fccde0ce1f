package com.yahoo.mobile.client.android.newsabu.view

import android.view.View
import android.widget.TextView

private const val MAX_SHOWN_COUNT = 99

/**
 * Shows the unseen count on its badge: hidden at zero, capped at "99+".
 */
fun updateUnseenCountView(countView: TextView, count: Int) {
    if (count <= 0) {
        countView.visibility = View.GONE
        return
    }
    countView.text = if (count > MAX_SHOWN_COUNT) "$MAX_SHOWN_COUNT+" else count.toString()
    countView.visibility = View.VISIBLE
}
