package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** An image of a Taboola item. */
data class TaboolaApiThumbnail(val url: String?, val width: Int? = null, val height: Int? = null)
