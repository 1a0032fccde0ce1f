/*
 * Turns a fetched NCPItem into the ArticleContent model that the UI builds from, through
 * convertToArticleContent, which draws on every other helper. Before building, it reports a
 * missing amp url, click-through url, cover image resolutions or video id to
 * ArticleNWTrackingUtils, but it still builds the article. Small resolvers pick the link, type,
 * video id, captions and main image by fixed priority orders. toArticleImage maps a feed image's
 * resolution list onto an ArticleImage. Date strings become epoch seconds through toEpochSeconds
 * and parseDate, which log parse failures to the crash manager and turn them into 0. The object
 * holds no state, so its methods can be called in any order.
 */
package com.valsatec.article.core.utils

import com.valsatec.article.core.datamodel.NCPItem
import com.valsatec.article.core.tracking.ArticleNWTrackingUtils
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.viewmodel.ArticleAudio
import com.valsatec.article.ui.viewmodel.ArticleAuthor
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.ArticleImage
import com.valsatec.article.ui.viewmodel.ArticlePoll
import com.valsatec.article.ui.viewmodel.ArticleSlot
import com.valsatec.article.ui.viewmodel.ArticleXRayEntity
import com.valsatec.article.ui.viewmodel.CommerceAffiliateStat
import com.valsatec.article.ui.viewmodel.HeroModule
import com.valsatec.article.ui.viewmodel.PublisherProvider
import com.valsatec.article.ui.viewmodel.SlideshowImages
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import com.yahoo.mobile.client.share.crashmanager.YCrashSeverity
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object ArticleDataConverter {

    /**
     * Picks the first non-blank value of click-through url, canonical url and provider content
     * url, in that order, so a blank click-through url with a set canonical url gives the
     * canonical one. It returns an empty string when all three are null or blank. Each !! is
     * reached only after the same property was checked as non-blank.
     */
    internal fun resolveArticleUrl(content: NCPItem.Content): String =
        when {
            !content.clickThroughUrl?.url.isNullOrBlank() -> content.clickThroughUrl!!.url
            !content.canonicalUrl?.url.isNullOrBlank() -> content.canonicalUrl!!.url
            !content.providerContentUrl.isNullOrBlank() -> content.providerContentUrl!!
            else -> ""
        }

    /**
     * A non-empty video enrichment uuid makes the article VIDEO whatever its content type.
     * Otherwise the content type is matched without regard to case, so "slideshow" gives
     * SLIDE_SHOW, and any unlisted type, an empty one included, falls back to STORY.
     */
    internal fun resolveArticleType(content: NCPItem.Content): ArticleType {
        val videoEnrichment =
            content.body.bodyData.partnerData.videoEnrichment.uuid
        if (videoEnrichment.isNotEmpty()) {
            return ArticleType.VIDEO
        }
        return when (content.contentType.uppercase()) {
            "WEBPAGE" -> ArticleType.WEBPAGE
            "OFFNET" -> ArticleType.OFFNET
            "SLIDESHOW" -> ArticleType.SLIDE_SHOW
            "VIDEO" -> ArticleType.VIDEO
            else -> ArticleType.STORY
        }
    }

    /**
     * Falls back from caption to headline to alt text, skipping null and empty values: caption ""
     * with headline "Storm" gives "Storm". A null image, or three empty fields, gives an empty
     * string and never null.
     */
    internal fun getImageCaption(image: NCPItem.Content.Image?): String {
        var caption = image?.caption
        if (caption.isNullOrEmpty()) {
            caption = image?.headline
        }
        if (caption.isNullOrEmpty()) {
            caption = image?.altText
        }
        return caption ?: ""
    }

    internal fun toArticleImage(
        image: NCPItem.Content.Image?,
        overrideOriginalImageWhenNoImageResolution: Boolean
    ): ArticleImage? {
        val resolutions = image?.resolutions
        // Every branch inside this let returns, so the run block below runs only when the image or
        // its resolution list is null.
        resolutions?.let {
            // With three or more resolutions, index 1 gives the main url and size, and index 2
            // gives the square url and a square side taken from its width. Any further entries
            // appear only in the copied resolutions list.
            if (resolutions.size > 2) {
                val urlFeed = resolutions[1].url
                val squareSideUrl = resolutions[2].url
                val imageHeight = resolutions[1].height
                val imageWidth = resolutions[1].width
                val squareSideValue = resolutions[2].width
                val caption = getImageCaption(image)
                val imageResolutions = toImageResolutions(resolutions)
                return ArticleImage(
                    squareUrl = squareSideUrl,
                    url = urlFeed,
                    imageCaption = caption,
                    imageHeight = imageHeight,
                    imageWidth = imageWidth,
                    squareSide = squareSideValue,
                    resolutions = imageResolutions
                )
            } else if (resolutions.size == 2) {
                // With exactly two resolutions, index 1 is the main image and no square url is
                // set.
                val urlFeed = resolutions[1].url
                val imageHeight = resolutions[1].height
                val imageWidth = resolutions[1].width
                val caption = getImageCaption(image)
                val imageResolutions = toImageResolutions(resolutions)
                return ArticleImage(
                    url = urlFeed, imageCaption = caption, imageHeight = imageHeight, imageWidth = imageWidth,
                    resolutions = imageResolutions
                )
            } else if (resolutions.size == 1) {
                // A single resolution serves as the main image.
                val urlFeed = resolutions[0].url
                val imageHeight = resolutions[0].height
                val imageWidth = resolutions[0].width
                val caption = getImageCaption(image)
                val imageResolutions = toImageResolutions(resolutions)

                return ArticleImage(
                    url = urlFeed, imageCaption = caption, imageHeight = imageHeight, imageWidth = imageWidth,
                    resolutions = imageResolutions
                )
            } else if (overrideOriginalImageWhenNoImageResolution && image != null) {
                // Reached only for an empty, non-null list when the caller asked for the override.
                // Without the override, or with a null image, the null below is returned.
                val urlFeed = image.originalUrl
                val imageHeight = image.originalHeight
                val imageWidth = image.originalWidth
                val caption = getImageCaption(image)
                return ArticleImage(
                    url = urlFeed, imageCaption = caption,
                    imageHeight = imageHeight, imageWidth = imageWidth
                )
            }
            return null
        } ?: run {
            // A null resolution list or a null image still gives an ArticleImage. For a null image
            // the url is null, both sizes are 0 and the caption is empty.
            val urlFeed = image?.originalUrl
            val imageHeight = image?.originalHeight ?: 0
            val imageWidth = image?.originalWidth ?: 0
            val caption = getImageCaption(image)
            return ArticleImage(
                url = urlFeed, imageCaption = caption,
                imageHeight = imageHeight, imageWidth = imageWidth
            )
        }
    }

    // Does not fall back to the original url when the resolution list is empty
    fun toArticleImageDefault(image: NCPItem.Content.Image?): ArticleImage? = toArticleImage(image, false)

    /**
     * Copies each resolution in list order, passing height, tag, url and width positionally to
     * ArticleImage.Resolution.
     */
    private fun toImageResolutions(resolutions: List<NCPItem.Content.Resolution>): List<ArticleImage.Resolution> {
        val resolutionList: MutableList<ArticleImage.Resolution> = mutableListOf()
        resolutions.forEach { resolution ->
            resolutionList.add(
                ArticleImage.Resolution(
                    resolution.height,
                    resolution.tag,
                    resolution.url,
                    resolution.width
                )
            )
        }
        return resolutionList
    }

    /**
     * Follows the same priority as resolveArticleType: the enrichment uuid first, then the content
     * id for content typed VIDEO in any case, else an empty string. A VIDEO type with an empty
     * content id therefore gives an empty uuid, which convertToArticleContent reports.
     */
    internal fun getVideoUuid(content: NCPItem.Content): String {
        return when {
            (content.body.bodyData.partnerData.videoEnrichment.uuid.isNotEmpty()) ->
                content.body.bodyData.partnerData.videoEnrichment.uuid
            content.contentType.uppercase() == "VIDEO" -> content.id
            else -> ""
        }
    }

    /**
     * Matches tags exactly, so "360" counts but " 360" or "360-video" do not; an empty list gives
     * false.
     */
    private fun has360Tag(editorialTags: List<String>): Boolean {
        editorialTags.forEach { editorialTag ->
            if (editorialTag == "360") return true
        }
        return false
    }

    /**
     * Converts a date/time string in ISO format to an epoch time.
     * eg. Input: 2019-11-08T20:52:19.000Z  Output: 1573246339
     */
    fun toEpochSeconds(dateTimeString: String?): Long {
        // Null, empty or unparseable input gives 0, because parseDate catches its own parse errors
        // and returns null. Dividing milliseconds by 1000 drops the part below one second.
        try {
            if (!dateTimeString.isNullOrEmpty()) {
                val date = parseDate(dateTimeString)
                date?.let {
                    return date.time / 1000L
                }
            }
        } catch (e: Exception) {
            YCrashManager.logException(e, YCrashSeverity.ERROR)
        }
        return 0L
    }

    private fun parseDate(dateTimeString: String): Date? {
        return try {
            // A Z together with a dot selects a pattern with a literal Z, which carries no zone. A
            // dot without Z expects three fraction digits and an ISO offset, and no dot expects
            // seconds followed by an offset.
            val formatter: SimpleDateFormat = when {
                dateTimeString.contains("Z") && dateTimeString.contains(".") -> {
                    // The string length tells how many fraction digits the pattern expects
                    when (dateTimeString.length) {
                        // 22 characters means one fraction digit, as in 2019-11-08T20:52:19.0Z; 23
                        // means two; any other length takes three.
                        22 -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'", Locale.getDefault())
                        23 -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'", Locale.getDefault())
                        else -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                    }
                }
                dateTimeString.contains(".") -> {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.getDefault())
                }
                else -> {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault())
                }
            }

            // The literal-Z patterns get their zone only from this setting; the X patterns use the
            // offset read from the string.
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            formatter.parse(dateTimeString)
        } catch (e: Exception) {
            // Parse failures are logged at ERROR severity and turned into null.
            YCrashManager.logException(e, YCrashSeverity.ERROR)
            null
        }
    }

    /**
     * Lets callers pass a nullable list; null and empty both map to an empty list.
     */
    private fun toImageResolutionsOrEmpty(resolutions: List<NCPItem.Content.Resolution>?): List<ArticleImage.Resolution> {
        return if (resolutions.isNullOrEmpty()) emptyList() else toImageResolutions(resolutions)
    }

    private fun buildXRayEntities(content: NCPItem.Content): List<ArticleXRayEntity> {
        val xrayDataList: List<NCPItem.Content.XRayItem> = content.xrayData
        // remove empty IDs
        val filteredXrayData = xrayDataList.filter { !it.id.isNullOrEmpty() }

        val entities: MutableList<ArticleXRayEntity> = mutableListOf()

        // Each item left after the filter becomes one entity. The id fallback never applies after
        // the filter, while a missing type or name becomes an empty string. The image uses the
        // original-url override. Only the first sports player id and league id are kept, and each
        // is null when its list is null or empty.
        filteredXrayData.forEach { xrayItem ->
            entities.add(
                ArticleXRayEntity.Builder().apply {
                    id(xrayItem.id ?: "")
                    type(xrayItem.type ?: "")
                    subtype(xrayItem.subType)
                    shortName(xrayItem.shortName ?: "")
                    longName(xrayItem.longName ?: "")
                    image(toArticleImage(xrayItem.image, true))
                    sportsPlayerId(xrayItem.sportsPlayerIds?.getOrNull(0))
                    sportsLeagueId(xrayItem.sportsLeagueIds?.getOrNull(0))
                    cryptoTradeable(xrayItem.cryptoTradeable)
                    fromCurrency(xrayItem.fromCurrency)
                }.build()
            )
        }
        return entities
    }

    // Aggregator between UI and Core
    fun convertToArticleContent(ncpItem: NCPItem): ArticleContent {
        // These checks only report problems; none of them stops the article from being built.
        if (ncpItem.content.ampUrl == null) {
            ArticleNWTrackingUtils.logContentProblem(
                contentId = ncpItem.content.id,
                contentProvider = ncpItem.content.provider.displayName,
                errorElement = "ampUrl",
                errorField = null,
                errorType = "missing_field"
            )
        }

        if (ncpItem.content.clickThroughUrl == null) {
            ArticleNWTrackingUtils.logContentProblem(
                contentId = ncpItem.content.id,
                contentProvider = ncpItem.content.provider.displayName,
                errorElement = "clickThroughUrl",
                errorField = null,
                errorType = "missing_field"
            )
        }

        // An empty cover resolution list leaves resolveMainImage with no cover rendition, so it
        // falls back to the thumbnail or to an empty url.
        if (ncpItem.content.body.bodyData.partnerData.cover.image.resolutions.isEmpty()) {
            ArticleNWTrackingUtils.logContentProblem(
                contentId = ncpItem.content.id,
                contentProvider = ncpItem.content.provider.displayName,
                errorElement = "partnerData",
                errorField = "coverImage",
                errorType = "missing_field"
            )
        }

        val articleType = resolveArticleType(ncpItem.content)
        // VIDEO can come from the content type alone, in which case the uuid is the content id and
        // may still be empty.
        if (articleType == ArticleType.VIDEO) {
            val videoUUID = getVideoUuid(ncpItem.content)
            if (videoUUID.isEmpty()) {
                ArticleNWTrackingUtils.logContentProblem(
                    contentId = ncpItem.content.id,
                    contentProvider = ncpItem.content.provider.displayName,
                    errorElement = "videoUUID",
                    errorField = null,
                    errorType = "missing_field"
                )
            }
        }

        return ArticleContent.Builder().apply {
            uuid(ncpItem.id)
            hideAdTypes(ncpItem.content.hideAdTypes)
            type(resolveArticleType(ncpItem.content))
            title(ncpItem.content.title)
            link(resolveArticleUrl(ncpItem.content))
            // A null or blank amp url falls back to the resolved article link, so ampLink then
            // equals link and is empty only when link is empty too.
            ampLink(
                if (ncpItem.content.ampUrl.isNullOrBlank()) {
                    resolveArticleUrl(ncpItem.content)
                } else {
                    ncpItem.content.ampUrl!!
                }
            )
            // Summary values that are null or blank are dropped, and the rest keep their order.
            summaries(
                ncpItem.content.structuredSummary.summaries
                    .map { it.value }
                    .filter { !it.isNullOrBlank() }
            )
            summary(ncpItem.content.summary)
            contentBody(ncpItem.content.body.markup)
            // Light and dark logos use the original-url fallback, so an empty resolution list
            // still yields their original image.
            publisherInfo(
                ncpItem.content.provider.displayName,
                toArticleImage(ncpItem.content.provider.lightLogo, true),
                toArticleImage(ncpItem.content.provider.darkLogo, true),
                ncpItem.content.provider.id,
                ncpItem.content.provider.url,
                ncpItem.content.provider.providerBrand?.let {
                    // Built only for a non-null brand. Its logo and cover fall back to an empty
                    // ArticleImage when toArticleImage returns null, which happens only for an
                    // empty resolution list.
                    PublisherProvider(
                        displayName = it.displayName,
                        description = it.description,
                        isCreator = it.isCreator,
                        callToActionEnabled = it.callToActionEnabled,
                        callToActions = it.callToActions.map { cta ->
                            PublisherProvider.CallToAction(cta.target, cta.type)
                        },
                        logoImage = toArticleImageDefault(it.logoImage) ?: ArticleImage(),
                        coverImage = toArticleImage(
                            it.coverImage,
                            false
                        ) ?: ArticleImage(),
                        sameAsAuthor = it.sameAsAuthor,
                        state = it.state,
                        brandId = it.brandId,
                        brandUrl = it.brandUrl?.let { brand ->
                            PublisherProvider.BrandUrl(
                                lang = brand.lang,
                                region = brand.region,
                                site = brand.site,
                                url = brand.url
                            )
                        },
                        secondaryTypes = it.secondaryTypes,
                        socialAliases = it.socialAliases.map { sa ->
                            PublisherProvider.SocialAlias(sa.handle, sa.type)
                        }
                    )
                },
                toArticleImageDefault(ncpItem.content.provider.logo),
                ncpItem.content.provider.sourceId
            )
            val epochDisplayTime = ncpItem.content.displayTime.let { displayTime ->
                if (displayTime.isEmpty()) {
                    ncpItem.content.pubDate // displayTime is empty, use pubDate instead
                } else {
                    displayTime
                }
            }
            // displayTime wins when it is non-empty, and pubDate is parsed only when it is empty.
            publishedAt(toEpochSeconds(epochDisplayTime))
            // Marks the article as updated only when both times are non-blank and differ. The
            // comparison is on the raw strings, not on parsed instants.
            updatedDateTime(
                ncpItem.content.displayTime.isNotBlank() &&
                    ncpItem.content.pubDate.isNotBlank() &&
                    ncpItem.content.displayTime != ncpItem.content.pubDate
            )
            videoUuid(getVideoUuid(ncpItem.content))
            readTime(ncpItem.content.readingMeta.readingSeconds)
            // A null or empty authors list falls back to a single author built from
            // content.author. Otherwise each entry maps to one ArticleAuthor, with its image built
            // without the override.
            authors(
                ncpItem.content.authors?.takeIf { it.isNotEmpty() }?.map {
                    ArticleAuthor(
                        it.author.displayName,
                        it.author.byline,
                        toArticleImageDefault(it.author.image),
                        it.author.description
                    )
                } ?: listOf(
                    ArticleAuthor(
                        ncpItem.content.author.displayName,
                        ncpItem.content.author.byline,
                        toArticleImage(ncpItem.content.author.image, false),
                        ncpItem.content.author.description
                    )
                )
            )
            // The same cover is resolved twice: prestige false takes the fit-width-820 rendition,
            // while prestige true may take square-820 for presentation units.
            image(resolveMainImage(ncpItem.content, false))
            sportsPrestigeImage(resolveMainImage(ncpItem.content, true))
            // Joins the ids of ticker entities with commas in entity order, so tickers A1 and B2
            // give "A1,B2" and no tickers give an empty string.
            var stockSymbols = ""
            buildXRayEntities(ncpItem.content).forEach {
                if (it.type == "ticker") {
                    if (stockSymbols.isNotEmpty()) {
                        stockSymbols = "$stockSymbols,"
                    }
                    stockSymbols += it.id
                }
            }
            stockSymbols(stockSymbols)
            requestId(ncpItem.requestId)
            isHosted(ncpItem.content.isHosted)
            // An empty partner last-modified time gives 0, the same value that toEpochSeconds
            // returns for unparseable input.
            lastModifiedTime(
                if (ncpItem.content.body.bodyData.partnerData.lastModifiedTime.isNotEmpty()) {
                    toEpochSeconds(
                        ncpItem.content.body.bodyData.partnerData.lastModifiedTime
                    )
                } else {
                    0L
                }
            )
            // Only the exact lowercase status "live" counts.
            isLive(ncpItem.content.liveBlogStatus == "live")
            is360(has360Tag(ncpItem.content.editorialTags))
            entities(buildXRayEntities(ncpItem.content))
            // Audios with an empty id are dropped, and a null list gives an empty list.
            audios(
                ncpItem.content.audios?.takeIf { it.isNotEmpty() }
                    ?.filter { it.id.isNotEmpty() }
                    ?.map { ArticleAudio(it.id) }
                    ?: emptyList()
            )
            commentsAllowed(ncpItem.content.commentsAllowed)
            // keep only slots with a non-empty id
            ncpItem.content.body.bodyData.partnerData.slots?.let {
                // The !! is reached only after the filter has kept the non-null, non-empty ids.
                slots(it.filter { slot -> !slot.id.isNullOrEmpty() }.map { slot -> ArticleSlot(slot.id!!) }.toList())
            }
            // The article's polls: its native modules of the poll type, by their experience id
            ncpItem.content.body.bodyData.partnerData.nativeModules?.let { modules ->
                polls(modules.mapNotNull { module -> module.moduleData?.id?.takeIf { module.moduleType == "poll" && it.isNotEmpty() }?.let { ArticlePoll(it) } })
            }
            readMoreListId(ncpItem.content.readMoreList)
            // Builds a JSONObject from the value's string form, so that form must be JSON object
            // text. A null adMeta leaves the builder's value unset.
            ncpItem.content.adMeta?.let {
                adMeta(JSONObject(it.toString()))
            }
            // A positive total count maps each slide to an image built from its original url and
            // size, with its resolutions or an empty list. Otherwise an empty SlideshowImages is
            // built.
            articleCarouselImages(
                if (ncpItem.content.slides.totalCount > 0) {
                    val builder = SlideshowImages.Builder()
                    builder.slideshowItems(
                        ncpItem.content.slides.slideItems.map { slideshowItem ->
                            SlideshowImages.SlideshowItem(
                                slideshowItem.id,
                                slideshowItem.contentType,
                                slideshowItem.caption,
                                slideshowItem.headline,
                                ArticleImage(
                                    slideshowItem.itemImage.originalUrl,
                                    imageWidth = slideshowItem.itemImage.originalWidth,
                                    imageHeight = slideshowItem.itemImage.originalHeight,
                                    imageCaption = getImageCaption(slideshowItem.itemImage),
                                    resolutions = toImageResolutionsOrEmpty(slideshowItem.itemImage.resolutions)
                                )
                            )
                        }
                    )
                    builder.totalCount(ncpItem.content.slides.totalCount)
                    builder.build()
                } else {
                    val builder = SlideshowImages.Builder()
                    builder.build()
                }
            )
            isOpinion(ncpItem.content.isOpinion)
            subheadline(ncpItem.content.subheadline)
            presentation(ncpItem.content.presentation)
            // A HeroModule is passed in every case; when the content has none, all three of its
            // fields are null.
            heroModule(
                HeroModule(
                    ncpItem.content.heroModule?.darkBackground,
                    ncpItem.content.heroModule?.headlinePosition,
                    ncpItem.content.heroModule?.type
                )
            )
            isCreatorContent(ncpItem.content.isCreatorContent)
            // A missing stat passes null rather than a zero count.
            commerceAffiliateStat(
                ncpItem.content.commerceAffiliateStat?.let {
                    CommerceAffiliateStat(it.yahooLinkCount)
                }
            )
            commerceArticleType(ncpItem.content.commerceArticleType)
            // These two setters are called only for non-null values, so otherwise the builder
            // keeps its own value.
            ncpItem.content.body.bodyData.partnerData.totalBlogPostCount?.let {
                totalBlogPostCount(it)
            }
            ncpItem.content.body.bodyData.partnerData.mostRecentPostUUID?.let {
                mostRecentPostUUID(it)
            }
            // As with adMeta, finance is read back from its string form, and null passes null.
            financeJsonObject(ncpItem.content.finance?.let { JSONObject(it.toString()) })
        }.build()
    }

    /**
     * Builds the main image from the cover's tagged renditions, with the thumbnail as the
     * fallback.
     */
    private fun resolveMainImage(content: NCPItem.Content, prestige: Boolean): ArticleImage {
        val shouldOverride = has360Tag(content.editorialTags)
        val isVideoType = resolveArticleType(content) == ArticleType.VIDEO
        val coverImage = content.body.bodyData.partnerData.cover.image
        val thumbnailImage = toArticleImage(content.thumbnail, false)
        val isPresentationUnit = !content.presentation.isNullOrEmpty()
        var resolution: NCPItem.Content.Resolution? = null
        var sqUrl: String? = null
        var sq = 0
        // Without prestige or a presentation, the last fit-width-820 in the list wins. With both,
        // the first square-820 wins and the loop stops there, so a square-280 after it is never
        // read. For example, tags fit-width-820, square-820, square-280 give the square-820 url
        // and no square url from the cover.
        for (res in coverImage.resolutions) {
            if (res.tag == "square-820" && isPresentationUnit && prestige) {
                resolution = res
                break
            } else if (res.tag == "fit-width-820") {
                resolution = res
            }
            // square-280 supplies the square image
            if (res.tag == "square-280") {
                sqUrl = res.url
                // The rendition's height, not its width, becomes the square side.
                sq = res.height
            }
        }

        val url: String
        val width: Int
        val height: Int
        // Articles that are 360-tagged, video or presentation units fall back to the thumbnail's
        // url and size when no cover rendition matched. Other articles get an empty url and a zero
        // size instead.
        if (shouldOverride || isVideoType || isPresentationUnit) {
            url = resolution?.url ?: thumbnailImage?.url ?: ""
            width = resolution?.width ?: thumbnailImage?.imageWidth ?: 0
            height = resolution?.height ?: thumbnailImage?.imageHeight ?: 0
        } else {
            url = resolution?.url ?: ""
            width = resolution?.width ?: 0
            height = resolution?.height ?: 0
        }

        // take the cover image square url first. If it is absent, take thumbnail image instead.
        if (sqUrl == null) {
            // The thumbnail has a square url only when it had three or more resolutions in
            // toArticleImage; otherwise the values here stay null and 0.
            sqUrl = thumbnailImage?.squareUrl
            sq = thumbnailImage?.squareSide ?: 0
        }
        // The caption comes straight from the cover image, without getImageCaption's fallbacks.
        return ArticleImage(
            url = url,
            imageWidth = width,
            imageHeight = height,
            imageCaption = coverImage.caption,
            squareUrl = sqUrl,
            squareSide = sq,
            resolutions = toImageResolutionsOrEmpty(coverImage.resolutions)
        )
    }
}
