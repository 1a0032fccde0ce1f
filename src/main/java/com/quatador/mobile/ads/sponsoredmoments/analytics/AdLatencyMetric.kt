package com.quatador.mobile.ads.sponsoredmoments.analytics

/**
 * The times (ms) a GAM ad passes on its way to the screen: requested by the placement, the ad
 * call, Prebid demand fetched, GAM loaded, ready, in its view container, impression. A time not
 * reached yet is 0. is_pre_fetch marks an ad fetched ahead into the queue, is_refresh one fetched
 * by a placement's refresh.
 */
data class AdLatencyMetric(
    var ad_request: Long,
    var ad_call: Long,
    var ad_prebid_fetch: Long,
    var ad_gam_load: Long,
    var ad_ready: Long,
    var ad_in_view_container: Long,
    var ad_impression: Long,
    var is_pre_fetch: Boolean,
    var is_refresh: Boolean,
) {
    /** When the placement started to draw the ad (0 until then). */
    var ad_render_start: Long = 0L

    /** The latency parameters of the telemetry event, each time relative to the request. */
    fun toParams(): Map<String, Any?> = hashMapOf(
        "ad_call" to since(ad_call),
        "ad_prebid_fetch" to since(ad_prebid_fetch),
        "ad_gam_load" to since(ad_gam_load),
        "ad_ready" to since(ad_ready),
        "ad_render_start" to since(ad_render_start),
        "ad_in_view_container" to since(ad_in_view_container),
        "ad_impression" to since(ad_impression),
        "is_pre_fetch" to is_pre_fetch,
        "is_refresh" to is_refresh,
    )

    private fun since(time: Long): Long? = if (time > 0L) time - ad_request else null
}
