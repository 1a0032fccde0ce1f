/*
 * Builds the analytics events for LiveIntent, ConnectID and LiveRamp requests, and for stored ids
 * that could not be parsed. Each event fixes its name when built. Success events use INFO, parse
 * failures use WARN, and request failures take the severity their caller passes. Request events
 * start from consentParams and add their own keys; parse-failure events use parsingParams alone.
 * Every attribute is a string computed once at construction, and most missing numbers are sent as
 * an empty string.
 */
package com.quatador.mobile.ads.yahooaxidmanager.event

import com.quatador.mobile.ads.yahooaxidmanager.model.connectId.ConnectId
import com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent.LiveIntentId
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampIdSet
import com.quatador.mobile.ads.yahooaxidmanager.utils.YahooAxidUtils
import com.quatador.mobile.privacy.ConsentRecord
import io.opentelemetry.api.logs.Severity

/**
 * hashed_guid is empty when the record or its guid is null or empty. consent is "true" only when a
 * record exists and its map has at least one entry. A null lat counts as false, so ConnectID
 * events with an unknown lat report "false".
 */
private fun consentParams(consentRecord: ConsentRecord?, lat: Boolean?): HashMap<String, String> = hashMapOf(
    "hashed_guid" to YahooAxidUtils.getHashedGuid(consentRecord?.guid),
    "consent" to (consentRecord?.toMap()?.isNotEmpty() == true).toString(),
    "lat" to (lat ?: false).toString(),
)

/**
 * Both keys are always present. A null json gives length "0". The reason falls back from the
 * message to the exception's simple class name, then to "no value" when there is no exception.
 * Only the text's length is sent, never its content.
 */
private fun parsingParams(json: String?, exception: Exception?): HashMap<String, String> = hashMapOf(
    "length" to (json?.length ?: 0).toString(),
    "reason" to (exception?.message ?: exception?.javaClass?.simpleName ?: "no value"),
)

/** LiveIntent resolved ids for the user. */
class LiveIntentResolveSuccess(
    ids: List<LiveIntentId>,
    httpStatus: Int?,
    maxEligibleCPM: Long?,
    consentRecord: ConsentRecord?,
    hasA3Cookie: Boolean,
    lat: Boolean,
) : LoggableEvent("li_resolve_success", Severity.INFO) {
    override val params = consentParams(consentRecord, lat).apply {
        put("id_count", ids.size.toString())
        // A null status or CPM becomes "", so the key is always present with a string value.
        put("http_status", httpStatus?.toString() ?: "")
        put("max_eligible_cpm", maxEligibleCPM?.toString() ?: "")
        put("a3c", hasA3Cookie.toString())
    }
}

/** A LiveIntent resolve failed. */
class LiveIntentResolveFailure(
    maxEligibleCPM: Long?,
    httpStatus: Int?,
    responseTimeMs: Int?,
    severity: Severity,
    reason: String,
    lat: Boolean,
    consentRecord: ConsentRecord?,
    hasA3Cookie: Boolean,
) : LoggableEvent("li_resolve_failure", severity) {
    /**
     * The severity comes from the constructor, so the same failure name can be logged at different
     * levels.
     */
    override val params = consentParams(consentRecord, lat).apply {
        put("reason", reason)
        put("http_status", httpStatus?.toString() ?: "")
        put("response_time", responseTimeMs?.toString() ?: "")
        put("max_eligible_cpm", maxEligibleCPM?.toString() ?: "")
        put("a3c", hasA3Cookie.toString())
    }
}

/** The LiveIntent ids kept on the device could not be read back. */
class LiveIntentCachedIdParsingFailureEvent(json: String?, exception: Exception?) :
    LoggableEvent("li_cache_parsing_failure", Severity.WARN) {
    override val params = parsingParams(json, exception)
}

/** The ConnectID service answered with an id. */
class ConnectIdSuccess(
    connectId: ConnectId?,
    retryCount: Int?,
    durationMillis: Long,
    consentRecord: ConsentRecord?,
    hasCookie: Boolean,
    lat: Boolean?,
) : LoggableEvent("cid_success", Severity.INFO) {
    override val params = consentParams(consentRecord, lat).apply {
        // This is true only when a ConnectId came back with a non-empty id; a null connectId gives
        // "false".
        put("has_id", (!connectId?.id.isNullOrEmpty()).toString())
        // A null retry count is sent as "0", not as the empty string used for other missing
        // numbers.
        put("retry_count", (retryCount ?: 0).toString())
        put("duration", durationMillis.toString())
        put("cookie", hasCookie.toString())
    }
}

/** A ConnectID request failed. */
class ConnectIdFailure(
    durationMillis: Long,
    retryCount: Int?,
    severity: Severity,
    reason: String?,
    consentRecord: ConsentRecord?,
    hasCookie: Boolean,
    lat: Boolean?,
) : LoggableEvent("cid_failure", severity) {
    override val params = consentParams(consentRecord, lat).apply {
        put("reason", reason ?: "")
        put("retry_count", (retryCount ?: 0).toString())
        put("duration", durationMillis.toString())
        put("cookie", hasCookie.toString())
    }
}

/** The ConnectIDs kept on the device could not be read back. */
class ConnectCachedIdParsingFailure(json: String?, exception: Exception?) :
    LoggableEvent("cid_cache_parsing_failure", Severity.WARN) {
    override val params = parsingParams(json, exception)
}

/** LiveRamp answered with envelopes. */
class LiveRampSuccess(
    idSet: LiveRampIdSet,
    claimId: Int?,
    timeRequestStarted: Long,
    lat: Boolean,
    useDefaultIdType: Boolean,
    consentRecord: ConsentRecord?,
    cookieString: String,
    envelopesInvalid: Boolean,
) : LoggableEvent("lr_success", Severity.INFO) {
    override val params = consentParams(consentRecord, lat).apply {
        put("ramp_id_count", idSet.getRampIds().size.toString())
        put("pair_id_count", idSet.getPairIds().size.toString())
        put("claim_id", claimId?.toString() ?: "")
        // The duration is measured when the event is constructed, so the event must be built as
        // the request ends. A request started at 1000 and built at 1450 gives "450", in
        // currentTimeMillis units.
        put("duration", (System.currentTimeMillis() - timeRequestStarted).toString())
        // The key is email, but its value is useDefaultIdType.
        put("email", useDefaultIdType.toString())
        // This is a case-sensitive substring test on the raw cookie string: "A3" anywhere, in a
        // name or a value, gives "true".
        put("a3c", cookieString.contains("A3").toString())
        put("envelopes_invalid", envelopesInvalid.toString())
    }
}

/** A LiveRamp request failed. */
class LiveRampFailure(
    claimId: Int?,
    timeRequestStarted: Long,
    reason: String?,
    severity: Severity,
    lat: Boolean,
    useDefaultIdType: Boolean,
    consentRecord: ConsentRecord?,
    cookieString: String,
    envelopesInvalid: Boolean,
) : LoggableEvent("lr_failure", severity) {
    override val params = consentParams(consentRecord, lat).apply {
        put("reason", reason ?: "")
        put("claim_id", claimId?.toString() ?: "")
        // The same end-of-request timing rule as in LiveRampSuccess applies here.
        put("duration", (System.currentTimeMillis() - timeRequestStarted).toString())
        put("email", useDefaultIdType.toString())
        put("a3c", cookieString.contains("A3").toString())
        put("envelopes_invalid", envelopesInvalid.toString())
    }
}
