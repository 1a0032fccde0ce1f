package com.valsatec.article.ui.xray.config

/**
 * X-Ray data class
 *
 * @property baseUrl base endpoint
 * @property nameSpace media
 * @property site site, may be set after construction
 * @property queryId deeplink-xray
 * @property queryVersion v1
 * @property appId xray
 */
data class XRayNetworkConfig(
    val baseUrl: String,
    val nameSpace: String,
    var site: String?,
    val queryId: String,
    val queryVersion: String,
    val appId: String) {

    /**
     * [XRayNetworkConfig] Builder. Use this builder to pass the requisite configs to fetch the
     * X-Ray metadata.
     * Required build method parameter - base url
     */
    class Builder {
        var baseUrl: String = "https://gateway.example/"

        /**
         * Set the base endpoint for making X-Ray calls
         * @param baseUrl String
         */
        fun baseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            // Returning this lets setter calls chain before build().
            return this
        }

        /**
         * Build - builds X-Ray network configuration for making requests to fetch X-Ray metadata
         * {@link XRayNetworkConfig}
         */
        fun build(): XRayNetworkConfig {
            // isBlank rejects empty and whitespace-only values, so this only throws after
            // baseUrl() was given such a string, since the default is non-blank.
            if (this.baseUrl.isBlank()) {
                throw IllegalArgumentException("baseUrl must be set!")
            }

            // Only baseUrl comes from the builder; site starts null because callers assign it
            // after build.
            return XRayNetworkConfig(
                baseUrl = this.baseUrl,
                nameSpace = "media",
                site = null,
                queryId = "deeplink-xray",
                queryVersion = "v1",
                appId = "xray")
        }
    }
}
