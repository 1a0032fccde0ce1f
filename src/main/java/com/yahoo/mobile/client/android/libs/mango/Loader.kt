/*
 * A ProgressBar that uses the platform's default progress style and is set to indeterminate, so it
 * spins without a progress value.
 */
package com.yahoo.mobile.client.android.libs.mango

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinning loading indicator of the mango views. */
class Loader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyle) {
    init {
        isIndeterminate = true
    }
}
