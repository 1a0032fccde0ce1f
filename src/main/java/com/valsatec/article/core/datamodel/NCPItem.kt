package com.valsatec.article.core.datamodel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/**
 * One article record as parsed by Gson from JSON. requestId is transient, so Gson neither reads
 * nor writes it; it keeps its default unless assigned in code, yet it still counts in equals and
 * hashCode.
 */
data class NCPItem(
        @SerializedName("content")
        val content: Content = Content(),
		@SerializedName("contentType")
		val contentType: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("type")
        val type: String = "",
        @Transient
        var requestId: String = ""
) {
    /**
     * Properties are var where validateData may replace them. Gson fills fields by reflection, so
     * a JSON null can leave a non-null-typed property holding null; validateData repairs that.
     */
    data class Content(
            @SerializedName("ampUrl")
            val ampUrl: String? = "",
            @SerializedName("author")
            var author: Author = Author(),
            @SerializedName("authors")
            var authors: List<AuthorStruct> = emptyList(),
            @SerializedName("structuredSummary")
            var structuredSummary: StructuredSummary = StructuredSummary(),
            @SerializedName("body")
            var body: CaasContent = CaasContent(),
            @SerializedName("canonicalUrl")
            var canonicalUrl: CanonicalUrl? = CanonicalUrl(),
            @SerializedName("clickThroughUrl")
            var clickThroughUrl: ClickThroughUrl? = ClickThroughUrl(),
            @SerializedName("hideAdTypes")
            val hideAdTypes: List<String> = emptyList(),
            @SerializedName("contentType")
            val contentType: String = "",
            @SerializedName("description")
            val description: String = "",
            @SerializedName("id")
            val id: String = "",
            @SerializedName("provider")
            var provider: Provider = Provider(),
            @SerializedName("providerContentUrl")
            val providerContentUrl: String? = "",
            @SerializedName("pubDate")
            val pubDate: String = "",
            @SerializedName("readingMeta")
            var readingMeta: ReadingTime = ReadingTime(),
            @SerializedName("slides")
            var slides: Slides = Slides(),
            @SerializedName("summary")
            val summary: String = "",
            @SerializedName("tags")
            val tags: List<String> = emptyList(),
            @SerializedName("thumbnail")
            val thumbnail: Image = Image(),
            @SerializedName("title")
            val title: String = "",
            @SerializedName("finance")
            var finance: JsonObject? = null,
            @SerializedName("isHosted")
            val isHosted: Boolean = true,
            @SerializedName("liveBlogStatus")
            val liveBlogStatus: String = "",
            @SerializedName("editorialTags")
            val editorialTags: List<String> = emptyList(),
            @SerializedName("xrayMeta")
            var xrayData: List<XRayItem> = emptyList(),
            @SerializedName("audios")
            var audios: List<Audio> = emptyList(),
            @SerializedName("readMoreList")
            var readMoreList: String = "",
            @SerializedName("commentsAllowed")
            val commentsAllowed: Boolean = false,
            @SerializedName("displayTime")
            val displayTime: String = "",
            @SerializedName("adMeta")
            var adMeta: JsonObject? = null,
            @SerializedName("isOpinion")
            val isOpinion: Boolean = false,
            @SerializedName("subheadline")
            val subheadline: String = "",
            @SerializedName("previewUrl")
            var previewUrl: String? = null,
            @SerializedName("presentation")
            var presentation: String? = "",
            @SerializedName("heroModule")
            val heroModule: HeroModule? = HeroModule(),
            @SerializedName("isCreatorContent")
            val isCreatorContent: Boolean = false,
            @SerializedName("commerceAffiliateStat")
            val commerceAffiliateStat: CommerceAffiliateStat = CommerceAffiliateStat(),
            @SerializedName("commerceArticleType")
            val commerceArticleType: String? = null
    )

    /**
     * Two items with the same content, contentType, id and type but different requestId are not
     * equal.
     */
    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NCPItem) return false
        if (content != other.content) return false
        if (contentType != other.contentType) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (requestId != other.requestId) return false

        return true
    }

    @Override
    override fun hashCode(): Int {
        // Combines the same five fields that equals compares, with the usual 31 multiplier, so
        // equal items always get equal hash codes.
        var result = content.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + requestId.hashCode()
        return result
    }

    @Override
    override fun toString(): String {
        return "NCPItem(content=$content, contentType=$contentType, id=$id, type=$type, requestId=$requestId)"
    }

    /**
     * It validates NCP item and fill the missing properties with default data.
     */
    fun validateData() {
        // At the moment if we detect a null/missing object, we're just going to create a blank to avoid NPE exceptions.

        // Authors
        if (content.author == null) {
            // Every step only fills what is null, so calling validateData a second time changes
            // nothing.
            content.author = Content.Author()
        }
        // Runs after the author check so the image default lands on a real object; otherwise the
        // safe call would skip it.
        if (content.author?.image == null) {
            content.author?.image = Content.Image()
        }

        /**
         * Drop author entries that have no author.
         */
        content.authors.takeIf { !it.isNullOrEmpty() }?.let {
            // Only runs for a non-empty list; a null or empty list is left as it is. Entries with
            // a null author are dropped and the rest keep their order.
            content.authors = it.filter { authorStruct ->
                authorStruct.author != null
            }
        }

        // End: Authors

        // Structured Summary
        if (content.structuredSummary == null) {
            content.structuredSummary = Content.StructuredSummary()
        }
        // End: Structured Summary

        // Body + bodyData

        if (content.body == null) {
            // Added here so no issues when checking properties in the bodyData
            content.body = Content.CaasContent()
        }
        // Each level is filled before its child is checked, so every safe call below reaches a
        // real object; reordering these would leave deeper defaults unset.
        if (content.body?.bodyData == null) {
            content.body?.bodyData = Content.BodyData()
        }
        if (content.body?.bodyData?.partnerData == null) {
            content.body?.bodyData?.partnerData = Content.PartnerData()
        }
        if (content.body?.bodyData?.partnerData?.videoEnrichment == null) {
            content.body?.bodyData?.partnerData?.videoEnrichment = Content.VideoEnrichment()
        }
        if (content.body?.bodyData?.partnerData?.cover == null) {
            content.body?.bodyData?.partnerData?.cover = Content.CoverData()
        }
        if (content.body?.bodyData?.partnerData?.cover?.image == null) {
            content.body?.bodyData?.partnerData?.cover?.image = Content.Image()
        }

        // End: Body + bodyData

        // Canonical URL

        if (content.canonicalUrl == null) {
            content.canonicalUrl = Content.CanonicalUrl()
        }

        // End: Canonical URL

        // Click through URL
        if (content.clickThroughUrl == null) {
            content.clickThroughUrl = Content.ClickThroughUrl()
        }
        // End: Click through URL

        // Provider
        if (content.provider == null) {
            content.provider = Content.Provider()
        }
        // No safe call here, so this relies on the provider check above having run first; moving
        // it earlier would throw on a null provider.
        if (content.provider.lightLogo == null) {
            content.provider.lightLogo = Content.Image()
        }
        if (content.provider.darkLogo == null) {
            content.provider.darkLogo = Content.Image()
        }
        // End: Provider

        if (content.readingMeta == null) {
            content.readingMeta = Content.ReadingTime()
        }

        // Lists get an empty list rather than null so callers can iterate without checks.
        if (content.xrayData == null) {
            content.xrayData = emptyList()
        }

        if (content.audios == null) {
            content.audios = emptyList()
        }

        if (content.slides == null) {
            content.slides = Content.Slides()
        }

        // presentation is nullable by type, yet a null is normalized to "", matching its default.
        if (content.presentation == null) {
            content.presentation = ""
        }

        // By now provider is never null, so this always fills a missing logo.
        if (content.provider?.logo == null) {
            content.provider?.logo = Content.Image()
        }
    }

}
