package com.quatador.mobile.ads.yahooaxidmanager.utils

/**
 * LiveRamp defaults: the retry back-off, and the HTTP status codes that mean LiveRamp has no
 * envelope for the user (rather than a failure).
 */
object LiveRampUtils {

    /**
     * How long to wait before each retry of a failed request: 10 s, 1 min, 5 min, 30 min. The
     * user extent adds the entry to the current time, so the values are in milliseconds.
     */
    val DEFAULT_LIST_OF_RETRY_BACKOFF_TIMES_IN_SECONDS: List<Long> = listOf(10_000L, 60_000L, 300_000L, 1_800_000L)

    /** No Content and Not Found: no envelope for this user. */
    val DEFAULT_ENVELOPES_UNAVAILABLE_STATUS_CODES: List<Int> = listOf(204, 404)
}
