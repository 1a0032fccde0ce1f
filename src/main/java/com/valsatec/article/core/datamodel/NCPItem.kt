/*
 * Models one feed item as parsed by Gson: an outer envelope holding ids, a type and a Content tree
 * whose nested classes match the JSON objects for authors, body markup, provider branding, images,
 * slides and related metadata. Every constructor parameter has a default, so on the JVM Kotlin
 * emits a no-argument constructor that Gson can use, then fields are overwritten from the JSON. An
 * explicit JSON null can still land in a property typed as non-null. validateData walks the tree
 * after parsing and replaces such nulls with blank instances, parent before child, so later reads
 * of nested objects don't throw. The body subtree classes are Parcelable, while Content itself is
 * not.
 */
package com.valsatec.article.core.datamodel

import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient
import kotlinx.parcelize.Parcelize

/**
 * requestId is a JVM transient field, so Gson skips it when reading and writing; it stays empty
 * unless assigned afterwards. The hand-written equals and hashCode below include it, so two items
 * parsed from the same JSON compare unequal once they carry different request ids.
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
     * Properties are var wherever validateData replaces them, since a val can't be reassigned.
     * equals is generated over all constructor properties, but hashCode and toString are written
     * by hand below. A new property must be added to both by hand, or it will still affect
     * equality while being left out of hashing and printing.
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
    ) {

        data class Audio(@SerializedName("id") val id: String = "")

        // Each field is nullable with a non-null default, so a missing key and an explicit null
        // differ: a missing image keeps a blank Image, while "image": null gives null. Of these
        // fields, validateData restores only image.
        data class Author(
            @SerializedName(value = "byline") var byline: String? = "",
            @SerializedName(value = "displayName") var displayName: String? = "",
            @SerializedName("description") var description: String? = "",
            @SerializedName("facebookId") var facebookId: String? = "",
            @SerializedName(value = "image") var image: Image? = Image()
        )

        // Wraps an Author under the "author" key; validateData drops entries whose author parsed
        // as null.
        data class AuthorStruct(@SerializedName(value = "author") var author: Author = Author())

        // Folds every constructor property, in declaration order, into a running value: multiply
        // by 31, then add the next hash. Nullable properties add 0 when null; non-null-typed ones
        // are hashed directly. Because the list matches the generated equals, equal Contents hash
        // equally.
        override fun hashCode(): Int {
            /**
             * Seed value. For example, with ampUrl null, result starts at 0, and the next line
             * gives 31 * 0 + author.hashCode(). Reordering lines changes every hash.
             */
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

        // Prints the same properties in the same order as hashCode; nested objects print through
        // their own data-class toString.
        override fun toString(): String {
            return "Content(ampUrl=$ampUrl, author=$author, authors=$authors, structuredSummary=$structuredSummary, body=$body, canonicalUrl=$canonicalUrl, clickThroughUrl=$clickThroughUrl, hideAdTypes=$hideAdTypes, contentType=$contentType, description=$description, id=$id, provider=$provider, providerContentUrl=$providerContentUrl, pubDate=$pubDate, readingMeta=$readingMeta, slides=$slides, summary=$summary, tags=$tags, thumbnail=$thumbnail, title=$title, finance=$finance, isHosted=$isHosted, liveBlogStatus=$liveBlogStatus, editorialTags=$editorialTags, xrayData=$xrayData, audios=$audios, readMoreList=$readMoreList, commentsAllowed=$commentsAllowed, displayTime=$displayTime, adMeta=$adMeta, isOpinion=$isOpinion, subheadline=$subheadline, previewUrl=$previewUrl, presentation=$presentation, heroModule=$heroModule, isCreatorContent=$isCreatorContent, commerceAffiliateStat=$commerceAffiliateStat, commerceArticleType=$commerceArticleType)"
        }


        // Sits under the body's "data" key. It is Parcelable like everything below it, because
        // @Parcelize needs each property type to be parcelable too. The chain runs CaasContent,
        // BodyData, PartnerData, then VideoEnrichment, Slot, CoverData, Image, Resolution and
        // NativeModule.
        @Parcelize
        data class BodyData(@SerializedName("partnerData") var partnerData: PartnerData = PartnerData()) : Parcelable

        // BrandUrl, CanonicalUrl and ClickThroughUrl share the same four fields but are distinct
        // types, so one can't be passed where another is expected.
        data class BrandUrl(@SerializedName("lang") val lang: String = "",
                            @SerializedName("region") val region: String = "",
                            @SerializedName("site") val site: String = "",
                            @SerializedName("url") val url: String = "")

        // Root of the parcelable body subtree: the "markup" string plus the "data" object, which
        // is read into bodyData.
        @Parcelize
        data class CaasContent(@SerializedName("markup") var markup: String = "", @SerializedName("data") var bodyData: BodyData = BodyData()) : Parcelable

        data class CallToAction(@SerializedName("target") val target: String = "", @SerializedName("type") val type: String = "")

        // Content holds this as a nullable property; validateData puts a blank instance in place
        // of a null.
        data class CanonicalUrl(@SerializedName("lang") val lang: String = "",
                                @SerializedName("region") val region: String = "",
                                @SerializedName("site") val site: String = "",
                                @SerializedName("url") val url: String = "")

        data class ClickThroughUrl(@SerializedName("lang") val lang: String = "",
                                   @SerializedName("region") val region: String = "",
                                   @SerializedName("site") val site: String = "",
                                   @SerializedName("url") val url: String = "")

        // When the key is absent the count is 0, so absent and zero can't be told apart.
        data class CommerceAffiliateStat(@SerializedName("yahooLinkCount") val yahooLinkCount: Int = 0)

        // Holds the cover image for PartnerData; validateData fills a null image with a blank one.
        @Parcelize
        data class CoverData (
            @SerializedName("image")
            var image: Image = Image()
        ) : Parcelable

        // Every field is nullable, and Content.heroModule itself is nullable and is not touched by
        // validateData, so readers have to handle null at both levels.
        data class HeroModule (@SerializedName("darkBackground")  var darkBackground: Boolean? = false,
                               @SerializedName("headlinePosition")  var headlinePosition: String? = "",
                               @SerializedName("type")    var type: String? = ""
        )

        // The JSON keys "data", "id" and "type" map to moduleData, moduleId and moduleType. All
        // default to null rather than empty values.
        @Parcelize
        data class NativeModule(
            @SerializedName("data")
            val moduleData: NativeModuleData? = null,
            @SerializedName("id")
            val moduleId: String? = null,
            @SerializedName("type")
            val moduleType: String? = null
        ) : Parcelable


        // Used as the default for many image fields; each default expression builds a new
        // instance, so no two defaults share an object. Missing dimensions read as 0. altText and
        // originalUrl are var and can be replaced after parsing.
        @Parcelize
        data class Image(@SerializedName("altText")
                         var altText : String = "",
                         @SerializedName("caption")
                         val caption: String = "",
                         @SerializedName("headline")
                         val headline: String = "",
                         @SerializedName("originalHeight")
                         val originalHeight: Int = 0,
                         @SerializedName("originalUrl")
                         var originalUrl: String = "",
                         @SerializedName("originalWidth")
                         val originalWidth: Int = 0,
                         @SerializedName("resolutions")  var resolutions: List<Resolution> = listOf<Resolution>()):Parcelable

        /**
         * Native module data, identified by its id.
         */

        @Parcelize
        data class NativeModuleData(
                @SerializedName("id")
                val id: String? = null
        ) : Parcelable

        /**
         * An implementation that contains partner specific metadata.
         */

        @Parcelize
        data class PartnerData(

                @SerializedName("video_enrichment")
                var videoEnrichment: VideoEnrichment = VideoEnrichment(),

                @SerializedName("slots")
                val slots: List<Slot>? = null,

                @SerializedName("cover")
                var cover: CoverData = CoverData(),

                @SerializedName("lastModifiedTime")
                val lastModifiedTime: String = "",

                @SerializedName("url")
                var url: String = "",

                @SerializedName("totalBlogPostCount")
                val totalBlogPostCount: Int? = null,

                @SerializedName("mostRecentPostUUID")
                val mostRecentPostUUID: String? = null,

                @SerializedName("nativeModules")
                val nativeModules: List<NativeModule>? = null
        ) : Parcelable

        // Carries three logo images; validateData replaces lightLogo, darkLogo and logo when Gson
        // left them null, since all three are var.
        data class Provider(
            @SerializedName("displayName") val displayName: String = "",
            @SerializedName("id") val id: String = "",
            @SerializedName("lightLogo") var lightLogo: Image = Image(),
            @SerializedName("darkLogo") var darkLogo: Image = Image(),
            @SerializedName("url") val url: String = "",
            @SerializedName("providerBrand") val providerBrand: ProviderBrand = ProviderBrand(),
            @SerializedName("logo") var logo: Image = Image(),
            @SerializedName("sourceId") var sourceId: String = "")

        // The nested lists default to listOf(), and the images and brandUrl default to blank
        // instances, when their keys are absent.
        data class ProviderBrand(
            @SerializedName("displayName") val displayName: String = "",
            @SerializedName("description") val description: String = "",
            @SerializedName("isCreator") val isCreator: Boolean = false,
            @SerializedName("callToActionEnabled") val callToActionEnabled: Boolean = false,
            @SerializedName("callToActions") val callToActions: List<CallToAction> = listOf(),
            @SerializedName("logoImage") val logoImage: Image = Image(),
            @SerializedName("coverImage") val coverImage: Image = Image(),
            @SerializedName("sameAsAuthor") val sameAsAuthor: Boolean = false,
            @SerializedName("state") val state: String = "",
            @SerializedName("brandId") val brandId: String = "",
            @SerializedName("brandUrl") val brandUrl: BrandUrl = BrandUrl(),
            @SerializedName("secondaryTypes") val secondaryTypes: List<String> = listOf(),
            @SerializedName("socialAliases") val socialAliases: List<SocialAlias> = listOf())

        // totalCount is read from its own key, separate from slideItems, and defaults to 0 when
        // absent.
        data class Slides(
                @SerializedName("pagination")
                val pagination: Pagination = Pagination(),
                @SerializedName("slideItems")
                val slideItems: List<SlideItem> = emptyList(),
                @SerializedName("totalCount")
                val totalCount: Int = 0
        ) {
            // start is nullable, so an absent start stays null instead of 0.
            data class Pagination(
                    @SerializedName("start")
                    val start: Int? = null
            )

            // The JSON "image" key maps to itemImage, which is internal and so visible only inside
            // its own module.
            data class SlideItem(
                    @SerializedName("id")
                    val id: String = "",
                    @SerializedName("contentType")
                    val contentType: String = "",
                    @SerializedName("caption")
                    val caption: String = "",
                    @SerializedName("headline")
                    val headline: String = "",
                    @SerializedName("image")
                    internal val itemImage: Image = Image()
            )
        }

        // The JSON key "wpm200" is read into readingSeconds, which defaults to 0.
        @Parcelize
        data class ReadingTime(
                @SerializedName("wpm200") var readingSeconds: Int = 0
        ) : Parcelable

        // One rendition of an Image, with its own size, tag and url.
        @Parcelize
        data class Resolution(
                @SerializedName("height")
                val height: Int = 0,
                @SerializedName("tag")
                val tag: String = "",
                @SerializedName("url")
                val url: String = "",
                @SerializedName("width")
                val width: Int = 0
        ) : Parcelable

        @Parcelize
        data class Slot(
                @SerializedName("id")
                val id: String? = null
        ) : Parcelable

        data class SocialAlias(
                @SerializedName("handle")
                val handle: String = "",
                @SerializedName("type")
                val type: String = ""
        )

        // All fields are nullable. The singular JSON keys "sportsPlayerId" and "sportsLeagueId"
        // map to list properties, so Gson expects arrays under them. cryptoTradeable defaults to
        // null, while the string fields default to "".
        data class XRayItem(
            @SerializedName("namespace")
            var namespace: String? = "",
            @SerializedName("id")
            var id: String? = "",
            @SerializedName("type")
            var type: String? = "",
            @SerializedName("subType")
            var subType: String? = "",
            @SerializedName("longName")
            var longName: String? = "",
            @SerializedName("shortName")
            var shortName: String? = "",
            @SerializedName("sportsPlayerId")
            var sportsPlayerIds: List<String>? = listOf(),
            @SerializedName("sportsLeagueId")
            val sportsLeagueIds: List<String>? = listOf(),
            @SerializedName("image")
            var image: Image? = Image(),
            @SerializedName("cryptoTradeable")
            var cryptoTradeable: Boolean? = null,
            @SerializedName("fromCurrency")
            var fromCurrency: String? = ""
        )

        // One typed entry of a StructuredSummary, as a type/value pair of strings.
        @Parcelize
        data class SummaryContent(
            @SerializedName("type")
            val type: String = "",
            @SerializedName("value")
            val value: String = ""
        ) : Parcelable

        // Default instance used by validateData when the summary object is null.
        data class StructuredSummary(
            @SerializedName("summaries")
            var summaries: List<SummaryContent> = listOf(),
            @SerializedName("source")
            var source: String = ""
        )

        // Parcelable leaf under PartnerData; validateData fills it in when null.
        @Parcelize
        data class VideoEnrichment(
            @SerializedName("uuid")
            val uuid: String = ""
        ) : Parcelable
    }

    /**
     * Compares the five constructor properties in turn and returns false at the first difference.
     * The content check uses Content's generated equals, which compares the whole nested tree.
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

        // Only reached when all five properties match.
        return true
    }

    /**
     * Uses the same 31-multiplier fold over the same five properties as equals, so equal items
     * hash equally. content.hashCode() walks the entire Content tree on every call.
     */
    @Override
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + requestId.hashCode()
        return result
    }

    /**
     * Embeds Content's full toString, so the result includes every nested property.
     */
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
            // author is typed non-null, so this branch matters only when Gson has written a null
            // there. The blank Author has "" strings and a blank image.
            content.author = Content.Author()
        }
        // Runs after the step above, so author is non-null here; this covers an existing author
        // whose image parsed as null.
        if (content.author?.image == null) {
            content.author?.image = Content.Image()
        }

        /**
         * Drop author entries that have no author.
         */
        content.authors.takeIf { !it.isNullOrEmpty() }?.let {
            // Keeps only entries with an author. For example, [A(author=x), A(author=null)]
            // becomes [A(author=x)]. An empty list is left as it is, and so is a list that Gson
            // set to null, because takeIf returns null for it and let never runs.
            content.authors = it.filter { authorStruct ->
                authorStruct.author != null
            }
        }

        // End: Authors

        // Structured Summary
        if (content.structuredSummary == null) {
            // Replaces a null summary with an empty summaries list and an empty source.
            content.structuredSummary = Content.StructuredSummary()
        }
        // End: Structured Summary

        // Body + bodyData

        if (content.body == null) {
            // Added here so no issues when checking properties in the bodyData
            content.body = Content.CaasContent()
        }
        // Each level is filled before the one below it, because a ?. chain skips the assignment
        // when a parent is null. For example, if body were still null, this assignment would do
        // nothing.
        if (content.body?.bodyData == null) {
            content.body?.bodyData = Content.BodyData()
        }
        if (content.body?.bodyData?.partnerData == null) {
            // A freshly built PartnerData already carries its own VideoEnrichment and CoverData.
            // The next checks only act when the JSON gave an explicit null inside an existing
            // partnerData.
            content.body?.bodyData?.partnerData = Content.PartnerData()
        }
        if (content.body?.bodyData?.partnerData?.videoEnrichment == null) {
            content.body?.bodyData?.partnerData?.videoEnrichment = Content.VideoEnrichment()
        }
        if (content.body?.bodyData?.partnerData?.cover == null) {
            content.body?.bodyData?.partnerData?.cover = Content.CoverData()
        }
        // Deepest step: the cover image, which exists only after the cover check above has run.
        if (content.body?.bodyData?.partnerData?.cover?.image == null) {
            content.body?.bodyData?.partnerData?.cover?.image = Content.Image()
        }

        // End: Body + bodyData

        // Canonical URL

        if (content.canonicalUrl == null) {
            // canonicalUrl and clickThroughUrl have nullable types, so callers may still
            // null-check them, but after this step they hold at least a blank instance.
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
            // Must come before the lightLogo and darkLogo checks, which use a plain dot and would
            // throw if provider were null.
            content.provider = Content.Provider()
        }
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

        // The list fields are reset to empty lists rather than blank objects, so iteration over
        // them is a no-op.
        if (content.xrayData == null) {
            content.xrayData = emptyList()
        }

        if (content.audios == null) {
            content.audios = emptyList()
        }

        // A blank Slides has default pagination, no items and a totalCount of 0.
        if (content.slides == null) {
            content.slides = Content.Slides()
        }

        // presentation is declared nullable but is normalised to "" here, so readers after
        // validation see an empty string instead of null.
        if (content.presentation == null) {
            content.presentation = ""
        }

        // provider is non-null by this point because of the earlier check, so the ?. chain always
        // reaches the logo assignment.
        if (content.provider?.logo == null) {
            content.provider?.logo = Content.Image()
        }
    }

}
