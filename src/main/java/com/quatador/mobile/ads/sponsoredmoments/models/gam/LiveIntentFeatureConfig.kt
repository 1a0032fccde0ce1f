package com.quatador.mobile.ads.sponsoredmoments.models.gam

/**
 * The remote config of the LiveIntent ids (live_intent_feature_config). Keys left out stay null.
 */
data class LiveIntentFeatureConfig(
    val liveIntentFeatureEnabled: Boolean? = null,
    val liveIntentEarlyRefreshRate: Double? = null,
    val liveIntentRetryBackoff: List<Double>? = null,
    val liveIntentControlBucketSize: Double? = null,
) {
    /** The settings by their feature-config key. */
    fun toMap(): Map<String, Any?> = mapOf(
        "liveIntentFeatureEnabled" to liveIntentFeatureEnabled,
        "liveIntentEarlyRefreshRate" to liveIntentEarlyRefreshRate,
        "liveIntentRetryBackoff" to liveIntentRetryBackoff,
        "liveIntentControlBucketSize" to liveIntentControlBucketSize,
    )
}
