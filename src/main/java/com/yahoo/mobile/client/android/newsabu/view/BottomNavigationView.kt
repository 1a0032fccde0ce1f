package com.yahoo.mobile.client.android.newsabu.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView as MaterialBottomNavigationView

/**
 * The app's bottom navigation bar: the material bar that can also run an action once, at its next draw.
 */
class BottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.bottomNavigationStyle,
) : MaterialBottomNavigationView(context, attrs, defStyleAttr) {

    /** Runs once when the bar is next drawn, then is cleared. */
    var doOnNextDraw: (() -> Unit)? = null
        set(value) {
            field = value
            if (value != null) invalidate()
        }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        doOnNextDraw?.let {
            doOnNextDraw = null
            it()
        }
    }
}
