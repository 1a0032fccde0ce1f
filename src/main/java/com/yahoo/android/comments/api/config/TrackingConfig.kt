/*
 * Holds five string tracking fields and is built either through the nested Builder or through the
 * constructor. The constructor defaults and the builder's starting values are all empty strings,
 * so TrackingConfig() and TrackingConfig.Builder().build() yield the same field values.
 */
package com.yahoo.android.comments.api.config

class TrackingConfig internal constructor(
    internal val pageType: String = "",
    internal val partnerId: String = "",
    internal val productId: String = "",
    internal val section: String = "",
    internal val subSection: String = ""
) {
    class Builder {
        private var pageType = ""
        private var partnerId = ""
        private var productId = ""
        private var section = ""
        private var subSection = ""

        /**
         * Performs no checks, so any field whose setter was never called is passed on as an empty
         * string.
         */
        fun build(): TrackingConfig {
            return TrackingConfig(pageType, partnerId, productId, section, subSection)
        }

        fun pageType(pageType: String): Builder {
            this.pageType = pageType
            return this
        }

        fun partnerId(partnerId: String): Builder {
            this.partnerId = partnerId
            return this
        }

        fun productId(productId: String): Builder {
            this.productId = productId
            return this
        }

        fun section(section: String): Builder {
            this.section = section
            return this
        }

        fun subSection(subSection: String): Builder {
            this.subSection = subSection
            return this
        }
    }
}
