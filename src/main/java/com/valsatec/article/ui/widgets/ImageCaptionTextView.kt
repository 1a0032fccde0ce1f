/*
 * Shows an image caption capped at a configured number of lines. When the caption overflows, it is
 * replaced by an ellipsized version ending in a coloured "more" label. onMeasure detects the
 * overflow, sets truncated and builds the shortened text. The click listener acts only once
 * truncated is set, and toggleFullCaption then switches between the full caption with a "less"
 * label and the shortened one. Setting captionText clears truncated, so each new caption starts
 * untruncated until it is measured again. captionBuilder is shared by both paths and cleared
 * before each reuse.
 */
package com.valsatec.article.ui.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.valsatec.article.ui.R

/**
 * This is an extension of [ScalableTextView] and handles displaying the image caption in the
 * slideshow article body
 */
class ImageCaptionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScalableTextView(context, attrs, defStyleAttr) {

    /**
     * Set only by onMeasure when the caption does not fit. Until then, taps are ignored.
     */
    internal var truncated = false
    /**
     * Starts true in init, so if nothing overflows there is nothing to collapse. onMeasure sets it
     * false when it truncates, and each toggle flips it.
     */
    internal var showingFull = false
    /**
     * The leading space separates the label from the caption. onMeasure reserves this string's
     * measured width on every line so the label fits.
     */
    private val moreText = " ${context.getString(R.string.article_ui_sdk_more).trim()}"
    internal val captionBuilder = SpannableStringBuilder()
    internal val maxLinesLimit: Int = resources.getInteger(R.integer.article_ui_sdk_img_caption_max_lines)
    internal val lessSpan: SpannableString?
    private val moreSpan: SpannableString?
    var captionText: CharSequence? = null
        set(value) {
            truncated = false
            field = value
            text = value
        }

    init {
        val spanColour = ContextCompat.getColor(context, R.color.article_ui_sdk_img_more_less_text_color)
        val lessText = context.getString(R.string.article_ui_sdk_less).trim()
        val lessTextWithTrailingWhiteSpace = " $lessText"
        showingFull = true
        lessSpan = SpannableString(lessTextWithTrailingWhiteSpace).apply {
            setSpan(ForegroundColorSpan(spanColour), 0, lessTextWithTrailingWhiteSpace.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        moreSpan = SpannableString(moreText).apply {
            setSpan(ForegroundColorSpan(spanColour), 0, moreText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // END puts the ellipsis at the tail. TextUtils.ellipsize also uses this mode for the
        // collapsed text.
        ellipsize = TextUtils.TruncateAt.END

        maxLines = maxLinesLimit
        setOnClickListener {
            if (truncated) {
                toggleFullCaption()
            }
        }
    }

    /**
     * This method toggles the caption from truncated to full on user interaction.
     */
    private fun toggleFullCaption() {
        if (showingFull) {
            maxLines = maxLinesLimit
            // The width budget is the measured width times the line count, minus padding. With a
            // width of 300, 2 lines and 20 padding, the budget is 580 pixels of text before the
            // ellipsis.
            text = TextUtils.ellipsize(captionText, paint, (measuredWidth * maxLines - horizontalPadding).toFloat(), ellipsize)
            captionBuilder.clear()
            text = captionBuilder.append(text).append(moreSpan)
            showingFull = false
        } else {
            // Int.MAX_VALUE lifts the line cap. onMeasure returns early on this value, so the
            // expanded caption is not truncated again.
            maxLines = Int.MAX_VALUE
            text = captionText
            captionBuilder.clear()
            text = captionBuilder.append(text).append(lessSpan)
            showingFull = true
        }
    }

    /**
     * Adds left, right, start and end compound padding together.
     */
    private val horizontalPadding: Int get() = compoundPaddingLeft + compoundPaddingRight + compoundPaddingStart + compoundPaddingEnd

    /**
     * This method calculates how many characters to display when the caption is in the truncated
     * form before displaying the ellipsis and more.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (maxLines == Int.MAX_VALUE) {
            // this is the case for the expanded full version
            return
        }
        // Before layout, or with padding equal to the width, this is 0 and truncation is skipped.
        val widthLeft = measuredWidth - horizontalPadding
        if (widthLeft == 0) {
            return
        }
        // The total text width that fits in the allowed lines. For example, 300 pixels of room
        // times 2 lines gives 600.
        val widthTwoLines = widthLeft * maxLines.toFloat()
        val firstPass = TextUtils.ellipsize(captionText, paint, widthTwoLines, ellipsize).toString()
        // If ellipsizing changed the string, the caption overflows. Otherwise the plain text set
        // by captionText stays as it is.
        if (firstPass != captionText.toString()) {
            truncated = true
            showingFull = false
            // Makes room for " more" on each line. If the label is 40 wide, then (300 − 40) × 2 =
            // 520.
            val captionWidth = (widthLeft - paint.measureText(moreText)) * maxLines
            val ellipsized = TextUtils.ellipsize(captionText, paint, captionWidth, ellipsize)
            captionBuilder.clear()
            text = captionBuilder.append(ellipsized).append(moreSpan)
        }
    }
}
