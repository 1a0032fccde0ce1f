package com.quatador.mobile.ads.yahooaxidmanager.model.connectId

/** The ConnectID an ad request may carry (null when none may), and the bucket the user is in. */
data class ConnectIdData(val id: ConnectId?, val bucket: Bucket) {

    enum class Bucket(val bucketName: String) {
        ENRICHED("enriched"),
        NOT_ENRICHED("not_enriched"),
        CONTROL("control"),
        UNAVAILABLE("unavailable"),
    }

    val bucketName: String
        get() = bucket.bucketName
}
