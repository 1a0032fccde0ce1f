package com.yahoo.android.comments.internal.generator

import java.util.UUID

/**
 * Makes the request id (y-rid header) sent with each sign-in registration: a new random id per call.
 */
internal class RIDGenerator {
    fun createRequestId(): String = UUID.randomUUID().toString().replace("-", "")
}
