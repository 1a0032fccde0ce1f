package com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent

/** The LiveIntent resolve response: the ids, how long they hold (s), or an error code. */
data class LiveIntentApiResponse(
    val ids: List<LiveIntentId>? = null,
    val expirationSeconds: Long? = null,
    val errorCode: Int? = null,
)
