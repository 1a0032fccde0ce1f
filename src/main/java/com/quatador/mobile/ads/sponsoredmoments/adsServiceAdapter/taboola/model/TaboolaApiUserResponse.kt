package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** The user part of a Taboola API response: the session later requests go on with. */
data class TaboolaApiUserResponse(val session: String? = null)
