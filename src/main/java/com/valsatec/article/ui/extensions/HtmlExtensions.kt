/*
 * Converts HTML-encoded strings with HtmlCompat legacy mode into styled Spanned text, plain String
 * text, or trimmed text.
 */
package com.valsatec.article.ui.extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat

internal fun decodedHtml(encodedString: String): String {
    return fromHtml(encodedString).toString()
}

internal fun fromHtml(encodedString: String): Spanned {
    return HtmlCompat.fromHtml(encodedString, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

internal fun trimmedText(string: String): CharSequence {
    return fromHtml(string).trim()
}
