/*
 * Shortens a caption to maxChar characters and appends an ellipsis and a clickable "more" link
 * that swaps in the full text. setCharText keeps the whole text in fullText so the link's span can
 * restore it later. The LinkMovementMethod set at construction is what lets the span receive taps.
 * The link's colour and underline come from XML attributes read once in init.
 */
package com.valsatec.article.ui.slideshow.carousel

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.valsatec.article.ui.R

/**
 * Caption text cut to a number of characters with a "more" link that shows the whole text.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_MAX_CHAR = 150
        /**
         * Includes a trailing space so the link word stands apart from the cut text.
         */
        private const val ELLIPSIS = "… "
    }

    private val maxChar: Int
    private val clickColor: Int
    private val clickUnderline: Boolean
    private var fullText: CharSequence = ""

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ArticleUiSdkExpandableTextView, defStyleAttr, 0)
        maxChar = a.getInt(R.styleable.ArticleUiSdkExpandableTextView_article_ui_sdk_carousel_etv_max_char, DEFAULT_MAX_CHAR)
        // When unset, the link colour is the text colour at construction time.
        clickColor = a.getColor(R.styleable.ArticleUiSdkExpandableTextView_article_ui_sdk_carousel_etv_click_color, currentTextColor)
        clickUnderline = a.getBoolean(R.styleable.ArticleUiSdkExpandableTextView_article_ui_sdk_carousel_etv_click_underline, false)
        a.recycle()
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows text whole when it fits in maxChar, otherwise its first maxChar characters and the
     * "more" link.
     */
    fun setCharText(text: CharSequence) {
        fullText = text
        // Example: with maxChar 150, a 150-character caption shows whole. A 151-character caption
        // shows its first 150 characters, the ellipsis and the link.
        if (text.length <= maxChar) {
            setText(text)
            return
        }
        val more = context.getString(R.string.article_ui_sdk_more)
        // subSequence keeps any spans that fall inside the first maxChar characters. The cut can
        // land in the middle of a word.
        val collapsed = SpannableStringBuilder(text.subSequence(0, maxChar)).append(ELLIPSIS)
        val start = collapsed.length
        collapsed.append(more)
        collapsed.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Expanding replaces the whole text, link included. Only another setCharText call
                // collapses it again.
                setText(fullText)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = clickColor
                ds.isUnderlineText = clickUnderline
            }
        }, start, collapsed.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(collapsed)
    }
}
