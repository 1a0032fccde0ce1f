package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** The page view a Taboola API request belongs to. */
data class TaboolaApiView(val id: String)
