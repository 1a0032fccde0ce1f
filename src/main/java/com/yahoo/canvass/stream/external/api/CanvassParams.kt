package com.yahoo.canvass.stream.external.api

import android.text.SpannableString

/**
 * What one comments stream shows: the article (context) its messages belong to, the namespace of
 * the comments service, the carousel settings, the tag filters and the reader's region/language.
 */
class CanvassParams private constructor(builder: Builder) {
    var contextId: String = builder.contextId
    val contextUrl: String? = builder.contextUrl
    val namespace: String = builder.namespace
    val carouselItemLimit: Int = builder.carouselItemLimit
    val enableCarouselViewAll: Boolean = builder.enableCarouselViewAll
    val unionWithTags: List<String> = builder.unionWithTags
    val intersectionWithTags: List<String> = builder.intersectionWithTags
    val region: String? = builder.region
    val lang: String? = builder.lang
    val customGuidelinesText: SpannableString? = builder.customGuidelinesText

    class Builder {
        internal var contextId: String = ""
        internal var contextUrl: String? = null
        internal var namespace: String = ""
        internal var carouselItemLimit: Int = 0
        internal var enableCarouselViewAll: Boolean = false
        internal var unionWithTags: List<String> = emptyList()
        internal var intersectionWithTags: List<String> = emptyList()
        internal var region: String? = null
        internal var lang: String? = null
        internal var customGuidelinesText: SpannableString? = null

        fun contextId(contextId: String) = apply { this.contextId = contextId }
        fun contextUrl(contextUrl: String?) = apply { this.contextUrl = contextUrl }
        fun namespace(namespace: String) = apply { this.namespace = namespace }
        fun carouselItemLimit(limit: Int) = apply { this.carouselItemLimit = limit }
        fun enableCarouselViewAll(enable: Boolean) = apply { this.enableCarouselViewAll = enable }
        fun unionWithTags(tags: List<String>) = apply { this.unionWithTags = tags }
        fun intersectionWithTags(tags: List<String>) = apply { this.intersectionWithTags = tags }
        fun region(region: String?) = apply { this.region = region }
        fun lang(lang: String?) = apply { this.lang = lang }
        fun customGuidelinesText(text: SpannableString) = apply { this.customGuidelinesText = text }

        /** A stream belongs to one context in one namespace: both must be given. */
        fun build(): CanvassParams {
            require(contextId.isNotBlank()) { "contextId is required" }
            require(namespace.isNotBlank()) { "namespace is required" }
            return CanvassParams(this)
        }
    }
}
