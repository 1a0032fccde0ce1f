/*
 * Flags a content type as invalid, ignoring case, if it is in a fixed set.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import java.util.Locale

public fun String.isInvalidContentType(): Boolean {
    return invalidContentTypes.contains(lowercase(Locale.ROOT))
}

private val invalidContentTypes = setOf("offnet")
