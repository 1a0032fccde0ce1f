/*
 * Splits a URL string into its scheme plus authority and the raw remainder, throwing
 * IllegalStateException when either part is missing.
 */
@file:JvmName("UtilsKt")

package com.yahoo.mobile.client.android.newsabu.newstab.common

import android.net.Uri

internal fun String.parseHostAndPath(): Pair<String, String> {
    val uri = Uri.parse(this)
    val host = checkNotNull(uri.scheme) { "Parse scheme error: $this" } + "://" +
        checkNotNull(uri.encodedAuthority) { "Parse host error: $this" }
    return host to this.drop(host.length)
}
