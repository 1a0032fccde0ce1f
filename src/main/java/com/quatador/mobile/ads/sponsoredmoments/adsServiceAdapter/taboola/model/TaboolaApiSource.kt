package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** The page a Taboola API request is made for. */
data class TaboolaApiSource(val type: String, val id: String, val href: String)
