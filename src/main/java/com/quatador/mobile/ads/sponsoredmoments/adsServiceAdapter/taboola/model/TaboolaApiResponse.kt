package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** A Taboola API recommendations response. */
data class TaboolaApiResponse(
    val placements: List<TaboolaApiPlacementResponse>? = null,
    val user: TaboolaApiUserResponse? = null,
)
