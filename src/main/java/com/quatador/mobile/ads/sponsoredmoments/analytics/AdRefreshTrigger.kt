package com.quatador.mobile.ads.sponsoredmoments.analytics

/**
 * What made a GAM placement refresh; the value goes out with the ad request's telemetry.
 */
enum class AdRefreshTrigger(val value: String) {
    DEFAULT("default"),
    ON_TIMER("on_timer"),
    ON_CLICK("on_click"),
    ON_FOREGROUND("on_foreground"),
}
