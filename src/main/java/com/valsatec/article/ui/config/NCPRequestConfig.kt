/*
 * Holds every setting needed to build one content request: endpoint, query identity, app or stream
 * identity, locale, extra parameters and headers, slotting layout and feature flags. Callers
 * usually fill a Builder through chained setters, each of which stores one value and returns the
 * same builder. They then call build(), which rejects missing required values, fills in defaults
 * and passes everything to the primary constructor. Builder defaults match the constructor
 * defaults, and the builder also supplies false for enableBodySplitStoryContinues and null for
 * configId, which have no constructor default.
 */
package com.valsatec.article.ui.config

/**
 * Being a data class, instances get value equality and copy(). The two HashMap fields keep
 * whatever map object they were given, so later changes to that map show through the config.
 */
data class NCPRequestConfig(
    val baseUrl: String,
    val nameSpace: String,
    val queryId: String,
    val queryVersion: String,
    val caasAppIdParamName: String = "caasAppId",
    val caasAppId: String? = null,
    val caasAppName: String? = null,
    val site: String? = null,
    val configId: String?,
    val streamName: String? = null,
    val lang: String = "",
    val region: String = "",
    val storiesCount: Int = 5,
    val additionalRequestParams: HashMap<String, String> = HashMap(),
    val customHeaders: HashMap<String, String> = HashMap(),
    val enableBodySplitStoryContinues: Boolean,
    val articleSlottingConfig: ArticleSlottingConfig = ArticleSlottingConfig(),
    val overrideConfig: Boolean = false,
    val previewStage: String = "",
    val enableLiveBlogSharePost: Boolean = false,
    val enableInlinePCE: Boolean = false
) {

    /**
     * The required values start as null so build() can tell which were never set. Setters can be
     * called in any order and repeatedly, and the last call wins.
     */
    class Builder {
        private var baseUrl: String? = null
        private var nameSpace: String? = null
        private var queryId: String? = null
        private var queryVersion: String? = null
        private var caasAppIdParamName: String = "caasAppId"
        private var caasAppId: String? = null
        private var caasAppName: String? = null
        private var site: String? = null
        private var configId: String? = null
        private var streamName: String? = null
        private var lang: String = ""
        private var region: String = ""
        private var storiesCount: Int = 5
        private var additionalRequestParams = HashMap<String, String>()
        private var customHeaders = HashMap<String, String>()
        private var enableBodySplitStoryContinues: Boolean = false
        /**
         * Null here means not set, and build() then creates a fresh default ArticleSlottingConfig.
         */
        private var articleSlottingConfig: ArticleSlottingConfig? = null
        private var overrideConfig: Boolean = false
        private var previewStage: String = ""
        private var enableLiveBlogSharePost: Boolean = false
        private var enableInlinePCE: Boolean = false

        /**
         * This replaces the whole map set by any earlier call rather than merging entries into it.
         */
        fun additionalRequestParams(additionalRequestParams: HashMap<String, String>): Builder {
            this.additionalRequestParams = additionalRequestParams
            return this
        }

        fun articleSlottingConfig(articleSlottingConfig: ArticleSlottingConfig): Builder {
            this.articleSlottingConfig = articleSlottingConfig
            return this
        }

        fun baseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        /**
         * The checks run in order and the first failure throws IllegalArgumentException. A blank
         * value such as "  " counts as unset just like null.
         */
        fun build(): NCPRequestConfig {
            if (baseUrl.isNullOrBlank()) throw IllegalArgumentException("baseUrl must be set!")
            if (nameSpace.isNullOrBlank()) throw IllegalArgumentException("nameSpace must be set!")
            if (queryId.isNullOrBlank()) throw IllegalArgumentException("queryId must be set!")
            if (queryVersion.isNullOrBlank()) throw IllegalArgumentException("queryVersion must be set!")
            // Either identity is enough. For example, a null caasAppId with streamName "news"
            // passes, while both null or blank fail, and the message names only caasAppId.
            if (caasAppId.isNullOrBlank() && streamName.isNullOrBlank()) throw IllegalArgumentException(
                "caasAppId must be set!"
            )

            val articleSlottingConfig = articleSlottingConfig ?: ArticleSlottingConfig()

            // Arguments are positional, so their order must match the constructor parameter list
            // exactly. The !! operators cannot throw here because the checks above already
            // rejected null for these four values.
            return NCPRequestConfig(
                baseUrl!!,
                nameSpace!!,
                queryId!!,
                queryVersion!!,
                caasAppIdParamName,
                caasAppId,
                caasAppName,
                site,
                configId,
                streamName,
                lang,
                region,
                storiesCount,
                additionalRequestParams,
                customHeaders,
                enableBodySplitStoryContinues,
                articleSlottingConfig,
                overrideConfig,
                previewStage,
                enableLiveBlogSharePost,
                enableInlinePCE
            )
        }

        fun caasAppId(caasAppId: String): Builder {
            this.caasAppId = caasAppId
            return this
        }

        fun caasAppIdParamName(caasAppIdParamName: String): Builder {
            this.caasAppIdParamName = caasAppIdParamName
            return this
        }

        fun caasAppName(caasAppName: String): Builder {
            this.caasAppName = caasAppName
            return this
        }

        /**
         * This is the only setter that takes a nullable value, so it can clear a configId that was
         * set earlier.
         */
        fun configId(configId: String?): Builder {
            this.configId = configId
            return this
        }

        /**
         * Like additionalRequestParams, this stores the caller's map itself and replaces any
         * earlier one.
         */
        fun customHeaders(customHeaders: HashMap<String, String>): Builder {
            this.customHeaders = customHeaders
            return this
        }

        fun enableBodySplitStoryContinues(enableStoryContinues: Boolean): Builder {
            this.enableBodySplitStoryContinues = enableStoryContinues
            return this
        }

        fun enableInlinePCE(enableInlinePCE: Boolean): Builder {
            this.enableInlinePCE = enableInlinePCE
            return this
        }

        fun enableLiveBlogSharePost(enableLiveBlogSharePost: Boolean): Builder {
            this.enableLiveBlogSharePost = enableLiveBlogSharePost
            return this
        }

        fun lang(lang: String): Builder {
            this.lang = lang
            return this
        }

        fun nameSpace(nameSpace: String): Builder {
            this.nameSpace = nameSpace
            return this
        }

        fun overrideConfig(overrideConfig: Boolean): Builder {
            this.overrideConfig = overrideConfig
            return this
        }

        fun previewStage(previewStage: String): Builder {
            this.previewStage = previewStage
            return this
        }

        fun queryId(queryId: String): Builder {
            this.queryId = queryId
            return this
        }

        fun queryVersion(queryVersion: String): Builder {
            this.queryVersion = queryVersion
            return this
        }

        fun region(region: String): Builder {
            this.region = region
            return this
        }

        fun site(site: String): Builder {
            this.site = site
            return this
        }

        /**
         * The value is stored as given with no range check, so zero or negative counts reach the
         * config unchanged.
         */
        fun storiesCount(storiesCount: Int): Builder {
            this.storiesCount = storiesCount
            return this
        }

        /**
         * A non-blank streamName satisfies the identity check in build() even when caasAppId is
         * never set.
         */
        fun streamName(streamName: String): Builder {
            this.streamName = streamName
            return this
        }
    }
}
