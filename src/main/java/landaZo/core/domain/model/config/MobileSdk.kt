/*
 * Holds the SDK's feature flags, limits, URLs and ad settings as one data class that Android can
 * write to and read from a Parcel, for example inside a Bundle. Properties without defaults must
 * be given at construction. isTypingEnabled is the only property that can change after
 * construction.
 */
package landaZo.core.domain.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.data.remote.model.config.ShareButtonStyle

/**
 * Parcelize writes every constructor property, so each nested config type must be one it can
 * parcel. Because isTypingEnabled takes part in equals and hashCode, changing it changes both.
 */
@Parcelize
data class MobileSdk(
    val locale: String? = null,
    val isRealTimeEnabled: Boolean = false,
    val isBlitzEnabled: Boolean = false,
    @Suppress("MemberVisibilityCanBePrivate")
    var isTypingEnabled: Boolean = false,
    val isProfileEnabled: Boolean = false,
    val disableInterstitialOnLogin: Boolean = false,
    val configValidationTimeSeconds: Long,
    val openWebWebsiteUrl: String,
    val openWebPrivacyUrl: String,
    val openWebTermsUrl: String,
    val adsWebViewConfig: AdsWebViewConfig? = null,
    val isSocialLoginEnabled: Boolean,
    val isWebAdsEnabled: Boolean = false,
    val isPostGifEnabled: Boolean = true,
    val isInterstitialEnabled: Boolean = false,
    val isPreConversationBannerEnabled: Boolean = false,
    val appPlayStoreUrl: String = "",
    val pubmaticConfig: PubmaticConfig,
    val disableAdsForSubscribers: Boolean = false,
    val shouldShowCommentCounter: Boolean,
    val commentCounterCharactersLimit: Int,
    val reportReasonsSupport: Boolean,
    val shouldShowReportReasonsCounter: Boolean,
    val reportReasonsCounterMaxLength: Int,
    val isCrashCatchToolEnabled: Boolean = true,
    val shareButtonStyle: ShareButtonStyle,
    val isNotificationEnabled: Boolean = false,
) : Parcelable
