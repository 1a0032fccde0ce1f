/*
 * Holds one entity tagged in an article, with a chainable Builder and computed properties that
 * normalize its type strings. Each Builder setter overwrites one field and returns the same
 * Builder, so calls can be chained in any order. Fields left unset default to empty strings or
 * null. displayName reads sanitizedType, so matching against the type constants ignores case and
 * surrounding whitespace.
 */
package com.valsatec.article.ui.viewmodel

data class ArticleXRayEntity(
    val id: String,
    val type: String,
    val subtype: String? = null,
    val shortName: String,
    val longName: String,
    val sportsPlayerId: String? = null,
    val sportsLeagueId: String? = null,
    val image: ArticleImage? = null,
    val cryptoTradeable: Boolean? = null,
    val fromCurrency: String? = null
) {
    class Builder {
        private var id = ""
        private var type = ""
        private var subtype: String? = null
        private var shortName = ""
        private var longName = ""
        private var sportsPlayerId: String? = null
        private var sportsLeagueId: String? = null
        private var image: ArticleImage? = null
        private var cryptoTradeable: Boolean? = null
        private var fromCurrency: String? = null

        /**
         * Creates a new entity from the builder's current fields on each call, so later setter
         * calls never alter entities already built.
         */
        fun build() = ArticleXRayEntity(
            id,
            type,
            subtype,
            shortName,
            longName,
            sportsPlayerId,
            sportsLeagueId,
            image,
            cryptoTradeable,
            fromCurrency
        )

        fun id(id: String): Builder {
            this.id = id
            return this
        }

        fun type(type: String): Builder {
            this.type = type
            return this
        }

        fun subtype(subtype: String?): Builder {
            this.subtype = subtype
            return this
        }

        fun shortName(shortName: String): Builder {
            this.shortName = shortName
            return this
        }

        fun longName(longName: String): Builder {
            this.longName = longName
            return this
        }

        fun sportsPlayerId(sportsPlayerId: String?): Builder {
            this.sportsPlayerId = sportsPlayerId
            return this
        }

        fun sportsLeagueId(sportsLeagueId: String?): Builder {
            this.sportsLeagueId = sportsLeagueId
            return this
        }

        fun image(image: ArticleImage?): Builder {
            this.image = image
            return this
        }

        fun cryptoTradeable(cryptoTradeable: Boolean?): Builder {
            this.cryptoTradeable = cryptoTradeable
            return this
        }

        fun fromCurrency(fromCurrency: String?): Builder {
            this.fromCurrency = fromCurrency
            return this
        }
    }

    /**
     * Picks the name by type. For example, type " Team " sanitizes to "team" and returns longName,
     * while "TICKER" returns id. Any other value, including "wiki", falls back to shortName.
     */
    val displayName: String
        get() = when (sanitizedType) {
            ArticleXRayEntityTypes.YCT_ENTITY_TYPE,
            ArticleXRayEntityTypes.TEAM_ENTITY_TYPE -> longName
            ArticleXRayEntityTypes.TICKER_ENTITY_TYPE -> id
            else -> shortName
        }

    /**
     * Lowercases and then trims, so " YCT_Tag " becomes "yct_tag".
     */
    internal val sanitizedType: String
        get() = type.lowercase().trim()

    /**
     * Stays null when subtype is null.
     */
    internal val sanitizedSubType: String?
        get() = subtype?.lowercase()?.trim()
}
