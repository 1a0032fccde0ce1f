package com.valsatec.article.core.datamodel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Gson creates this through the no-arg constructor, so a key missing from the JSON keeps the
 * default shown. A key sent as JSON null still writes null into the field.
 */
class NCPItem {
    @SerializedName("contentType")
    private val contentType: String = ""

    /**
     * These keys sit at the top level, so they do not collide with the same key names inside
     * Content.
     */
    @SerializedName("id")
    private val id: String = ""

    /**
     * Nested but not inner, so Gson can build it without an NCPItem instance.
     */
    class Content {
        @SerializedName("author")
        var author: Author = Author()

        @SerializedName("body")
        var body: CaasContent = CaasContent()

        @SerializedName("provider")
        var provider: Provider = Provider()

        @SerializedName("readingMeta")
        var readingMeta: ReadingTime = ReadingTime()

        @SerializedName("slides")
        var slides: Slides = Slides()

        @SerializedName("structuredSummary")
        var structuredSummary: StructuredSummary = StructuredSummary()

        /**
         * The JSON key differs from the property name, so renaming the property does not change
         * the wire format.
         */
        @SerializedName("xrayMeta")
        var xrayData: List<XRayItem> = emptyList()

        @SerializedName("audios")
        var audios: List<Audio> = emptyList()

        /**
         * The private vals are only ever set by Gson through reflection. In this class they are
         * read only by hashCode and toString.
         */
        @SerializedName("heroModule")
        private val heroModule: HeroModule? = null

        @SerializedName("authors")
        var authors: List<AuthorStruct> = emptyList()

        @SerializedName("readMoreList")
        var readMoreList: String = ""

        @SerializedName("canonicalUrl")
        var canonicalUrl: CanonicalUrl? = null

        @SerializedName("clickThroughUrl")
        var clickThroughUrl: ClickThroughUrl? = null

        @SerializedName("finance")
        var finance: JsonObject? = null

        @SerializedName("adMeta")
        var adMeta: JsonObject? = null

        @SerializedName("previewUrl")
        var previewUrl: String? = null

        @SerializedName("presentation")
        var presentation: String? = null

        @SerializedName("thumbnail")
        val thumbnail: Image = Image()

        @SerializedName("tags")
        val tags: List<String> = emptyList()

        @SerializedName("title")
        val title: String = ""

        @SerializedName("subheadline")
        private val subheadline: String = ""

        @SerializedName("summary")
        private val summary: String = ""

        @SerializedName("isHosted")
        val isHosted: Boolean = false

        @SerializedName("isOpinion")
        val isOpinion: Boolean = false

        @SerializedName("isCreatorContent")
        val isCreatorContent = false

        @SerializedName("liveBlogStatus")
        private val liveBlogStatus: String = ""

        @SerializedName("editorialTags")
        private val editorialTags: List<String> = emptyList()

        @SerializedName("hideAdTypes")
        private val hideAdTypes: List<String> = emptyList()

        @SerializedName("contentType")
        private val contentType: String = ""

        @SerializedName("displayTime")
        private val displayTime: String = ""

        @SerializedName("pubDate")
        private val pubDate: String = ""

        @SerializedName("ampUrl")
        private val ampUrl: String? = null

        @SerializedName("id")
        private val id: String = ""

        @SerializedName("description")
        private val description: String = ""

        @SerializedName("providerContentUrl")
        private val providerContentUrl: String? = null

        @SerializedName("commentsAllowed")
        private val commentsAllowed = false

        @SerializedName("commerceArticleType")
        private val commerceArticleType: String? = null

        @SerializedName("commerceAffiliateStat")
        private val commerceAffiliateStat: CommerceAffiliateStat = CommerceAffiliateStat()

        data class Audio(@SerializedName("id") val id: String = "")

