package com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp

/** One LiveRamp id (RampID or PAIR id) with the source and type an ad request names it by. */
data class LiveRampId(val id: String, val source: String, val aType: Int?)
