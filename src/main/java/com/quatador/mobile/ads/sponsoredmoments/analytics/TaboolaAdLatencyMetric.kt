package com.quatador.mobile.ads.sponsoredmoments.analytics

/**
 * The times (ms) a Taboola ad passes on its way to the screen: requested, the ad call, the fetch
 * sent, Taboola loaded, ready, drawn, in its view container (0 while not reached), for one ad unit
 * (placement). is_refresh marks an ad fetched by a placement's refresh, is_pre_fetch one fetched
 * ahead into the queue.
 */
data class TaboolaAdLatencyMetric(
    var ad_unit_string: String,
    var ad_request: Long,
    var ad_call: Long,
    var ad_fetch: Long,
    var ad_taboola_load: Long,
    var ad_ready: Long,
    var ad_render_start: Long,
    var ad_in_view_container: Long,
    var is_refresh: Boolean,
    var is_pre_fetch: Boolean,
    var ad_type: TaboolaAdType,
) {
    enum class TaboolaAdType {
        UNKNOWN,
        CLASSIC_SINGLE,
        CLASSIC_STREAM,
        NATIVE_SINGLE,
        NATIVE_STREAM,
    }

    /** The latency parameters of the telemetry event, each time relative to the request. */
    fun toParams(): Map<String, Any?> = hashMapOf(
        "adUnitString" to ad_unit_string,
        "ad_type" to ad_type.name,
        "ad_call" to since(ad_call),
        "ad_fetch" to since(ad_fetch),
        "ad_taboola_load" to since(ad_taboola_load),
        "ad_ready" to since(ad_ready),
        "ad_render_start" to since(ad_render_start),
        "ad_in_view_container" to since(ad_in_view_container),
        "is_refresh" to is_refresh,
        "is_pre_fetch" to is_pre_fetch,
    )

    private fun since(time: Long): Long? = if (time > 0L) time - ad_request else null
}
