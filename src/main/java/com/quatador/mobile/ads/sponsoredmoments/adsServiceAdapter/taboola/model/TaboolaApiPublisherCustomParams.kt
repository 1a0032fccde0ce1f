package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** The publisher parameters of a Taboola API request (the pblob targeting string). */
data class TaboolaApiPublisherCustomParams(val pblob: String)
