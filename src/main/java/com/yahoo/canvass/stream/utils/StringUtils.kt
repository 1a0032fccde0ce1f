package com.yahoo.canvass.stream.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

object StringUtils {
    /** Names and comments come with HTML entities and tags: shown as styled text; none gives "". */
    @JvmStatic
    fun fromHtml(text: String?): Spanned = HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** The tags as the service takes them: without "#" or blanks, each once, comma-separated. */
    @JvmStatic
    fun cleanUpTags(tags: List<String>): String =
        tags.map { it.trim().removePrefix("#") }.filter { it.isNotEmpty() }.distinct().joinToString(",")
}
