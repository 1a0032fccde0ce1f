/*
 * Holds where one ad slot sits in the article body: the article module, the ad unit name, a
 * position and a location. Its constructor is internal, so other modules build instances only
 * through Builder, whose setters each return the same builder so calls can be chained before
 * build().
 */
package com.valsatec.article.ui.viewmodel

/**
 * A SlotInfo is the data entity that encapsulates an ad slot positioning in the article body.
 */
class SlotInfo internal constructor(
    internal val articleModule: String,
    internal val adUnitName: String,
    internal val adPosition: Int,
    internal val adLocation: String
    ) {
    /**
     * Builder class for [SlotInfo]
     */
    class Builder {
        /**
         * lateinit with no default, so build() throws UninitializedPropertyAccessException unless
         * articleModule() was called first. The other three fields fall back to an empty string or
         * 0.
         */
        private lateinit var articleModule: String
        private var adUnitName: String = ""
        private var adPosition: Int = 0
        private var adLocation: String = ""

        fun articleModule(articleModule: String): Builder {
            this.articleModule = articleModule
            return this
        }

        fun adUnitName(adUnitName: String): Builder {
            this.adUnitName = adUnitName
            return this
        }

        fun adPosition(adPosition: Int): Builder {
            this.adPosition = adPosition
            return this
        }

        fun adLocation(adLocation: String): Builder {
            this.adLocation = adLocation
            return this
        }

        fun build(): SlotInfo {
            return SlotInfo(articleModule, adUnitName, adPosition, adLocation)
        }
    }
}
