package com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp

/**
 * The envelopes LiveRamp returned for the user: the RampID envelope and the PAIR id envelope
 * (either may be missing).
 */
class LiveRampEnvelopes(private val envelope: String?, private val pairIdEnvelope: String?) {

    fun getLiveRampEnvelope(): String? = envelope

    fun getLiveRampPairId(): String? = pairIdEnvelope
}
