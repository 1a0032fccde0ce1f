package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** A width x height (px) the Taboola API is asked to size an image to. */
data class TaboolaApiImageSize(val width: Int?, val height: Int?)
