/*
 * Describes the mobile SDK configuration as received from a remote JSON response, with nested ads
 * web view and Pubmatic settings held as their own remote model types. It covers feature flags
 * (realtime, typing, login UI, profile, ads, notifications), privacy, terms and website URLs, the
 * config validation time, and limits for the comment and report-reasons counters.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.SerializedName

data class MobileSdkRemote (
    @SerializedName("locale")
    val locale:String? = null,

    // Realtime
    @SerializedName("realtime_enabled")
    val isRealTimeEnabled: Boolean = false,

    @SerializedName("blitz_enabled")
    val isBlitzEnabled: Boolean = false,

    // Typing
    @SerializedName("typing_enabled")
    val isTypingEnabled: Boolean = false,

    @SerializedName("login_ui_enabled")
    val isLoginUIEnabled: Boolean = false,
    @SerializedName("profile_enabled")
    val isProfileEnabled: Boolean = false,

    @SerializedName("disable_interstitial_on_login")
    val disableInterstitialOnLogin:Boolean = false,
    @SerializedName("config_validation_time_seconds")
    val configValidationTimeSeconds:Long,
    @SerializedName("openweb_website_url")
    val openWebWebsiteUrl:String,
    @SerializedName("openweb_privacy_url")
    val openWebPrivacyUrl:String,
    @SerializedName("openweb_terms_url")
    val openWebTermsUrl:String,

    @SerializedName("ads_web_view_config_v2")
    val adsWebViewConfig: AdsWebViewConfigRemote? = null,

    @SerializedName("interstitial_enabled")
    val isInterstitialEnabled: Boolean = false,

    @SerializedName("social_connect_enabled")
    val isSocialLoginEnabled: Boolean = false,


    // pre-conversation
    @SerializedName("pre_conversation_banner_enabled")
    val isPreConversationBannerEnabled: Boolean = false,

    @SerializedName("play_store_url")
    val appPlayStoreUrl: String = "",


    @SerializedName("pubmatic_config")
    val pubmaticConfig: PubmaticConfigRemote,

    @SerializedName("web_ads_enabled")
    val isWebAdsEnabled: Boolean = false,

    @SerializedName("disable_ads_for_subscribers")
    val disableAdsForSubscribers: Boolean = false,

    @SerializedName("should_show_comment_counter")
    val shouldShowCommentCounter: Boolean,

    @SerializedName("comment_counter_characters_limit")
    val commentCounterCharactersLimit: Int,

    @SerializedName("post_gif_enabled")
    val isPostGifEnabled: Boolean = true,

    @SerializedName("report_reasons_support")
    val reportReasonsSupport: Boolean = false,

    @SerializedName("should_show_report_reasons_counter")
    val shouldShowReportReasonsCounter: Boolean = true,

    @SerializedName("report_reasons_counter_max_length")
    val reportReasonsCounterMaxLength: Int = 280,

    @SerializedName("share_button_style")
    val shareButtonStyle: String? = null,

    @SerializedName("notifications_enabled")
    val isNotificationEnabled: Boolean = false,

)
