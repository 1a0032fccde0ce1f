/*
 * A RelativeLayout that takes the left, right and bottom system-window insets as its own padding.
 * It passes only the top inset on to its children.
 */
package com.yahoo.canvass.stream.ui.view.widget

import android.content.Context
import android.graphics.Insets
import android.os.Build
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.RelativeLayout

import kotlin.jvm.JvmOverloads

class CanvassRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets? {
        val sdk = Build.VERSION.SDK_INT
        // Top padding is always 0. For example, insets of left 10, top 50, right 0 and bottom 120
        // give padding (10, 0, 0, 120) and return insets (0, 50, 0, 0).
        this.setPadding(insets.systemWindowInsetLeft, 0, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
        // WindowInsets.Builder needs API 29. Both branches produce the same insets, with only the
        // top kept.
        return if (sdk >= Build.VERSION_CODES.Q) {
            WindowInsets.Builder(insets)
                    .setSystemWindowInsets(Insets.of(0, insets.systemWindowInsetTop, 0, 0))
                    .build()
        } else {
            insets.replaceSystemWindowInsets(0, insets.systemWindowInsetTop, 0, 0)
        }
    }
}
