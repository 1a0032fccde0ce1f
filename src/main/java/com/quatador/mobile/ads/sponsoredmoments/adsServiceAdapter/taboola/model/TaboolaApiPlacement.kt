package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** One placement of a Taboola API request: its name, how many items, the source type and image sizes. */
data class TaboolaApiPlacement(
    val name: String,
    val recCount: Int,
    val organicType: String,
    val iconSize: TaboolaApiImageSize?,
    val thumbnail: List<TaboolaApiImageSize>?,
)
