package com.quatador.mobile.ads.sponsoredmoments.analytics

/**
 * How often a placement has refreshed, and what triggered the current refresh.
 */
data class AdRefreshInstrumentation(val refreshCount: Int, val trigger: AdRefreshTrigger)