        /**
         * Each field is nullable with a "" default. The "" applies only when the key is absent,
         * and an explicit null stays null.
         */
        data class Author(
            @SerializedName(value = "byline") var byline: String? = "",
            @SerializedName(value = "displayName") var displayName: String? = "",
            @SerializedName("description") var description: String? = "",
            @SerializedName("facebookId") var facebookId: String? = "",
            @SerializedName(value = "image") var image: Image? = Image()
        )

        data class AuthorStruct(@SerializedName(value = "author") var author: Author = Author())

        /**
         * Folds every field with the usual multiply-by-31 scheme, so field order changes the
         * result. Null fields add 0, and a Boolean adds 1231 or 1237. If ampUrl is null, result
         * starts at 0 and becomes author.hashCode() after the next step. A field added to Content
         * must be added here and in toString. Because the hash reads var fields, changing one
         * after the object is placed in a hash-based set or map changes its hash.
         */
        override fun hashCode(): Int {
            var result = ampUrl?.hashCode() ?: 0
            result = 31 * result + author.hashCode()
            result = 31 * result + authors.hashCode()
            result = 31 * result + structuredSummary.hashCode()
            result = 31 * result + body.hashCode()
            result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
            result = 31 * result + (clickThroughUrl?.hashCode() ?: 0)
            result = 31 * result + hideAdTypes.hashCode()
            result = 31 * result + contentType.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + provider.hashCode()
            result = 31 * result + (providerContentUrl?.hashCode() ?: 0)
            result = 31 * result + pubDate.hashCode()
            result = 31 * result + readingMeta.hashCode()
            result = 31 * result + slides.hashCode()
            result = 31 * result + summary.hashCode()
            result = 31 * result + tags.hashCode()
            result = 31 * result + thumbnail.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + (finance?.hashCode() ?: 0)
            result = 31 * result + isHosted.hashCode()
            result = 31 * result + liveBlogStatus.hashCode()
            result = 31 * result + editorialTags.hashCode()
            result = 31 * result + xrayData.hashCode()
            result = 31 * result + audios.hashCode()
            result = 31 * result + readMoreList.hashCode()
            result = 31 * result + commentsAllowed.hashCode()
            result = 31 * result + displayTime.hashCode()
            result = 31 * result + (adMeta?.hashCode() ?: 0)
            result = 31 * result + isOpinion.hashCode()
            result = 31 * result + subheadline.hashCode()
            result = 31 * result + (previewUrl?.hashCode() ?: 0)
            result = 31 * result + (presentation?.hashCode() ?: 0)
            result = 31 * result + (heroModule?.hashCode() ?: 0)
            result = 31 * result + isCreatorContent.hashCode()
            result = 31 * result + commerceAffiliateStat.hashCode()
            result = 31 * result + (commerceArticleType?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists the fields in the same order as hashCode so the two stay easy to compare.
         */
        override fun toString(): String {
            return "Content(ampUrl=$ampUrl, author=$author, authors=$authors, structuredSummary=$structuredSummary, body=$body, canonicalUrl=$canonicalUrl, clickThroughUrl=$clickThroughUrl, hideAdTypes=$hideAdTypes, contentType=$contentType, description=$description, id=$id, provider=$provider, providerContentUrl=$providerContentUrl, pubDate=$pubDate, readingMeta=$readingMeta, slides=$slides, summary=$summary, tags=$tags, thumbnail=$thumbnail, title=$title, finance=$finance, isHosted=$isHosted, liveBlogStatus=$liveBlogStatus, editorialTags=$editorialTags, xrayData=$xrayData, audios=$audios, readMoreList=$readMoreList, commentsAllowed=$commentsAllowed, displayTime=$displayTime, adMeta=$adMeta, isOpinion=$isOpinion, subheadline=$subheadline, previewUrl=$previewUrl, presentation=$presentation, heroModule=$heroModule, isCreatorContent=$isCreatorContent, commerceAffiliateStat=$commerceAffiliateStat, commerceArticleType=$commerceArticleType)"
        }
    }

}
