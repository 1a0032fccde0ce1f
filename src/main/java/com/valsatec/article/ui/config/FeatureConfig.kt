package com.valsatec.article.ui.config

import com.valsatec.article.ui.R
import com.valsatec.article.ui.enums.CustomArticleViewStyle
import com.valsatec.article.ui.utils.isReleaseBuild
import com.valsatec.article.ui.view.theme.ArticleCustomTheme
import com.valsatec.article.ui.xray.config.XRayConfig
import com.yahoo.mobile.client.share.crashmanager.YCrashManager

/**
 * Class encapsulating features configuration for Article UI SDK
 * @property debugMode - flag that is responsible for informing whether the library is running in debug mode (if true) or in release mode (if false). Always false in release builds when created through the Builder.
 * @property publisherLogosEnabled - flag that is responsible for setting if the publisher logos should be shown.
 * @property animationsEnabled - flag that is responsible for disabling/enabling open/close article view animation
 * @property commentsIconEnabled - flag that is responsible for handling the visibility of the comments icon.
 * @property commentsEnabled - flag that is responsible for handling the comments feature.
 * @property commentsHintEnabled - flag that is responsible for handling comments hint
 * @property commentsHandledByApp - flag that is responsible for handling comments click from view to app
 * @property videoConfig - data class with all video configuration params
 * @property adsConfig - data class with all ad configuration params
 * @property customViewStyleConfig - map for overriding UI components style
 * @property dismissAnimationEnabled - if set to true, dismiss animation will be applied when article is closed.
 * @property backButtonEnabled - flag for setting up if back button should be shown to user
 * @property engagementBarAnimationEnabled - flag for enabling/disabling animation when engagement bar bottom sheet is showed.
 * @property nextArticleBannerForSwipeEnabled - flag for setting if next article banner should be shown when user swipe to next article
 * @property format360Enabled - if set to true, enables the 360 rendering capability for 360 compatible images inside the article
 * @property engagementBarConfig - param for setting custom engagement bar configuration
 * @property authorImageEnabled - param that is responsible for setting if Author image is shown or not.
 * @property sportsRedesignEnabled - controls the redesign architecture for sports articles
 * @property updatedDateTimeEnabled - if true articles published timestamp would have updated text
 * @property articleCaptionEnabled- if set to true, enables the article caption view
 * @property articleCreatorContentEnabled - if set to true, updates the cta text and domain in article caption view
 * @property disableGeminiAdsForY4C - flag to disable Gemini ads for Y4C
 * @property jumpLinksEnabled field to enable/disable jump links
 */
