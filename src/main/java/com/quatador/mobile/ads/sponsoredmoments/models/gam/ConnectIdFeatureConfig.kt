package com.quatador.mobile.ads.sponsoredmoments.models.gam

/**
 * The remote config of the ConnectID (connect_id_feature_config). Keys left out stay null.
 */
data class ConnectIdFeatureConfig(
    val connectIdFeatureEnabled: Boolean? = null,
    val connectIdControlBucketSize: Double? = null,
    val connectIdRetryBackoff: List<Double>? = null,
) {
    /** The settings by their feature-config key. */
    fun toMap(): Map<String, Any?> = mapOf(
        "connectIdFeatureEnabled" to connectIdFeatureEnabled,
        "connectIdControlBucketSize" to connectIdControlBucketSize,
        "connectIdRetryBackoff" to connectIdRetryBackoff,
    )
}
