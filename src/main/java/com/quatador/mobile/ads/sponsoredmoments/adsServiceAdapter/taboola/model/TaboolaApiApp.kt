package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** The publisher app of a Taboola API request. */
data class TaboolaApiApp(
    val type: String,
    val apiKey: String?,
    val name: String?,
    val origin: String,
    val mobile: TaboolaApiMobileData,
    val consent: TaboolaApiConsent,
)
