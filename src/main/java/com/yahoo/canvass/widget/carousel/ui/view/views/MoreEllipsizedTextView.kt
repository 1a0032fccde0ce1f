/*
 * A text view that, once initialize has supplied a colour, replaces the ellipsis of overflowing
 * text with a bold, coloured "more" suffix taken from a string resource. The work happens during
 * measuring. After the normal measure, onMeasure checks whether the text fits in maxLines lines of
 * the available width. If it does not, the text is ellipsized again into a width cut by the suffix
 * on every line, and the ellipsis character is swapped for the styled suffix. setMaxLines is
 * overridden so the line count used there matches the view's.
 */
package com.yahoo.canvass.widget.carousel.ui.view.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.widget.carousel.ui.listener.CarouselEventListener

class MoreEllipsizedTextView : androidx.appcompat.widget.AppCompatTextView {
    /**
     * The resource string is trimmed and given one leading space, so it stands apart from the cut
     * text.
     */
    private val suffix: String
    /**
     * This builder is reused for every rewrite and cleared first, so it never carries earlier
     * text.
     */
    private val suffixBuilder = SpannableStringBuilder()
    private var styledSuffix: SpannableString? = null

    var carouselEventListener: CarouselEventListener? = null
    var message: Message? = null
    /**
     * Set only through setMaxLines. The constructors that take attributes set it from
     * android:maxLines, with 2 as the default.
     */
    private var maxLines = -1

    constructor(context: Context) : super(context) {
        suffix = context.getString(R.string.canvass_more).trim().let { " $it" }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        suffix = context.getString(R.string.canvass_more).trim().let { " $it" }
        // Reads android:maxLines with a default of 2 and passes it through setMaxLines, so the
        // view and the field both receive it.
        with(context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLines))) {
            setMaxLines(getInt(0, 2))
            recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        suffix = context.getString(R.string.canvass_more).trim().let { " $it" }
        with(context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLines))) {
            setMaxLines(getInt(0, 2))
            recycle()
        }
    }

    fun initialize(carouselEventListener: CarouselEventListener?, message: Message?,
                   @ColorInt moreTextColor: Int) {
        this.carouselEventListener = carouselEventListener
        this.message = message
        styledSuffix = SpannableString(suffix).apply {
            // Both spans cover the whole suffix, including its leading space.
            setSpan(ForegroundColorSpan(moreTextColor), 0, suffix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), 0, suffix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onMeasure(width: Int, height: Int) {
        super.onMeasure(width, height)

        // styledSuffix stays null until initialize has been called
        styledSuffix?.let { styledSuffix ->
            val textWidth = measuredWidth - compoundPaddingStart - compoundPaddingEnd
            // For example, 2 lines of 300 px give 600 px, the width the whole text must fit in to
            // need no suffix.
            val maxTextWidth = (maxLines * textWidth)

            // Ellipsizing into that width changes the text only when the text overflows it.
            if (TextUtils.ellipsize(text, paint, maxTextWidth.toFloat(), ellipsize).toString() != text.toString()) {
                // Each line gives up the suffix's width: 300 px minus a 40 px suffix leaves 260,
                // so the text is cut to 520 px and the suffix fits.
                val avgLineWidth = (textWidth - paint.measureText(suffix))
                val ellipsized = TextUtils.ellipsize(text,
                        paint,
                        (maxLines * avgLineWidth).toFloat(),
                        ellipsize)
                // With no ellipsis character there is nothing to replace, so the text is left as
                // it is.
                val end = ellipsized.lastIndexOf('\u2026').takeIf { it >= 0 } ?: return
                if (end + 1 > ellipsized.length) return
                suffixBuilder.clear()
                // The single ellipsis character becomes the styled suffix, and the view's text is
                // now the cut version, not the original.
                setText(suffixBuilder.append(ellipsized).replace(end, end + 1, styledSuffix))
            }
        }
    }

    /**
     * Also keeps the value for the ellipsizing done in onMeasure
     *
     * @param maxLines the maximum number of lines to display
     */
    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        this.maxLines = maxLines
    }
}
