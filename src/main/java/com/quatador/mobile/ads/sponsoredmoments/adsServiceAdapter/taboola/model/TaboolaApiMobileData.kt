package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** The mobile part of a Taboola API request: app and device. */
data class TaboolaApiMobileData(val app: TaboolaApiMobileApp, val device: TaboolaApiDevice)
