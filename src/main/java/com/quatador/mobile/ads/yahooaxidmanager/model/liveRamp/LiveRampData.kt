package com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp

/**
 * The LiveRamp ids of one kind an ad request may carry, the envelope they came in, and the bucket
 * the user is in.
 */
data class LiveRampData(val ids: List<LiveRampId>, val rawEnvelope: String?, val bucket: Bucket) {

    enum class Bucket(val bucketName: String) {
        ENRICHED("enriched"),
        NOT_ENRICHED("not_enriched"),
        CONTROL("control"),
        UNAVAILABLE("unavailable"),
    }

    val bucketName: String
        get() = bucket.bucketName
}
