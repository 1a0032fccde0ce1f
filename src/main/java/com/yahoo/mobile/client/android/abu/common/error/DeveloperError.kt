package com.yahoo.mobile.client.android.abu.common.error

/**
 * Unrecoverable crash triggered by developers.
 */
class DeveloperError @JvmOverloads constructor(
    msg: String,
    cause: Throwable? = null
): Error(msg, cause)
