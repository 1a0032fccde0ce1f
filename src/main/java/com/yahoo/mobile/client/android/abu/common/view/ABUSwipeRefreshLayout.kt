/*
 * Sets the refresh spinner's arrow color and its background color when the layout is built. Each
 * color comes from an XML attribute when attrs are given, and otherwise from the common main color
 * and white. Each attribute goes through parseColor, which tries a direct color, then a color
 * resource id, and then the default passed in.
 */
package com.yahoo.mobile.client.android.abu.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yahoo.mobile.client.android.abu.common.R

/**
 * A wrapper class of [SwipeRefreshLayout] to define the default attributes used in ABU.
 */
class ABUSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    SwipeRefreshLayout(context, attrs) {

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs, R.styleable.ABUSwipeRefreshLayout, 0, 0
            )
            // Only one scheme color is passed, so the spinner uses a single color.
            setColorSchemeColors(
                parseColor(
                    ta,
                    R.styleable.ABUSwipeRefreshLayout_progressIndicatorColor,
                    ContextCompat.getColor(context, R.color.common_yahoo_color_main)
                )
            )
            setProgressBackgroundColorSchemeColor(
                parseColor(
                    ta, R.styleable.ABUSwipeRefreshLayout_progressBackgroundColor, Color.WHITE
                )
            )
            // Recycled after both reads, so the TypedArray must not be touched after this point.
            ta.recycle()
        } else {
            setColorSchemeColors(ContextCompat.getColor(context, R.color.common_yahoo_color_main))
            setProgressBackgroundColorSchemeColor(Color.WHITE)
        }
    }

    @SuppressLint("ResourceType")
    @ColorInt
    private fun parseColor(
        typedArray: TypedArray,
        index: Int,
        @ColorInt defaultColor: Int
    ): Int {
        try {
            // Color.WHITE doubles as the "nothing found" result. An attribute set explicitly to
            // white is therefore treated like a missing one. For example, a white
            // progressIndicatorColor ends up as the main color, while a white
            // progressBackgroundColor still ends up white through its default.
            typedArray.getColor(index, Color.WHITE)
                .takeIf {
                    it != Color.WHITE
                }?.let {
                    return it
                }
            // Reached only when getColor returned white. A result of -1 means the attribute has no
            // resource id.
            val resId = typedArray.getResourceId(index, -1)
            if (resId != -1) {
                return ContextCompat.getColor(context, resId)
            }
        } catch (_: Exception) {
        }
        // Any exception thrown while reading the attribute also ends here.
        return defaultColor
    }
}
