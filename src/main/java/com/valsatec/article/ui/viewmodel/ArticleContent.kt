/*
 * ArticleContent holds one article's identity, text, media, publisher details, ad and commerce
 * metadata, and nested lists of related articles of the same type. An instance is made either by
 * calling the constructor directly or through the nested Builder. Each Builder setter stores one
 * value and returns the same builder, so calls can be chained, and a later call to the same setter
 * overwrites an earlier one. build() rejects a missing uuid or type, fills in a placeholder author
 * when none was given, and copies the stored values into a new ArticleContent, whose var
 * properties can still be changed after construction.
 */
package com.valsatec.article.ui.viewmodel

import com.valsatec.article.ui.enums.ArticleType
import kotlin.DeprecationLevel
import kotlin.jvm.JvmOverloads
import org.json.JSONObject

/**
 * As a data class, its equals, hashCode and copy use every constructor property, including the
 * nested story lists. uuid, type, title, summary, link, contentBody, publisher and videoUuid have
 * no defaults, so a direct constructor call must pass each of them, with null allowed only for the
 * nullable ones.
 */
data class ArticleContent(
	val uuid: String,
	val hideAdTypes: List<String> = listOf(),
	val type: ArticleType,
	val title: String?,
	val summary: String?,
	val image: ArticleImage? = null,
	val ampLink: String? = null,
	val link: String?,
	var contentBody: String?,
	val publisher: String?,
	val publisherImage: ArticleImage? = null,
	val publisherDarkImage: ArticleImage? = null,
	val publisherUrl: String? = null,
	val publishedAt: Long = 0L,
	val readTime: Int = 0,
	val videoUuid: String?,
	val videoRequestId: String? = null,
	val commentsAllowed: Boolean = false,
	val recirculationStories: List<ArticleContent> = listOf(),
	val readMoreStories: List<ArticleContent> = listOf(),
	val stockSymbols: String = "",
	var requestId: String? = "",
	val isHosted: Boolean = true,
	val isLive: Boolean = false,
	val lastModifiedTime: Long = 0L,
	val summaries: List<String> = listOf(),
	val publisherId: String? = null,
	// 360 specific
	val is360: Boolean = false,
	val authors: List<ArticleAuthor> = listOf(),
	var entities: List<ArticleXRayEntity>? = null,
	val audios: List<ArticleAudio> = listOf(),
	val readMoreListId: String? = null,
	var adMeta: JSONObject? = null,
	var slideshowImages: SlideshowImages? = null,
	var slots: List<ArticleSlot> = listOf(),
	var isOpinion: Boolean = false,
	var subheadline: String = "",
	val previewUrl: String? = null,
	var presentation: String? = "",
	var heroModule: HeroModule? = null,
	var updatedDateTime: Boolean = false,
	var sportsPrestigeImage: ArticleImage? = null,
	var isCreatorContent: Boolean = false,
	val commerceAffiliateStat: CommerceAffiliateStat? = null,
	val publisherProvider: PublisherProvider? = null,
	val commerceArticleType: String? = null,
	var postUuid: String? = null,
	val totalBlogPostCount: Int = 0,
	val mostRecentPostUUID: String? = null,
    val publisherLogo: ArticleImage? = null,
	val financeJsonObject: JSONObject? = null,
	val publisherSourceId: String? = null,
	val polls: List<ArticlePoll> = listOf()
) {

	// A builder keeps its state after build(), so calling build() again produces another article
	// from the same values, including any placeholder author written by the earlier call.
	class Builder {
		private var uuid: String? = null
		private var hideAdTypes: List<String> = listOf()
		private var type: ArticleType? = null
		private var title: String? = null
		private var ampLink: String? = null
		private var link: String? = null
		private var summary: String? = null
		private var contentBody: String? = null
		private var publisher: String? = null
		private var publishedAt: Long = 0L
		private var readTime: Int = 0
		private var videoUuid: String? = null
		private var commentsAllowed: Boolean = false
		private var image: ArticleImage? = null
		private var videoRequestId: String? = null
		private var recirculationStories: List<ArticleContent> = listOf()
		/**
		 * This is a val with no setter, so every article made by build() carries an empty
		 * readMoreStories list; only the constructor can supply one.
		 */
		private val readMoreStories: List<ArticleContent> = listOf()
		private var publisherImage: ArticleImage? = null
		private var publisherDarkImage: ArticleImage? = null
		private var publisherUrl: String? = null
		private var stockSymbols: String = ""
		/**
		 * This is non-null here and defaults to "", so a built article's requestId starts as ""
		 * rather than null, even though the property is nullable.
		 */
		private var requestId: String = ""
		private var isHosted: Boolean = true
		private var isLive: Boolean = false
		private var lastModifiedTime: Long = 0L
		private var summaries: List<String> = listOf()
		private var publisherId: String? = null
		// 360 specific
		private var is360: Boolean = false
		private var authors: List<ArticleAuthor> = listOf()
		/**
		 * Unlike the other lists, this defaults to null rather than to an empty list, and stays
		 * null unless entities() is called.
		 */
		private var entities: List<ArticleXRayEntity>? = null
		private var audios: List<ArticleAudio> = listOf()
		private var readMoreListId: String? = null
		private var adMeta: JSONObject? = null
		private var slideshowImages: SlideshowImages? = null
		private var slots: List<ArticleSlot> = listOf()
		private var polls: List<ArticlePoll> = listOf()
		private var isOpinion: Boolean = false
		private var subheadline: String = ""
		private var previewUrl: String? = null
		/**
		 * This defaults to "" rather than null; presentation(null) is the only way to make it
		 * null.
		 */
		private var presentation: String? = ""
		private var heroModule: HeroModule? = null
		private var updatedDateTime: Boolean = false
		private var sportsPrestigeImage: ArticleImage? = null
		private var isCreatorContent: Boolean = false
		private var commerceAffiliateStat: CommerceAffiliateStat? = null
		private var publisherProvider: PublisherProvider? = null
		private var commerceArticleType: String? = null
		private var totalBlogPostCount: Int = 0
		private var mostRecentPostUUID: String? = null
        private var publisherLogo: ArticleImage? = null
		private var financeJsonObject: JSONObject? = null
		private var publisherSourceId: String? = null

		@JvmOverloads
		fun publisherInfo(
			publisher: String,
			publisherImage: ArticleImage? = null,
			publisherDarkImage: ArticleImage? = null,
			publisherId: String? = null,
			publisherUrl: String? = null,
			publisherProvider: PublisherProvider? = null,
            publisherLogo: ArticleImage? = null,
			publisherSourceId: String? = null
		) =
			apply {
				this.publisher = publisher
				this.publisherImage = publisherImage
				this.publisherDarkImage = publisherDarkImage
				this.publisherId = publisherId
				this.publisherUrl = publisherUrl
				this.publisherProvider = publisherProvider
                this.publisherLogo = publisherLogo
				this.publisherSourceId = publisherSourceId
			}

		fun adMeta(adMeta: JSONObject) = apply { this.adMeta = adMeta }

		fun ampLink(shareLink: String) = apply { this.ampLink = shareLink }

		fun articleCarouselImages(slideshowImages: SlideshowImages) =
			apply { this.slideshowImages = slideshowImages }

		fun audios(audios: List<ArticleAudio>) = apply { this.audios = audios }

		fun authors(authors: List<ArticleAuthor>) = apply { this.authors = authors }

		fun build(): ArticleContent {
			// isNullOrBlank rejects null, "" and whitespace-only values such as " ", each with the
			// same exception.
			if (uuid.isNullOrBlank()) {
				throw IllegalArgumentException("uuid must be set!")
			}
			// type has no default in ArticleContent, so a missing value is rejected here rather
			// than left as null.
			if (type == null) {
				throw IllegalArgumentException("type must be set!")
			}

			// Fall back to a single empty author
			if (this.authors.isEmpty()) {
				authors = listOf(ArticleAuthor())
			}

			// Arguments up to commerceArticleType are positional and must follow the constructor's
			// parameter order exactly. The rest are named so that postUuid can be skipped; it has
			// no builder field and is always null in built articles. The !! assertions hold
			// because the checks above have already thrown on null.
			return ArticleContent(
				uuid!!, hideAdTypes, type!!, title, summary, image, ampLink, link, contentBody, publisher, publisherImage, publisherDarkImage, publisherUrl, publishedAt,
				readTime, videoUuid, videoRequestId, commentsAllowed, recirculationStories, readMoreStories,
				stockSymbols, requestId, isHosted, isLive, lastModifiedTime, summaries, publisherId,
				is360, authors, entities, audios, readMoreListId, adMeta, slideshowImages, slots, isOpinion,
				subheadline, previewUrl, presentation, heroModule, updatedDateTime, sportsPrestigeImage, isCreatorContent,
				commerceAffiliateStat, publisherProvider, commerceArticleType, totalBlogPostCount = totalBlogPostCount,
				mostRecentPostUUID = mostRecentPostUUID, publisherLogo = publisherLogo,
				financeJsonObject = financeJsonObject, publisherSourceId = publisherSourceId, polls = polls
			)
		}

		fun commentsAllowed(commentsAllowed: Boolean) = apply { this.commentsAllowed = commentsAllowed }

		/**
		 * Some setters accept null, as this one does, while others such as summary and title take
		 * only non-null values; to keep one of those fields null, don't call its setter.
		 */
		fun commerceAffiliateStat(commerceAffiliateStat: CommerceAffiliateStat?) = apply { this.commerceAffiliateStat = commerceAffiliateStat }

		fun commerceArticleType(commerceArticleType: String?) = apply { this.commerceArticleType = commerceArticleType }

		/**
		 * The stored body is the text the article shows; contentBody stays a var on the result, so
		 * it can be replaced after build().
		 */
		fun contentBody(body: String) = apply { this.contentBody = body }

		fun entities(entities: List<ArticleXRayEntity>) = apply { this.entities = entities }

		fun financeJsonObject(financeJsonObject: JSONObject?) = apply { this.financeJsonObject = financeJsonObject }

		fun heroModule(heroModule: HeroModule) = apply { this.heroModule = heroModule }

		fun hideAdTypes(hideAdTypes: List<String>) = apply { this.hideAdTypes = hideAdTypes }

        fun image(image: ArticleImage?) = apply {  this.image = image }

		fun is360(is360: Boolean) = apply { this.is360 = is360 }

		fun isCreatorContent(isCreatorContent: Boolean) = apply { this.isCreatorContent = isCreatorContent }

		fun isHosted(isHosted: Boolean) = apply { this.isHosted = isHosted }

		fun isLive(isLive: Boolean) = apply { this.isLive = isLive }

		fun isOpinion(isOpinion: Boolean) = apply { this.isOpinion = isOpinion }

		fun lastModifiedTime(lastModifiedTime: Long) = apply { this.lastModifiedTime = lastModifiedTime }

		fun link(link: String) = apply { this.link = link }

		fun mostRecentPostUUID(mostRecentPostUUID: String?) = apply { this.mostRecentPostUUID = mostRecentPostUUID }

		/**
		 * Passing null here replaces the "" default, so the built article's presentation is null.
		 */
		fun presentation(presentation: String?) = apply { this.presentation = presentation }

		fun previewUrl(previewUrl: String?) = apply { this.previewUrl = previewUrl }

		fun publishedAt(publishedAt: Long) = apply { this.publishedAt = publishedAt }

		fun publisherProvider(publisherProvider: PublisherProvider?) = apply { this.publisherProvider = publisherProvider }

		fun publisherSourceId(publisherSourceId: String?) = apply { this.publisherSourceId = publisherSourceId }

		fun readMoreListId(readMoreListId: String?) = apply { this.readMoreListId = readMoreListId }

		fun readTime(readTime: Int) = apply { this.readTime = readTime }

		fun recirculationStories(recirculationStories: List<ArticleContent>) =
			apply { this.recirculationStories = recirculationStories }

		/**
		 * The value is stored as a non-null String, matching the builder field's "" default.
		 */
		fun requestId(requestId: String) = apply { this.requestId = requestId }

		fun slots(slots: List<ArticleSlot>) = apply { this.slots = slots }

		fun polls(polls: List<ArticlePoll>) = apply { this.polls = polls }

		fun sportsPrestigeImage(sportsPrestigeImage: ArticleImage?) = apply { this.sportsPrestigeImage = sportsPrestigeImage }

		/**
		 * Because the level is WARNING, existing calls still compile and still store the value
		 * into stockSymbols.
		 */
		@Deprecated("Parsing stock ticker symbols is not supported anymore. Read & parse data as needed from the `financeJsonObject` instead.", level = DeprecationLevel.WARNING)
		fun stockSymbols(stockSymbols: String) = apply { this.stockSymbols = stockSymbols }

		fun subheadline(subheadline: String) = apply { this.subheadline = subheadline }

		fun summaries(summaries: List<String>) = apply { this.summaries = summaries }

		fun summary(summary: String) = apply { this.summary = summary }

		fun title(title: String) = apply { this.title = title }

		fun totalBlogPostCount(totalBlogPostCount: Int) = apply { this.totalBlogPostCount = totalBlogPostCount }

		/**
		 * Required: build() throws IllegalArgumentException if this was never called.
		 */
		fun type(type: ArticleType) = apply { this.type = type }

		fun updatedDateTime(updatedDateTime: Boolean) = apply { this.updatedDateTime = updatedDateTime }

		/**
		 * Required: build() also throws when the value given here is blank, not only when it is
		 * missing.
		 */
		fun uuid(uuid: String) = apply { this.uuid = uuid }

		fun videoRequestId(videoRequestId: String) = apply { this.videoRequestId = videoRequestId }

		/**
		 * Without this call, videoUuid is passed to the constructor as null.
		 */
		fun videoUuid(videoUuid: String) = apply { this.videoUuid = videoUuid }
	}
}
