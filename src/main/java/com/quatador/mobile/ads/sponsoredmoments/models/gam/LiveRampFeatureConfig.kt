package com.quatador.mobile.ads.sponsoredmoments.models.gam

/**
 * The remote config of the LiveRamp envelopes (live_ramp_feature_config). Keys left out stay null.
 */
data class LiveRampFeatureConfig(
    val liveRampFeatureEnabled: Boolean? = null,
    val liveRampNoConsentExpiration: Long? = null,
    val liveRampEnvelopesUnavailableExpiration: Long? = null,
    val liveRampConsentRefreshDropEnvelopes: Boolean? = null,
    val liveRampPairIdControlBucketSizePercent: Double? = null,
    val liveRampRampIdControlBucketSizePercent: Double? = null,
    val liveRampRetryBackoff: List<Long>? = null,
    val liveRampExpiration: Long? = null,
    val liveRampEnvelopesUnavailableCodes: List<Int>? = null,
) {
    /** The settings by their feature-config key. */
    fun toMap(): Map<String, Any?> = mapOf(
        "liveRampFeatureEnabled" to liveRampFeatureEnabled,
        "liveRampNoConsentExpiration" to liveRampNoConsentExpiration,
        "liveRampEnvelopesUnavailableExpiration" to liveRampEnvelopesUnavailableExpiration,
        "liveRampConsentRefreshDropEnvelopes" to liveRampConsentRefreshDropEnvelopes,
        "liveRampPairIdControlBucketSizePercent" to liveRampPairIdControlBucketSizePercent,
        "liveRampRampIdControlBucketSizePercent" to liveRampRampIdControlBucketSizePercent,
        "liveRampRetryBackoff" to liveRampRetryBackoff,
        "liveRampExpiration" to liveRampExpiration,
        "liveRampEnvelopesUnavailableCodes" to liveRampEnvelopesUnavailableCodes,
    )
}
