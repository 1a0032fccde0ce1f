/*
 * Builds the ordered list of section views that make up one article screen. buildArticleSections
 * picks a single layout from the content type and feature flags, filling it from private factory
 * helpers that return null when a feature or ad is turned off. Nulls are then dropped, sections
 * with no matching content are filtered out, and polls plus extra module containers are spliced in
 * around the shared web view and sponsored-moments ad views. Those insertions find their anchors
 * by looking them up in the list, so those instances must be the same objects that were placed in
 * the layout. When multi-ads is on, views driven by the slot list are appended at the very end.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import androidx.core.widget.NestedScrollView
import com.valsatec.android.module.modulesdk.ModuleProvider
import com.valsatec.article.ui.config.AdsConfigPerArticle
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.interfaces.IArticleReloadClickListener
import com.valsatec.article.ui.slideshow.carousel.ArticleCarouselView
import com.valsatec.article.ui.utils.ContentUtils
import com.valsatec.article.ui.utils.InArticleModulePlacementUtils
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.ArticleView
import com.valsatec.article.ui.view.inlinepce.InlinePCEActions
import com.valsatec.article.ui.view.rubix.ArticleWebViewWithFloatingModules
import com.valsatec.article.ui.view.sections.compose.ArticlePlayerAudioComposeView
import com.valsatec.article.ui.view.sections.compose.ads.ArticleGamAdComposeView
import com.valsatec.article.ui.view.sections.compose.ads.ArticlePencilAdComposeView
import com.valsatec.article.ui.view.sections.compose.ads.ArticleSponsoredMomentsAdComposeView
import com.valsatec.article.ui.view.sections.relatedstories.ArticleRecirculationStoriesComposeView
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.ArticleModule
import com.valsatec.article.ui.viewmodel.SlotInfo

/**
 * Holds no state of its own; every call creates new views bound to the given context.
 */
object ArticleSectionsBuilder {

    /**
     * Inserts a client module container for each module right after [insertAfterView],
     * if that view is part of [sections].
     */
    internal fun insertModuleContainers(
        context: Context,
        modules: List<ArticleModule?>?,
        sections: List<ArticleSectionView>,
        insertAfterView: ArticleSectionView?
    ): MutableList<ArticleSectionView> {
        // Only modules with a non-null id get a container, so a null list, null entries or entries
        // without an id add nothing.
        val moduleContainers = mutableListOf<ArticleSectionView>()
        modules?.forEach { module ->
            if (module?.id != null) {
                moduleContainers.add(ClientModuleContainer(context, moduleType = module.id))
            }
        }

        // The result is always a new list, even when nothing is inserted, so the caller's sections
        // list is never changed.
        val mutableSections = mutableListOf<ArticleSectionView>()
        mutableSections.addAll(sections)

        if (moduleContainers.isNotEmpty()) {
            // indexOf gives -1 for a null anchor or one that is not in sections, and then no
            // containers are inserted. Example: sections [a, b, c] with anchor b gives index 1, so
            // two containers land at index 2 and the result is [a, b, m1, m2, c].
            val insertPlacement: Int = insertAfterView?.let {
                sections.indexOf(it)
            } ?: -1
            // indexOf never returns more than size - 1, so insertPlacement + 1 is at most size,
            // which is a valid position for addAll.
            if (insertPlacement >= 0 && insertPlacement <= sections.size) {
                mutableSections.addAll(insertPlacement + 1, moduleContainers)
            }
        }
        return mutableSections
    }

    /**
     * Returns null only when audio is disabled in the feature config; whether the article actually
     * has audio is checked later by the filter in buildArticleSections.
     */
    private fun createAudioPlayerView(context: Context, config: FeatureConfig, content: ArticleContent,
                              audioPlayerId: String?): ArticlePlayerAudioComposeView? {
        var audioPlayer: ArticlePlayerAudioComposeView? = null
        if (config.audioConfig.enabled) {
            audioPlayer = ArticlePlayerAudioComposeView(context, content = content,
                articlePlayerId = audioPlayerId)
        }
        return audioPlayer
    }

