package com.yahoo.mobile.client.android.abu.common.utils

import android.app.Activity
import android.view.ViewGroup

/**
 * An activity that hosts Fuji toasts: they attach under [anchorView], [extraBottomMargin] pixels
 * above its bottom.
 */
interface ToastHost {
    val anchorView: ViewGroup?
        get() = (this as? Activity)?.findViewById(android.R.id.content)

    val extraBottomMargin: Int
        get() = 0
}