data class FeatureConfig(
    val debugMode: Boolean = false,
    val publisherLogosEnabled: Boolean = false,
    val animationsEnabled: Boolean = true,
    val commentsIconEnabled: Boolean = false,
    val commentsEnabled: Boolean = false,
    val commentsHintEnabled: Boolean = false,
    val commentsHandledByApp: Boolean = false,
    val videoConfig: VideoConfig = VideoConfig(),
    val adsConfig: AdsConfig = AdsConfig(),
    val customViewStyleConfig: HashMap<CustomArticleViewStyle, Int> = hashMapOf<CustomArticleViewStyle, Int>().apply {
        put(CustomArticleViewStyle.ARTICLE_VIEW_BACKGROUND_COLOR, R.color.article_ui_sdk_background)
    },
    var launchAnimationEnabled: Boolean = false,
    var dismissAnimationEnabled: Boolean = false,
    val backButtonEnabled: Boolean = true,
    val engagementBarAnimationEnabled: Boolean = true,
    val nextArticleBannerForSwipeEnabled: Boolean = false,
    val summaryModeEnabled: Boolean = false,
    val format360Enabled: Boolean = false,
    val engagementBarConfig: EngagementBarConfig = EngagementBarConfig(),
    var authorImageEnabled : Boolean = true,
    var readMoreStoriesConfig: RelatedStoriesConfig = RelatedStoriesConfig(),
    var recirculationStoriesConfig: RelatedStoriesConfig = RelatedStoriesConfig(),
    var additionalStoriesConfig: RelatedStoriesConfig = RelatedStoriesConfig(),
    var xRayConfig: XRayConfig = XRayConfig(),
    val audioConfig: AudioConfig = AudioConfig(),
    val freezeHtmlEmbedsOnPause: Boolean = false,
    val showCarouselView: Boolean = false,
    val imageDetailEnabled: Boolean= true,
    val inArticleModulePlacementConfig: InArticleModulePlacementConfig = InArticleModulePlacementConfig(),
    val overrideConfig: Boolean = false,
    val articleUpsellConfig: ArticleUpsellConfig = ArticleUpsellConfig(),
    val articleNotificationUpsell: Boolean = false,
    val prestigeEnabled: Boolean = false,
    val articleCustomTheme: ArticleCustomTheme? = null,
    val sportsRedesignEnabled: Boolean = false,
    // extra modules for the site
    val extraModulesConfig: ExtraModulesConfig? = null,
    val updatedDateTimeEnabled: Boolean = false,
    val articleCaptionEnabled: Boolean = false,
    val articleCreatorContentEnabled: Boolean = false,
    val refreshWebviewEnabled: Boolean = false,
    val refreshArticleEnabled: Boolean = false,
    val disableGeminiAdsForY4C: Boolean = true,
    val enableComposeModules: Boolean = false,
    val liveBlogPollConfig:  ArticleLiveBlogPollConfig? = null,
    val liveBlogAutoScrollingEnabled: Boolean = false,
    val composeUIForRelatedStoriesSection: Boolean = false,
    val multiAdsEnabled: Boolean = false,
    val jumpLinksEnabled: Boolean = false,
    val uncrownedEnabled: Boolean = false,
    val uncrownedList: List<String> = emptyList(),
    val domStorageEnabled: Boolean = false,
    val loadContentWhenResume: Boolean = false
) {
    class Builder {
        private var debugMode: Boolean = false
        private var publisherLogosEnabled: Boolean = false
        private var animationsEnabled: Boolean = true
        private var commentsIconEnabled: Boolean = false
        private var commentsEnabled: Boolean = false
        private var commentsHintEnabled: Boolean = false
        private var commentsHandledByApp: Boolean = false
        private var videoConfig: VideoConfig = VideoConfig()
        private var adsConfig: AdsConfig = AdsConfig()
        private var customViewStyleConfig = hashMapOf<CustomArticleViewStyle, Int>().apply {
            put(CustomArticleViewStyle.ARTICLE_VIEW_BACKGROUND_COLOR, R.color.article_ui_sdk_background)
        }
        private var launchAnimationEnabled: Boolean = false
        private var dismissAnimationEnabled: Boolean = false
        private var backButtonEnabled: Boolean = true
        private var engagementBarAnimationEnabled: Boolean = true
        private var nextArticleBannerForSwipeEnabled: Boolean = false
        private var summaryModeEnabled: Boolean = false
        private var format360Enabled: Boolean = false
        private var engagementBarConfig: EngagementBarConfig = EngagementBarConfig()
        private var authorImageEnabled : Boolean = true
        private var readMoreStoriesConfig: RelatedStoriesConfig = RelatedStoriesConfig()
        private var recirculationStoriesConfig: RelatedStoriesConfig = RelatedStoriesConfig()
        private var additionalStoriesConfig: RelatedStoriesConfig = RelatedStoriesConfig()
        private var xRayConfig: XRayConfig = XRayConfig()
        private var audioConfig: AudioConfig = AudioConfig()
        private var freezeHtmlEmbedsOnPause: Boolean = false
        private var showCarouselView: Boolean = false
        private var imageDetailEnabled: Boolean= true
        private var inArticleModulePlacementConfig: InArticleModulePlacementConfig = InArticleModulePlacementConfig()
        private var overrideConfig: Boolean = false
        private var articleUpsellConfig: ArticleUpsellConfig = ArticleUpsellConfig()
        private var articleNotificationUpsell: Boolean = false
        private var prestigeEnabled: Boolean= false
        private var articleCustomTheme: ArticleCustomTheme? = null
        private var sportsRedesignEnabled: Boolean = false
        // extra modules for the site
        private var extraModulesConfig: ExtraModulesConfig? = null
        private var updatedDateTimeEnabled: Boolean = false
        private var articleCaptionEnabled: Boolean = false
        private var articleCreatorContentEnabled: Boolean = false
        private var refreshWebviewEnabled: Boolean = false
        private var refreshArticleEnabled: Boolean = false
        private var disableGeminiAdsForY4C: Boolean = true
        private var enableComposeModules: Boolean = false
        private var liveBlogPollConfig: ArticleLiveBlogPollConfig? = null
        private var liveBlogAutoScrollingEnabled: Boolean = false
        private var composeUIForRelatedStoriesSection: Boolean = false
        private var multiAdsEnabled: Boolean = false
        private var jumpLinksEnabled: Boolean = false
        private var uncrownedEnabled: Boolean = false
        private var uncrownedList: List<String> = emptyList()
        // enable dom storage for article webview
        private var domStorageEnabled: Boolean = false
        private var loadContentWhenResume: Boolean = false

        /**
         * @param publisherLogosEnabled - setting publisher logo in feed article views
         */
        fun publisherLogosEnabled(publisherLogosEnabled: Boolean) =
            apply { this.publisherLogosEnabled = publisherLogosEnabled }

        /**
         * @param iconEnabled - enables comments button visibility
         */
        fun commentsIconEnabled(iconEnabled: Boolean) =
            apply { this.commentsIconEnabled = iconEnabled }

        /**
         * @param commentsEnabled - enables comments to be used (if icon is enabled)
         */
        fun commentsEnabled(commentsEnabled: Boolean) =
            apply { this.commentsEnabled = commentsEnabled }

        /**
         * @param hintEnabled - enables comments hint to be used (if icon is enabled)
         */
        fun commentsHintEnabled(hintEnabled: Boolean) =
            apply { this.commentsHintEnabled = hintEnabled }

        /**
         * @param commentsHandledByApp - enables comments handling by app or by sdk
         */
        fun commentsHandledByApp(commentsHandledByApp: Boolean) =
            apply { this.commentsHandledByApp = commentsHandledByApp }

        /**
         * @param animationsEnabled - enables open/close article view animation
         */
        fun animationsEnabled(animationsEnabled: Boolean) =
            apply { this.animationsEnabled = animationsEnabled }

        /**
         * @param videoConfig - assigning video config
         */
        fun videoConfig(videoConfig: VideoConfig) = apply { this.videoConfig = videoConfig }

        /**
         * @param debugMode - setting debug mode for article UI
         */
        fun debugMode(debugMode: Boolean) = apply { this.debugMode = debugMode }

        /**
         * @param adsConfig - setting ads config
         */
        fun adsConfig(adsConfig: AdsConfig) = apply { this.adsConfig = adsConfig }

        /**
         * @param customViewStyleConfig - adding custom config for view with style
         */
        fun customViewStyleConfig(customViewStyleConfig: HashMap<CustomArticleViewStyle, Int>) =
            apply { this.customViewStyleConfig = customViewStyleConfig }

        /**
         * @param launchAnimationEnabled - Article launch animation
         */
        fun launchAnimationEnabled(launchAnimationEnabled: Boolean) =
            apply { this.launchAnimationEnabled = launchAnimationEnabled }

        /**
         * @param dismissAnimationEnabled - Article dismiss animation, applied when article is closed.
         */
        fun dismissAnimationEnabled(dismissAnimationEnabled: Boolean) =
            apply { this.dismissAnimationEnabled = dismissAnimationEnabled }

        /**
         * @param backButtonEnabled - setting up if back button should be shown to user
         */
        fun backButtonEnabled(backButtonEnabled: Boolean) =
            apply { this.backButtonEnabled = backButtonEnabled }

        /**
         * @param engagementBarAnimationEnabled - control the animations of engagement bar bottom sheet.
         */
        fun engagementBarAnimationEnabled(engagementBarAnimationEnabled: Boolean) =
            apply { this.engagementBarAnimationEnabled = engagementBarAnimationEnabled }

        /**
         * @param nextArticleBannerForSwipeEnabled - setting if next article banner should be shown when user swipe to next
         * article
         */
        fun nextArticleBannerForSwipeEnabled(nextArticleBannerForSwipeEnabled: Boolean) =
            apply { this.nextArticleBannerForSwipeEnabled = nextArticleBannerForSwipeEnabled }

        /**
         * @param summaryModeEnabled - enables summary mode
         */
        fun summaryModeEnabled(summaryModeEnabled: Boolean) =
                apply { this.summaryModeEnabled = summaryModeEnabled }

        /**
         * @param format360Enabled - if true, 360 formatting tags will be parsed and rendered as needed.
         */
        fun format360Enabled(format360Enabled: Boolean) =
                apply { this.format360Enabled = format360Enabled }

        /**
         * @param engagementBarConfig - setting custom engagement bar configuration
         */
        fun engagementBarConfig(engagementBarConfig: EngagementBarConfig) =
            apply { this.engagementBarConfig = engagementBarConfig }

        /**
         * @param authorImageEnabled - boolean param to set the visibility of author image
         */
        fun authorImageEnabled(authorImageEnabled: Boolean) =
            apply { this.authorImageEnabled = authorImageEnabled }

        /**
         * @param readMoreStoriesConfig - setting read more stories config
         */
        fun readMoreStoriesConfig(readMoreStoriesConfig: RelatedStoriesConfig) =
            apply { this.readMoreStoriesConfig = readMoreStoriesConfig }

        /**
         * @param recirculationStoriesConfig - setting recirculation stories config
         */
        fun recirculationStoriesConfig(recirculationStoriesConfig: RelatedStoriesConfig) =
            apply { this.recirculationStoriesConfig = recirculationStoriesConfig }

        /**
         * @param additionalStoriesConfig - setting additional stories config
         */
        fun additionalStoriesConfig(additionalStoriesConfig: RelatedStoriesConfig) =
                apply { this.additionalStoriesConfig = additionalStoriesConfig }

        /**
         * @param xRayConfig - setting x ray features
         */
        fun xRayConfig(xRayConfig: XRayConfig) =
            apply { this.xRayConfig = xRayConfig }

        /**
         * @param audioConfig - setting audio options
         */
        fun audioConfig(audioConfig: AudioConfig) =
            apply { this.audioConfig = audioConfig }

        /**
         * @param freezeHtmlEmbedsOnPause - controls freezing of html embeds on webview onPauseCalled
         */
        fun freezeHtmlEmbedsOnPause(freezeHtmlEmbedsOnPause: Boolean) =
            apply { this.freezeHtmlEmbedsOnPause = freezeHtmlEmbedsOnPause }

        /**
         * @param showCarouselView - controls visibility of Carousel Block
         */
        fun showCarouselView(showCarouselView: Boolean) =
            apply { this.showCarouselView = showCarouselView }

        /**
         * @param imageDetailEnabled - controls the image detail feature
         */
        internal fun imageDetailedEnabled(imageDetailEnabled: Boolean) =
            apply { this.imageDetailEnabled = imageDetailEnabled }

        /**
         * @param inArticleModulePlacementConfig - Data class with list of module positions that needs to be highlighted for testing
         */
        fun inArticleModulePlacementConfig(inArticleModulePlacementConfig: InArticleModulePlacementConfig) =
            apply { this.inArticleModulePlacementConfig = inArticleModulePlacementConfig }

        /**
         * @param overrideConfig - flag for overriding the configuration
         */
        fun overrideConfig(overrideConfig: Boolean) =
            apply { this.overrideConfig = overrideConfig }

        /**
         * @param articleUpsellConfig - Param that controls the article upsell configuration
         */
        fun articleUpsellConfig(articleUpsellConfig: ArticleUpsellConfig) =
            apply { this.articleUpsellConfig = articleUpsellConfig }

        fun articleNotificationUpsell(articleNotificationUpsell: Boolean) = apply {
            this.articleNotificationUpsell = articleNotificationUpsell
        }

        /**
         * @param prestigeEnabled - controls visibility of premium paywall
         */
        fun prestigeEnabled(prestigeEnabled: Boolean) =
            apply { this.prestigeEnabled = prestigeEnabled }

        /**
         * @param articleCustomTheme - article custom theme
         */
        fun articleCustomTheme(articleCustomTheme: ArticleCustomTheme) =
            apply { this.articleCustomTheme = articleCustomTheme }

        /**
         * @param sportsRedesignEnabled - controls the redesign architecture for sports articles
         */
        fun sportsRedesignEnabled(sportsRedesignEnabled: Boolean) =
            apply { this.sportsRedesignEnabled = sportsRedesignEnabled }

        /**
         * @param extraModulesConfig - configuration set of extra site modules
         */
        fun extraModulesConfig(extraModulesConfig: ExtraModulesConfig) =
            apply { this.extraModulesConfig = extraModulesConfig }

        fun updatedDateTimeEnabled(updatedDateTimeEnabled: Boolean) =
                apply { this.updatedDateTimeEnabled = updatedDateTimeEnabled }

        fun articleCaptionEnabled(articleCaptionEnabled: Boolean) =
            apply { this.articleCaptionEnabled = articleCaptionEnabled }

        fun articleCreatorContentEnabled(creatorEnabled: Boolean) =
            apply { this.articleCreatorContentEnabled = creatorEnabled }

        fun refreshWebviewEnabled(refreshWebviewEnabled: Boolean) =
            apply { this.refreshWebviewEnabled = refreshWebviewEnabled }

        fun refreshArticleEnabled(refreshArticleEnabled: Boolean) =
            apply { this.refreshArticleEnabled = refreshArticleEnabled }

        fun disableGeminiAdsForY4C(disableGeminiAdsForY4C: Boolean) =
            apply { this.disableGeminiAdsForY4C = disableGeminiAdsForY4C }

        fun enableComposeModules(enableComposeModules: Boolean) =
                apply { this.enableComposeModules = enableComposeModules }

        fun liveBlogPollConfig(liveBlogPollConfig: ArticleLiveBlogPollConfig) =
          apply { this.liveBlogPollConfig = liveBlogPollConfig }

        fun liveBlogAutoScrollingEnabled(liveBlogAutoScrollingEnabled: Boolean) =
          apply { this.liveBlogAutoScrollingEnabled = liveBlogAutoScrollingEnabled }

        fun enableComposeUIForRelatedStoriesSection(composeUiForRelatedStoriesSection: Boolean) =
            apply { this.composeUIForRelatedStoriesSection = composeUiForRelatedStoriesSection }

        fun multiAdsEnabled(multiAdsEnabled: Boolean) =
            apply { this.multiAdsEnabled = multiAdsEnabled }

        fun jumpLinksEnabled(jumpLinksEnabled: Boolean) =
            apply { this.jumpLinksEnabled = jumpLinksEnabled }

        fun uncrownedEnabled(uncrownedEnabled: Boolean) =
            apply { this.uncrownedEnabled = uncrownedEnabled }

        fun uncrownedList(uncrownedList: List<String>) =
            apply { this.uncrownedList = uncrownedList }

        fun enableDomStorage(domStorageEnabled: Boolean) =
            apply { this.domStorageEnabled = domStorageEnabled }

        fun loadContentWhenResume(loadContentWhenResume: Boolean) =
            apply { this.loadContentWhenResume = loadContentWhenResume }

        fun build(): FeatureConfig {

            // Handling empty CustomViewStyleConfig
            if (customViewStyleConfig.isEmpty()) {
                customViewStyleConfig = hashMapOf<CustomArticleViewStyle, Int>().apply {
                    put(CustomArticleViewStyle.ARTICLE_VIEW_BACKGROUND_COLOR, R.color.article_ui_sdk_background)
                }
                YCrashManager.logHandledException(Exception("CustomViewStyleConfig should not be empty!"))
            }

            // Handling Recirculation Stories by making sure that there are no ads if global ads are disabled
            if (recirculationStoriesConfig.enabled) {

                // Checking if global adsEnabled flag is true, if it's false then keep the related stories ads flag as false without changing related stories adsEnabled flag
                val recirculationStoriesAdsEnable =
                    if (adsConfig.adsEnabled) recirculationStoriesConfig.featureConfig.adConfig.enabled else false
                recirculationStoriesConfig.featureConfig =
                    recirculationStoriesConfig.featureConfig.copy(
                        adConfig = recirculationStoriesConfig.featureConfig.adConfig.copy(
                            enabled = recirculationStoriesAdsEnable
                        ),
                        customViewStyle = recirculationStoriesConfig.featureConfig.customViewStyle.apply {
                            put(
                                RelatedStoriesCustomViewStyle.VIEW_BACKGROUND_COLOR,
                                customViewStyleConfig[CustomArticleViewStyle.ARTICLE_VIEW_BACKGROUND_COLOR]
                                    ?: R.color.article_ui_sdk_background
                            )
                            put(
                                RelatedStoriesCustomViewStyle.VIEW_HEADER_ICON_COLOR,
                                recirculationStoriesConfig.featureConfig.customViewStyle[RelatedStoriesCustomViewStyle.VIEW_HEADER_ICON_COLOR]
                                    ?: R.color.article_ui_sdk_hulk_pants
                            )
                        }
                    )
            }

            // Handling Read more stories by making sure that there are no ads if global ads are disabled
            if (readMoreStoriesConfig.enabled) {
                val readMoreStoriesAdsEnable =
                    if (adsConfig.adsEnabled) readMoreStoriesConfig.featureConfig.adConfig.enabled else false
                readMoreStoriesConfig.featureConfig = readMoreStoriesConfig.featureConfig.copy(
                    adConfig = readMoreStoriesConfig.featureConfig.adConfig.copy(
                        enabled = readMoreStoriesAdsEnable),
                    customViewStyle = readMoreStoriesConfig.featureConfig.customViewStyle.apply {
                        put(
                            RelatedStoriesCustomViewStyle.VIEW_BACKGROUND_COLOR,
                            customViewStyleConfig[CustomArticleViewStyle.ARTICLE_VIEW_BACKGROUND_COLOR]
                                    ?: R.color.article_ui_sdk_background
                        )
                        put(
                            RelatedStoriesCustomViewStyle.VIEW_HEADER_ICON_COLOR,
                            readMoreStoriesConfig.featureConfig.customViewStyle[RelatedStoriesCustomViewStyle.VIEW_HEADER_ICON_COLOR]
                                    ?: R.color.article_ui_sdk_hulk_pants
                        )
                    }
                )
            }

            // Handling Additional stories by making sure that there are no ads if global ads are disabled
            if (additionalStoriesConfig.enabled) {
                val additionalStoriesAdsEnable =
                    if (adsConfig.adsEnabled) additionalStoriesConfig.featureConfig.adConfig.enabled else false
                additionalStoriesConfig.featureConfig = additionalStoriesConfig.featureConfig.copy(
                    adConfig = additionalStoriesConfig.featureConfig.adConfig.copy(
                        enabled = additionalStoriesAdsEnable),
                    customViewStyle = additionalStoriesConfig.featureConfig.customViewStyle.apply {
                        put(
                            RelatedStoriesCustomViewStyle.VIEW_BACKGROUND_COLOR,
                            customViewStyleConfig[CustomArticleViewStyle.ARTICLE_VIEW_BACKGROUND_COLOR]
                                ?: R.color.article_ui_sdk_background
                        )
                        put(
                            RelatedStoriesCustomViewStyle.VIEW_HEADER_ICON_COLOR,
                            additionalStoriesConfig.featureConfig.customViewStyle[RelatedStoriesCustomViewStyle.VIEW_HEADER_ICON_COLOR]
                                ?: R.color.article_ui_sdk_hulk_pants
                        )
                    }
                )
            }

            return FeatureConfig(
                debugMode = if (isReleaseBuild()) false else debugMode,
                publisherLogosEnabled = publisherLogosEnabled,
                animationsEnabled = animationsEnabled,
                commentsIconEnabled = commentsIconEnabled,
                commentsEnabled = commentsEnabled,
                commentsHintEnabled = commentsHintEnabled,
                commentsHandledByApp = commentsHandledByApp,
                videoConfig = videoConfig,
                adsConfig = adsConfig,
                customViewStyleConfig = customViewStyleConfig,
                launchAnimationEnabled = launchAnimationEnabled,
                dismissAnimationEnabled = dismissAnimationEnabled,
                backButtonEnabled = backButtonEnabled,
                engagementBarAnimationEnabled = engagementBarAnimationEnabled,
                nextArticleBannerForSwipeEnabled = nextArticleBannerForSwipeEnabled,
                summaryModeEnabled = summaryModeEnabled,
                format360Enabled = format360Enabled,
                engagementBarConfig = engagementBarConfig,
                authorImageEnabled = authorImageEnabled,
                readMoreStoriesConfig =  readMoreStoriesConfig,
                recirculationStoriesConfig = recirculationStoriesConfig,
                additionalStoriesConfig = additionalStoriesConfig,
                xRayConfig = xRayConfig,
                audioConfig = audioConfig,
                freezeHtmlEmbedsOnPause = freezeHtmlEmbedsOnPause,
                showCarouselView = showCarouselView,
                imageDetailEnabled = imageDetailEnabled,
                inArticleModulePlacementConfig = inArticleModulePlacementConfig,
                overrideConfig = overrideConfig,
                articleUpsellConfig = articleUpsellConfig,
                articleNotificationUpsell = articleNotificationUpsell,
                prestigeEnabled = prestigeEnabled,
                articleCustomTheme = articleCustomTheme,
                sportsRedesignEnabled = sportsRedesignEnabled,
                extraModulesConfig = extraModulesConfig,
                updatedDateTimeEnabled = updatedDateTimeEnabled,
                articleCaptionEnabled = articleCaptionEnabled,
                articleCreatorContentEnabled = articleCreatorContentEnabled,
                refreshWebviewEnabled = refreshWebviewEnabled,
                refreshArticleEnabled = refreshArticleEnabled,
                disableGeminiAdsForY4C = disableGeminiAdsForY4C,
                enableComposeModules = enableComposeModules,
                liveBlogPollConfig = liveBlogPollConfig,
                liveBlogAutoScrollingEnabled = liveBlogAutoScrollingEnabled,
                composeUIForRelatedStoriesSection = composeUIForRelatedStoriesSection,
                multiAdsEnabled = multiAdsEnabled,
                jumpLinksEnabled = jumpLinksEnabled,
                uncrownedEnabled = uncrownedEnabled,
                uncrownedList = uncrownedList,
                domStorageEnabled = domStorageEnabled,
                loadContentWhenResume = loadContentWhenResume
            )
        }
    }
}
