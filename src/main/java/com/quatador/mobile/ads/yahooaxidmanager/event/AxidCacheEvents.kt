package com.quatador.mobile.ads.yahooaxidmanager.event

import com.quatador.mobile.ads.yahooaxidmanager.utils.YahooAxidUtils
import io.opentelemetry.api.logs.Severity

/** A stored AXID was found for the guid (sent hashed). */
class AxidCacheHitEvent(guid: String) : LoggableEvent("axid_cache_hit", Severity.INFO) {
    override val params = hashMapOf("hashed_guid" to YahooAxidUtils.getHashedGuid(guid))
}

/** No usable stored AXID for the guid (sent hashed). */
class AxidCacheMissEvent(guid: String) : LoggableEvent("axid_cache_miss", Severity.INFO) {
    override val params = hashMapOf("hashed_guid" to YahooAxidUtils.getHashedGuid(guid))
}

/** The stored AXID map could not be read back; only its length and the error are sent. */
class AxidMapCacheParsingFailureEvent(json: String, exception: Exception) :
    LoggableEvent("axid_cache_parsing_failure", Severity.WARN) {
    override val params = hashMapOf(
        "length" to json.length.toString(),
        "reason" to (exception.message ?: exception.javaClass.simpleName),
    )
}
