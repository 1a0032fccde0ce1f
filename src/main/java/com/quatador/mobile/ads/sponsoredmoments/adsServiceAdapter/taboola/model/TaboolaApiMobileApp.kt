package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** The app of a Taboola API request. */
data class TaboolaApiMobileApp(val bundleId: String?, val name: String?, val version: String?)
