package com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent

/**
 * The LiveIntent ids an ad request may carry, and the bucket the user is in (the bucket goes with
 * the request as targeting, so that the ids' effect can be measured).
 */
data class LiveIntentData(val ids: List<LiveIntentId>, val bucket: Bucket) {

    enum class Bucket(val bucketName: String) {
        ENRICHED("enriched"),
        NOT_ENRICHED("not_enriched"),
        CONTROL("control"),
        UNAVAILABLE("unavailable"),
    }

    val bucketName: String
        get() = bucket.bucketName
}
