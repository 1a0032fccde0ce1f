package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** One placement of a Taboola API response and its items. */
data class TaboolaApiPlacementResponse(
    val name: String? = null,
    val id: String? = null,
    val list: List<TaboolaApiAdAsset>? = null,
)
