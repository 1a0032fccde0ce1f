/*
 * Percent-encodes a URL while keeping the listed punctuation, existing percent signs included, as
 * is.
 */
package com.yahoo.mobile.client.android.abu.tv.live

import android.net.Uri

object ShareLinkUtil {
    fun encodeUrl(url: String?): String {
        return Uri.encode(url, ALLOWED_CHARACTERS_DURING_ENCODE)
    }

    private const val ALLOWED_CHARACTERS_DURING_ENCODE = "@#&=*+-_.,:!?()/~'%"
}
