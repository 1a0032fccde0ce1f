// Stand-in for the live-chat library's link helper (the library is not served by any registry):
// the links of a text view's text show without an underline.
package com.yahoo.mobile.client.android.livechat.ui.util

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView

object LinkifyUtils {
    private class PlainUrlSpan(url: String) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    @JvmStatic
    fun replaceSpan(textView: TextView) {
        val text = textView.text as? Spannable ?: SpannableString(textView.text)
        val spans = text.getSpans(0, text.length, URLSpan::class.java)
        if (spans.isEmpty()) return
        for (span in spans) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(PlainUrlSpan(span.url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
    }
}
