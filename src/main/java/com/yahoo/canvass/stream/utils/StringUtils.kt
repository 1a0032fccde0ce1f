package com.yahoo.canvass.stream.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

object StringUtils {
    /** Names and comments come with HTML entities and tags: shown as styled text; none gives "". */
    @JvmStatic
    fun fromHtml(text: String?): Spanned = HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
}
