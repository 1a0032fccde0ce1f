package com.quatador.mobile.ads.sponsoredmoments.models.axid

/**
 * The remote config of the AXID manager (axid_feature_config): AXID storage and expiry, request
 * back-off and its telemetry. Keys left out of the config stay null (the manager's defaults apply).
 */
data class AxidFeatureConfig(
    val axidUseLocalStorage: Boolean? = null,
    val axidUseInstanceStorage: Boolean? = null,
    val axidExpiration: Long? = null,
    val axidRetryBackoff: List<Long>? = null,
    val splunkLoggingEnabled: Boolean? = null,
    val otelLoggingEnabled: Boolean? = null,
    val otelLoggingEndpoint: String? = null,
    val otelLoggingSampleRate: Double? = null,
) {
    /** The settings by their feature-config key. */
    fun toMap(): Map<String, Any?> = mapOf(
        "axidUseLocalStorage" to axidUseLocalStorage,
        "axidUseInstanceStorage" to axidUseInstanceStorage,
        "axidExpiration" to axidExpiration,
        "axidRetryBackoff" to axidRetryBackoff,
        "splunkLoggingEnabled" to splunkLoggingEnabled,
        "otelLoggingEnabled" to otelLoggingEnabled,
        "otelLoggingEndpoint" to otelLoggingEndpoint,
        "otelLoggingSampleRate" to otelLoggingSampleRate,
    )
}
