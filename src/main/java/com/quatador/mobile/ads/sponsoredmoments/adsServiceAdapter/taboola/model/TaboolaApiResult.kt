package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** What TaboolaApiClient hands its listener: the parsed response and the HTTP status. */
data class TaboolaApiResult(val taboolaApiResponse: TaboolaApiResponse?, val statusCode: Int)
