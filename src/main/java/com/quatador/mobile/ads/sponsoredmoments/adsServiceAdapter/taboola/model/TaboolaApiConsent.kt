package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** The privacy signals of a Taboola API request. */
data class TaboolaApiConsent(
    val isGDPR: Boolean,
    val gdprConsent: String?,
    val gppString: String?,
    val gppApplicableSection: String?,
)
