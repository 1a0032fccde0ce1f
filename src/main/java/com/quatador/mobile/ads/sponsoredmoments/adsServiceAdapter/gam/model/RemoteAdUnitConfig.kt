package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model

/**
 * One ad unit's settings in the remote config (ad_unit_config): auto refresh, and the Prebid
 * settings of its GAM requests (on/off, timeout and refresh in ms, the Prebid config id). Keys
 * left out stay null, and the placement's or loader's own values apply.
 */
data class RemoteAdUnitConfig(
    val enableAutoRefresh: Boolean? = null,
    val enablePrebid: Boolean? = null,
    val requestTimeout: Int? = null,
    val autoRefreshTime: Int? = null,
    val configId: String? = null,
)