    /**
     * Needs the global GAM flag, a per-article config with ads and GAM both enabled, and multi-ads
     * off, because in multi-ads mode GAM views come only from the slot list.
     */
    private fun createGamAdView(config: FeatureConfig, context: Context, onSMAdShown: (Boolean) -> Unit,
                                content: ArticleContent, adsConfig: AdsConfigPerArticle?): ArticleGamAdComposeView? {
        var gamAd: ArticleGamAdComposeView? = null
        if (config.adsConfig.gamAdEnabled && adsConfig != null && adsConfig.adsEnabled && adsConfig.gamAdEnabled &&
            !config.multiAdsEnabled) {
            gamAd = ArticleGamAdComposeView(context, onSMAdShown = onSMAdShown)
            // Placement setup is posted to the view's message queue with a 10 ms delay, so it runs
            // after this build returns rather than during it.
            gamAd.postDelayed({ gamAd.initAdPlacement(config, content) }, 10)
        }
        return gamAd
    }

    /**
     * Also suppressed while the header upsell is visible and when Gemini ads are disabled for Y4C
     * content. Unlike the GAM view, its placement is set up at once. useFillMaxWidth is passed on
     * as showDividers, and only the default layout passes true.
     */
    private fun createPencilAdView(config: FeatureConfig, showHeaderUpsell: Boolean, content: ArticleContent,
                                context: Context, adsConfig: AdsConfigPerArticle?, useFillMaxWidth: Boolean): ArticlePencilAdComposeView? {
        var pencilAdView: ArticlePencilAdComposeView? = null
        if (config.adsConfig.pencilAdEnabled && adsConfig != null && adsConfig.adsEnabled &&
            adsConfig.pencilAdEnabled && !showHeaderUpsell &&
            !ViewUtils.disableGeminiAdsForY4C(content, config)) {
            pencilAdView = ArticlePencilAdComposeView(context, showDividers = useFillMaxWidth)
            pencilAdView.initAdPlacement(config, content.adMeta)
        }
        return pencilAdView
    }

    /**
     * Each of the three module types is gated by its own config flag, and any other moduleType
     * string returns null. adsEnabled is only passed through to the view; it does not decide
     * whether the view is created.
     */
    private fun createRecirculationStoriesView(config: FeatureConfig, context: Context,
                                               articleViewConfig: ArticleViewConfig, moduleType: String,
                                               adsEnabled: Boolean): ArticleSectionView? {
        var recirculationView: ArticleSectionView? = null

        if ((moduleType == "MODULE_TYPE_READ_MORE_STORIES" && config.readMoreStoriesConfig.enabled) ||
            (moduleType == "MODULE_TYPE_RELATED_STORIES" && config.recirculationStoriesConfig.enabled) ||
            (moduleType == "MODULE_TYPE_ADDITIONAL_STORIES" && config.additionalStoriesConfig.enabled)) {
            // composeUIForRelatedStoriesSection chooses between the Compose and the classic view
            // for all three module types alike.
            recirculationView = if (config.composeUIForRelatedStoriesSection) {
                ArticleRecirculationStoriesComposeView(
                    context, viewConfig = articleViewConfig,
                    moduleType = moduleType, adsEnabled = adsEnabled
                )
            } else {
                ArticleRecirculationStoriesView(
                    context, viewConfig = articleViewConfig,
                    moduleType = moduleType, adsEnabled = adsEnabled
                )
            }
        }
        return recirculationView
    }

    /**
     * Shows the X-Ray section when it is enabled and the content has entities,
     * otherwise the stock ticker container.
     */
    private fun createXRaySectionOrTicker(config: FeatureConfig, content: ArticleContent, context: Context): ArticleSectionView {
        var xrayTickerView: ArticleSectionView? = null
        if (config.xRayConfig.enabled && !content.entities.isNullOrEmpty()) {
            // The X-Ray view is set up with its config right away, before it is returned.
            xrayTickerView = ArticleXRaySectionView(context).apply { this.initModule(config.xRayConfig) }
        }
        // Never returns null, so every layout that calls this always gets either X-Ray or the
        // ticker container in this position.
        return xrayTickerView ?: ArticleStockTickerViewContainer(context)
    }

