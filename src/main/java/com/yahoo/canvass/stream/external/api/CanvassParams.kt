package com.yahoo.canvass.stream.external.api

import android.text.SpannableString
import com.yahoo.canvass.stream.data.entity.message.Author
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.ui.view.enums.ScreenName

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

    /** The message whose replies the stream shows; none for a context's stream. */
    var replyToMessage: Message? = null
    /** The commenter whose profile a profile screen shows. */
    var profileAuthor: Author? = null
    /** Whether the stream lets the reader write (a reply). */
    var enableEditMode: Boolean = false
    var screenName: ScreenName = ScreenName.COMMENTS
    /** What a shared comment carries besides its text; none: the library's texts. */
    var canvassShareContent: CanvassShareContent? = null
    /** The host's own share sheet; none: the system chooser. */
    var customShareSheetAction: CustomShareSheetAction? = null
    /** Told when the reader closes the stream's notice of the move to the new conversation; none: no notice. */
    var openWebMigrationNoticeClickListener: OpenWebMigrationNoticeClickListener? = null
    /** Whether the carousel's cards show their footer (votes and replies). */
    var carouselShowCardFooter: Boolean = true

    companion object {
        /** A copy of [params], whose fields can be set without changing [params]. */
        @JvmStatic
        fun clone(params: CanvassParams): CanvassParams {
            val builder = Builder()
                .contextId(params.contextId)
                .contextUrl(params.contextUrl)
                .namespace(params.namespace)
                .carouselItemLimit(params.carouselItemLimit)
                .enableCarouselViewAll(params.enableCarouselViewAll)
                .unionWithTags(params.unionWithTags)
                .intersectionWithTags(params.intersectionWithTags)
                .region(params.region)
                .lang(params.lang)
            builder.customGuidelinesText = params.customGuidelinesText
            return CanvassParams(builder).also {
                it.replyToMessage = params.replyToMessage
                it.profileAuthor = params.profileAuthor
                it.enableEditMode = params.enableEditMode
                it.screenName = params.screenName
                it.canvassShareContent = params.canvassShareContent
                it.customShareSheetAction = params.customShareSheetAction
                it.openWebMigrationNoticeClickListener = params.openWebMigrationNoticeClickListener
                it.carouselShowCardFooter = params.carouselShowCardFooter
            }
        }
    }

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
