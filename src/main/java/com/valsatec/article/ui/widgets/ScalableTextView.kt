package com.valsatec.article.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose font size can be scaled relative to its base text size.
 */
open class ScalableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    // unscaled text size, taken from the initial text size and from later explicit size changes
    private var baseTextSize: Float = textSize

    // cleared while a scale is applied so that the scaled size doesn't replace the base size
    private var shouldUpdateBaseSize: Boolean = true

    /**
     * Reading back textSize stores the base in pixels whatever unit was passed in.
     */
    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        if (shouldUpdateBaseSize) {
            baseTextSize = textSize
        }
        // The flag is reset on every call, so only the one call made by setTextScale keeps the
        // base size.
        shouldUpdateBaseSize = true
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (shouldUpdateBaseSize) {
            baseTextSize = textSize
        }
        shouldUpdateBaseSize = true
    }

    /**
     * A scale of 1 restores the base size; for example, a base of 40px and a scale of 1.5 give
     * 60px.
     */
    fun setTextScale(textScale: Float) {
        // scale from the remembered base size rather than the current text size
        val scaledSize = baseTextSize * textScale
        shouldUpdateBaseSize = false
        setTextSize(COMPLEX_UNIT_PX, scaledSize)
    }
}
