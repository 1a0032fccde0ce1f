package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/**
 * One item (ad) of a Taboola placement response: its title, landing url, advertiser, images and the
 * urls the app calls when the item is seen or clicked.
 */
data class TaboolaApiAdAsset(
    val id: String? = null,
    val name: String? = null,
    val url: String? = null,
    val branding: String? = null,
    val thumbnail: List<TaboolaApiThumbnail>? = null,
    val visibleBeacons: List<String>? = null,
    val clickBeacons: List<String>? = null,
)