    /**
     * Layouts are tested in order and the first match wins, so the creator full-viewport check
     * must come before the plain creator check, and the prestige-based checks come before the 360
     * and default layouts.
     */
    fun buildArticleSections(context: Context, articleViewConfig: ArticleViewConfig,
                             scrollView: NestedScrollView?,
                             onSMAdShown: ((Boolean) -> Unit), content: ArticleContent,
                             playerId: String?, audioPlayerId: String?,
                             articleReloadClickListener: IArticleReloadClickListener?,
                             scrollViewDelegate: ArticleView.ScrollViewDelegate,
                             inlinePCECallback: (InlinePCEActions) -> Unit,
                             adsConfigPerArticle: AdsConfigPerArticle?,
                             slots: List<SlotInfo>
    ): List<ArticleSectionView> {
        val config = articleViewConfig.featureConfig
        // True only when the flag is on and the header upsell module accepts this content; it
        // hides the pencil ad in every layout and decides whether the upsell container is shown.
        var isUpsellHeaderVisible = config.articleUpsellConfig.headerUpsellEnabled &&
                ModuleProvider.canModuleHandleData("MODULE_TYPE_ARTICLE_HEADER_UPSELL", context, content)
        // Built once and reused by every layout, and later used as the anchor for afterAdModules.
        // It exists only when Gemini ads are not disabled for Y4C, sponsored-moments or waterfall
        // ads are enabled both globally and per article, and multi-ads is off; otherwise it is
        // null and nothing is anchored to it.
        val smAd = if (!ViewUtils.disableGeminiAdsForY4C(content, config) && ((config.adsConfig.sponsoredMomentsAdEnabled && adsConfigPerArticle != null && adsConfigPerArticle.adsEnabled && adsConfigPerArticle.sponsoredMomentsAdEnabled) ||
                        (config.adsConfig.externalArticleWaterfallAd && adsConfigPerArticle != null && adsConfigPerArticle.adsEnabled && adsConfigPerArticle.waterfallAdEnabled)) && !config.multiAdsEnabled) {
            // If the delegate holds no reference, or the reference has been cleared, the ad gets a
            // null scroll view.
            ArticleSponsoredMomentsAdComposeView(context, nestedScrollView = scrollViewDelegate.nestedScrollViewRef?.get() as NestedScrollView?, onSMAdShown = onSMAdShown).apply {
               this.postDelayed({ this.initAdPlacement(config, content) }, 10)
            }
        } else null

        // Rubix decides which web view class is used, and later also skips the afterAdModules
        // insertion.
        val rubixEnabled = InArticleModulePlacementUtils.isRubixEnabled(config)
        val articleWebView = if (rubixEnabled) {
            ArticleWebViewWithFloatingModules(context, articleReloadClickListener,
                inlinePCECallback, scrollViewDelegate)
        } else {

            ArticleWebView(context, articleReloadClickListener,
                inlinePCECallback, scrollViewDelegate)
        }
        // The web view is initialized once here, before any layout places it, and the same
        // instance later anchors the polls and the after-body modules.
        articleWebView.initialize(ArticleWebViewConfig(config.debugMode, config.domStorageEnabled))

        // These per-article flags are false whenever adsConfigPerArticle is null; they only set
        // adsEnabled on the story views.
        val readMoreEnabled = adsConfigPerArticle != null && adsConfigPerArticle.adsEnabled &&
                adsConfigPerArticle.readMoreStoriesAdEnabled
        val relatedStoriesEnabled = adsConfigPerArticle != null && adsConfigPerArticle.adsEnabled &&
                adsConfigPerArticle.relatedStoriesAdEnabled
        val additionalStoriesEnabled = adsConfigPerArticle != null && adsConfigPerArticle.adsEnabled &&
                adsConfigPerArticle.additionalStoriesAdEnabled

        // Creator content that fills the viewport; this is the only layout besides plain creator
        // content that includes the Y4C author bio.
        return (if (ViewUtils.isCreatorContent(content, config) && ViewUtils.isContentFullViewPort(content)) {
            val header = ArticlePrestigeHeaderFullViewPort(context, scrollViewDelegate = scrollViewDelegate)
            val caption: ArticleSectionView = ArticleCaptionView(context)
            val byline: ArticleSectionView = ArticlePrestigeBylineView(context)

            // Commerce articles, meaning those with a non-blank commerceArticleType, get no pencil
            // ad in both creator layouts.
            val pencilAd = if (content.commerceArticleType.isNullOrBlank()){
                createPencilAdView(
                    config,
                    isUpsellHeaderVisible,
                    content,
                    context,
                    adsConfigPerArticle,
                    false
                )
            }else null

            val audioPlayer = createAudioPlayerView(context, config, content, audioPlayerId)
            val externalButton: ArticleSectionView = ArticleExternalButtonView(context)
            val y4CAuthorBio: ArticleSectionView = ArticleY4CAuthorBio(context)
            val gamAd = createGamAdView(config, context, onSMAdShown, content, adsConfigPerArticle)
            val readMoreStories = createRecirculationStoriesView(
                config, context, articleViewConfig,
                "MODULE_TYPE_READ_MORE_STORIES", readMoreEnabled
            )
            val relatedStories = createRecirculationStoriesView(
                config, context, articleViewConfig,
                "MODULE_TYPE_RELATED_STORIES", relatedStoriesEnabled
            )
            val additionalStories = createRecirculationStoriesView(
                config, context, articleViewConfig,
                "MODULE_TYPE_ADDITIONAL_STORIES", additionalStoriesEnabled)
            // List order is the section order; the filter and insert steps that follow keep it.
            listOf(
                header, caption, byline, pencilAd, audioPlayer, articleWebView,
                externalButton, y4CAuthorBio, gamAd, smAd, readMoreStories, relatedStories, additionalStories
            )
        } else if (ViewUtils.isCreatorContent(content, config)) {
            // Same sections as the full-viewport creator layout, but with the standard prestige
            // header.
            val header = ArticlePrestigeHeaderStandardView(context)
            val caption: ArticleSectionView = ArticleCaptionView(context)
            val byline: ArticleSectionView = ArticlePrestigeBylineView(context)

            val pencilAd = if (content.commerceArticleType.isNullOrBlank()){
                createPencilAdView(config, isUpsellHeaderVisible, content, context, adsConfigPerArticle, false)
            }else null

            listOf(
                header, caption, byline, pencilAd,
                createAudioPlayerView(context, config, content, audioPlayerId),
                articleWebView, ArticleExternalButtonView(context), ArticleY4CAuthorBio(context),
                createGamAdView(config, context, onSMAdShown, content, adsConfigPerArticle), smAd,
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_READ_MORE_STORIES", readMoreEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_RELATED_STORIES", relatedStoriesEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_ADDITIONAL_STORIES", additionalStoriesEnabled)
            )
        } else if (config.sportsRedesignEnabled && ViewUtils.isContentPrestige(content)) {
            // Sports prestige layout: the video player leads, and the author description follows
            // the ads.
            listOf(
                ArticlePlayerVideoView(context, experienceType = config.videoConfig.experienceType,
                    articlePlayerId = playerId, featureConfig = config),
                ArticlePrestigeHeaderStandardView(context),
                ArticlePrestigeBylineView(context),
                createPencilAdView(config, isUpsellHeaderVisible, content, context, adsConfigPerArticle, false),
                articleWebView, ArticleExternalButtonView(context),
                createGamAdView(config, context, onSMAdShown, content, adsConfigPerArticle), smAd,
                AuthorDescriptionView(context),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_READ_MORE_STORIES", readMoreEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_RELATED_STORIES", relatedStoriesEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_ADDITIONAL_STORIES", additionalStoriesEnabled)
            )
        } else if (config.sportsRedesignEnabled) {
            // Sports layout for other content; the upsell container sits between the byline and
            // the pencil ad.
            listOf(
                ArticlePlayerVideoView(context, experienceType = config.videoConfig.experienceType,
                    articlePlayerId = playerId, featureConfig = config),
                ArticleHeaderView(context),
                ArticlePrestigeBylineView(context),
                if (config.articleUpsellConfig.headerUpsellEnabled && isUpsellHeaderVisible)
                    ArticleHeaderUpsellContainer(context)
                else null,
                createPencilAdView(config, isUpsellHeaderVisible, content, context, adsConfigPerArticle, false),
                articleWebView, ArticleExternalButtonView(context),
                createGamAdView(config, context, onSMAdShown, content, adsConfigPerArticle), smAd,
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_READ_MORE_STORIES", readMoreEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_RELATED_STORIES", relatedStoriesEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_ADDITIONAL_STORIES", additionalStoriesEnabled)
            )
        } else if (config.prestigeEnabled && ViewUtils.isContentPrestigeStandard(content)) {
            // Standard prestige layout: there is no video player, caption or author bio.
            listOf(
                ArticlePrestigeHeaderStandardView(context),
                ArticlePrestigeBylineView(context),
                createPencilAdView(config, isUpsellHeaderVisible, content, context, adsConfigPerArticle, false),
                createAudioPlayerView(context, config, content, audioPlayerId),
                articleWebView, ArticleExternalButtonView(context),
                createGamAdView(config, context, onSMAdShown, content, adsConfigPerArticle), smAd,
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_READ_MORE_STORIES", readMoreEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_RELATED_STORIES", relatedStoriesEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_ADDITIONAL_STORIES", additionalStoriesEnabled)
            )
        } else if (config.prestigeEnabled && ViewUtils.isContentPrestigeFullViewPort(content)) {
            // Like the creator full-viewport layout, but without the Y4C author bio and without
            // the commerce check on the pencil ad.
            val header = ArticlePrestigeHeaderFullViewPort(context, scrollViewDelegate = scrollViewDelegate)
            val caption: ArticleSectionView = ArticleCaptionView(context)
            val byline: ArticleSectionView = ArticlePrestigeBylineView(context)
            val pencilAd = createPencilAdView(config, isUpsellHeaderVisible, content, context, adsConfigPerArticle, false)
            val audioPlayer = createAudioPlayerView(context, config, content, audioPlayerId)
            val externalButton: ArticleSectionView = ArticleExternalButtonView(context)
            val gamAd = createGamAdView(config, context, onSMAdShown, content, adsConfigPerArticle)
            val readMoreStories = createRecirculationStoriesView(
                config, context, articleViewConfig,
                "MODULE_TYPE_READ_MORE_STORIES", readMoreEnabled
            )
            val relatedStories = createRecirculationStoriesView(
                config, context, articleViewConfig,
                "MODULE_TYPE_RELATED_STORIES", relatedStoriesEnabled
            )
            val additionalStories = createRecirculationStoriesView(
                config, context, articleViewConfig,
                "MODULE_TYPE_ADDITIONAL_STORIES", additionalStoriesEnabled)
            listOf(
                header, caption, byline, pencilAd, audioPlayer, articleWebView,
                externalButton, gamAd, smAd, readMoreStories, relatedStories, additionalStories
            )
        } else if (config.format360Enabled && content.is360) {
            // The 360 layout lists both the 360 image and the video player; the filter below keeps
            // at most what suits the content type.
            listOf(
                Article360ImageView(context),
                ArticlePlayerVideoView(context, experienceType = config.videoConfig.experienceType,
                    articlePlayerId = playerId, featureConfig = config),
                Article360HeaderView(context),
                createXRaySectionOrTicker(config, content, context),
                createAudioPlayerView(context, config, content, audioPlayerId),
                if (config.summaryModeEnabled) ArticleSummaryView(context) else null,
                articleWebView, ArticleExternalButtonView(context),
                createGamAdView(config, context, onSMAdShown, content, adsConfigPerArticle), smAd,
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_READ_MORE_STORIES", readMoreEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_RELATED_STORIES", relatedStoriesEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_ADDITIONAL_STORIES", additionalStoriesEnabled)
            )
        } else {
            // Default layout, used when no earlier condition matches.
            val player = ArticlePlayerVideoView(context, experienceType = config.videoConfig.experienceType,
                articlePlayerId = playerId, featureConfig = config)
            val header = ArticleHeaderView(context)
            val xRayView = createXRaySectionOrTicker(config, content, context)
            val upsell = if (config.articleUpsellConfig.headerUpsellEnabled && isUpsellHeaderVisible
            ) ArticleHeaderUpsellContainer(context)
            else null

            // The only call that passes true, so dividers appear on the pencil ad only in this
            // layout.
            val pencilAd = createPencilAdView(config, isUpsellHeaderVisible, content, context, adsConfigPerArticle, true)
            // The carousel is included only when showCarouselView is set.
            val carouselView = if (config.showCarouselView) ArticleCarouselView(context, config) else null

            listOf(
                player, header, xRayView, upsell, pencilAd, carouselView,
                createAudioPlayerView(context, config, content, audioPlayerId),
                if (config.summaryModeEnabled) ArticleSummaryView(context) else null,
                articleWebView, ArticleExternalButtonView(context),
                createGamAdView(config, context, onSMAdShown, content, adsConfigPerArticle), smAd,
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_READ_MORE_STORIES", readMoreEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_RELATED_STORIES", relatedStoriesEnabled),
                createRecirculationStoriesView(config, context, articleViewConfig,
                    "MODULE_TYPE_ADDITIONAL_STORIES", additionalStoriesEnabled)
            )
        }).filterNotNull().toMutableList().filter {
            // Drops sections that would be empty: for example, a VIDEO article keeps the video
            // player but loses the 360 image, while any other type loses the player. No rule
            // removes the web view, so the polls step after this always finds it.
            return@filter if (it is Article360ImageView && (content.type == ArticleType.VIDEO ||
                            content.type == ArticleType.SLIDE_SHOW ||
                            ContentUtils.getArticleImageUrl(content).isEmpty())) {
                false
            } else if (it is ArticlePlayerVideoView && content.type != ArticleType.VIDEO) {
                false
            } else if (it is ArticlePlayerAudioComposeView && content.audios.isEmpty()) {
                false
            } else if (it is ArticleSummaryView && content.summaries.isEmpty()) {
                false
            } else if (it is ArticleExternalButtonView && !ContentUtils.isExternalArticle(content)) {
                false
            } else {
                true
            }
        }.toMutableList().also { list ->
            // The article's polls follow its body.
            list.addAll(list.indexOf(articleWebView) + 1, content.polls.map { ArticlePollSection(context, experienceId = it.id) })
        }.let { list ->
             insertModuleContainers(context,
                 config.extraModulesConfig?.afterBodyModules, list, articleWebView)
        }.let {

            // After-body modules go in directly after the web view, ahead of the polls added just
            // before: [web, poll1, ext] becomes [web, mod1, poll1, ext]. After-ad modules are
            // anchored to smAd, so they are skipped when smAd is null, for example with multi-ads
            // on.
            if (!rubixEnabled)  {
                insertModuleContainers(context,
                    config.extraModulesConfig?.afterAdModules, it, smAd)
            } else it
        }.let { list ->

            if (config.multiAdsEnabled && slots.isNotEmpty()) {
                // Slot views are appended to the end in slot order, and slots with an unrecognized
                // articleModule are ignored.
                slots.forEach { slotInfo ->
                    when(slotInfo.articleModule) {
                        "smAd" -> {
                            // Each sponsored-moments slot gets its own view, with ad unit,
                            // position and location taken from the slot and setup deferred by 10
                            // ms like the single smAd.
                            val smAdView = ArticleSponsoredMomentsAdComposeView(context,
                                nestedScrollView = scrollViewDelegate.nestedScrollViewRef?.get() as NestedScrollView?,
                                onSMAdShown = onSMAdShown).apply {
                                this.postDelayed({ this.initAdPlacement(config, content, slotInfo.adUnitName,
                                    slotInfo.adPosition, slotInfo.adLocation) }, 10)
                            }
                            list.add(smAdView)
                        }
                        "gamAd" -> {
                            // GAM slot views are set up synchronously, unlike the single GAM view,
                            // which posts its setup.
                            val gamAd = ArticleGamAdComposeView(context, onSMAdShown = onSMAdShown)
                            ViewUtils.logDebug("ViewLoadTime","Gam Ads init")
                            gamAd.initAdPlacement(config, content, slotInfo.adUnitName,
                                slotInfo.adPosition, slotInfo.adLocation)
                            list.add(gamAd)
                        }
                        "moreStories" -> {
                            // This may return null when read-more stories are disabled, and then
                            // nothing is appended.
                            val readMoreStories = createRecirculationStoriesView(
                                config, context, articleViewConfig,
                                "MODULE_TYPE_READ_MORE_STORIES", readMoreEnabled
                            )
                            readMoreStories?.let { list.add(it) }
                        }
                    }
                }
            }
            // The returned list is the final section order, including any views appended from
            // slots.
            list
        }
    }
}
