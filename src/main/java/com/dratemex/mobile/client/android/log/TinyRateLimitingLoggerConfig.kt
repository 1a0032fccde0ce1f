package com.dratemex.mobile.client.android.log

/**
 * How much a [TinyRateLimitingLoggerListener] passes on: at most [maxBreadcrumbsPerWindow]
 * breadcrumbs and [maxErrorsPerWindow] errors in each window of [windowMs].
 */
data class TinyRateLimitingLoggerConfig(
    val windowMs: Long = 60_000L,
    val maxBreadcrumbsPerWindow: Int = 100,
    val maxErrorsPerWindow: Int = 10
)
