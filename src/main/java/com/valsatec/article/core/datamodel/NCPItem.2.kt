package com.valsatec.article.core.datamodel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class NCPItem (
    @SerializedName("contentType")
    val contentType: String,
    @SerializedName("id")
    val id: String
) {
    /**
     * A plain nested class holds no reference to an NCPItem and is parsed on its own. Note that
     * "xrayMeta" is read into xrayData. finance and adMeta stay raw JsonObject values and may be
     * null. The var properties can be reassigned after parsing.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    data class Content(
        @SerializedName("ampUrl")
        val ampUrl: String?,
        @SerializedName("author")
        var author: Author,
        @SerializedName("authors")
        var authors: List<AuthorStruct>,
        @SerializedName("structuredSummary")
        var structuredSummary: StructuredSummary,
        @SerializedName("body")
        var body: CaasContent,
        @SerializedName("canonicalUrl")
        var canonicalUrl: CanonicalUrl?,
        @SerializedName("clickThroughUrl")
        var clickThroughUrl: ClickThroughUrl?,
        @SerializedName("hideAdTypes")
        val hideAdTypes: List<String>,
        @SerializedName("contentType")
        val contentType: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("provider")
        var provider: Provider,
        @SerializedName("providerContentUrl")
        val providerContentUrl: String?,
        @SerializedName("pubDate")
        val pubDate: String,
        @SerializedName("readingMeta")
        var readingMeta: ReadingTime,
        @SerializedName("slides")
        var slides: Slides,
        @SerializedName("summary")
        val summary: String,
        @SerializedName("tags")
        val tags: List<String>,
        @SerializedName("thumbnail")
        val thumbnail: Image,
        @SerializedName("title")
        val title: String,
        @SerializedName("finance")
        var finance: JsonObject?,
        @SerializedName("isHosted")
        val isHosted: Boolean,
        @SerializedName("liveBlogStatus")
        val liveBlogStatus: String,
        @SerializedName("editorialTags")
        val editorialTags: List<String>,
        @SerializedName("xrayMeta")
        var xrayData: List<XRayItem>,
        @SerializedName("audios")
        var audios: List<Audio>,
        @SerializedName("readMoreList")
        var readMoreList: String,
        @SerializedName("commentsAllowed")
        val commentsAllowed: Boolean,
        @SerializedName("displayTime")
        val displayTime: String,
        @SerializedName("adMeta")
        var adMeta: JsonObject?,
        @SerializedName("isOpinion")
        val isOpinion: Boolean,
        @SerializedName("subheadline")
        val subheadline: String,
        @SerializedName("previewUrl")
        var previewUrl: String?,
        @SerializedName("presentation")
        var presentation: String?,
        @SerializedName("heroModule")
        val heroModule: HeroModule?,
        @SerializedName("isCreatorContent")
        val isCreatorContent: Boolean,
        @SerializedName("commerceAffiliateStat")
        val commerceAffiliateStat: CommerceAffiliateStat,
        @SerializedName("commerceArticleType")
        val commerceArticleType: String?
    )
}
