package com.valsatec.article.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * This is an extension to default [WebView] and enables it for nested scrolling
 */
class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Overscroll means the page hit an edge, so the parent is allowed to intercept again and
     * continue the scroll.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Allow nested scrolling
        requestDisallowInterceptTouchEvent(false)
    }

    /**
     * Every touch claims the gesture, so the parent only scrolls once content overscrolls.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Block parent from intercepting scroll
        requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(event)
    }
}
