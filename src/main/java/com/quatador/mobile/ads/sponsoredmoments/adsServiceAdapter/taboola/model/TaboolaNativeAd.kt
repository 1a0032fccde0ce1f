package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/**
 * A Taboola placement the API answered with, drawn by the app itself.
 */
class TaboolaNativeAd(val placement: TaboolaApiPlacementResponse?) : TaboolaAd()
