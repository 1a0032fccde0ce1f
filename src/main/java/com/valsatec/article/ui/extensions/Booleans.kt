/*
 * Sets a view's visibility from a collection, boolean or other value, running the callback only
 * for true.
 */
package com.valsatec.article.ui.extensions

import android.view.View

internal fun View.toVisibleOrGone(value: Any, block: (() -> Unit)? = null) {
    // An empty collection hides the view; any other non-boolean value shows it.
    visibility = if (value is Collection<*>) {
        if (value.isEmpty()) View.GONE else View.VISIBLE
    } else if (value is Boolean) {
        if (value) {
            block?.invoke()
            View.VISIBLE
        } else {
            View.GONE
        }
    } else {
        View.VISIBLE
    }
}
