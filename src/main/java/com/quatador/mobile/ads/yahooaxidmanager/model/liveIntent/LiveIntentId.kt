package com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent

/** One id LiveIntent resolved for the user: its source (identity partner), the id and its type. */
data class LiveIntentId(val source: String, val id: String, val atype: Int)
