package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** The body of a Taboola API recommendations request. */
data class TaboolaApiRequestBody(
    val placements: List<TaboolaApiPlacement>,
    val user: TaboolaApiUser,
    val app: TaboolaApiApp,
    val view: TaboolaApiView,
    val source: TaboolaApiSource,
    val publisherCustomParams: TaboolaApiPublisherCustomParams,
)
