package com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp

/**
 * What one LiveRamp request gave for a user: the envelopes and the ids read from them (RampIDs,
 * PAIR ids, ATS direct ids), the consent record hash, limited-ad-tracking setting and TCF string
 * it was made under, and how the request ended. Kept on the device between launches.
 */
class LiveRampIdSet(
    private val envelopes: LiveRampEnvelopes?,
    private val rampIds: List<String>,
    private val pairIds: List<String>,
    private val atsDirectIds: List<String>,
    private val consentRecordHash: String?,
    private val lat: Boolean,
    private val tcf: String?,
    private val responseType: ResponseType,
) {
    /** How the request ended: envelopes came back, or LiveRamp has none for the user. */
    enum class ResponseType {
        SUCCESS,
        ENVELOPES_UNAVAILABLE,
    }

    fun getEnvelopes(): LiveRampEnvelopes? = envelopes

    fun getRampIds(): List<String> = rampIds

    fun getPairIds(): List<String> = pairIds

    fun getAtsDirectIds(): List<String> = atsDirectIds

    fun getConsentRecordHash(): String? = consentRecordHash

    fun getLat(): Boolean = lat

    fun getTcf(): String? = tcf

    fun getResponseType(): ResponseType = responseType
}
