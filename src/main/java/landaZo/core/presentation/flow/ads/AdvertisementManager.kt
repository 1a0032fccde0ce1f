/*
 * Loads per-post ad settings through SpotAdsManager and uses them to gate and place Google banner
 * ads, Google interstitial ads and web-view banners. loadConfiguration must run first. Only a
 * successful response stores the post id, the enabled flag, the tag list and the web-view config,
 * and then signals adConfigLoadedLiveData. Until that happens adsEnabled stays false, so the
 * banner and interstitial calls do nothing and showInterstitialAdIdNeed continues at once. An
 * interstitial is preloaded by loadInterstitialAdIfNeed and later shown by
 * showInterstitialAdIdNeed, and the listener set at load time runs the continuation afterwards.
 */
package landaZo.core.presentation.flow.ads

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import landaZo.common.internal.ads.SPAdSize
import landaZo.common.internal.ads.SPGoogleAdsBannerListener
import landaZo.common.internal.ads.SPGoogleAdsInterstitialListener
import landaZo.core.R
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.appenum.AdProviderType
import landaZo.core.domain.model.AdConfig
import landaZo.core.domain.model.AdTagComponent
import landaZo.core.domain.model.config.AdsWebViewConfig
import landaZo.core.domain.model.config.AdsWebViewData
import landaZo.core.domain.model.config.PubmaticConfig
import landaZo.core.inerfaces.SpotAdsManager
import landaZo.core.utils.logger.OWLogger
import landaZo.core.utils.toPx
import landaZo.core.view.expand

internal class AdvertisementManager @Inject constructor(
    private val adsManager: SpotAdsManager,
    private val context: Context,
    private val sdkManager: LandaZoSdkManager
) {
    private var adsEnabled: Boolean = false
    /**
     * Height reported by the most recent Google banner, read by createWebBannerView. When it is
     * null or not positive, web banners use the dimen height instead.
     */
    private var bannerHeight: Int? = null
    private var adConfig: AdConfig? = null
    /**
     * showBannerAd reads this only after adsEnabled is true. That needs a successful
     * loadConfiguration, which assigns it first, so it is set by then.
     */
    private lateinit var postId: String
    private var webViewConfig: AdsWebViewConfig? = null
    private var pubmaticConfig: PubmaticConfig? = null

    /**
     * Written with postValue, so it can be set from the WebView callback thread, and observers see
     * only the latest URL.
     */
    private val openUrl = MutableLiveData<String>()
    val openUrlLiveData: LiveData<String> get() = openUrl

    private val adConfigLoaded = MutableLiveData<Unit>()
    val adConfigLoadedLiveData: LiveData<Unit> get() = adConfigLoaded

    /**
     * Does nothing when the SDK manager has no Google provider.
     */
    fun cleanup() {
        sdkManager.googleAdsProvider?.onDestroy()
    }

    fun createWebBannerView(webViewData: AdsWebViewData?): WebView? {
        // Returns null until a successful loadConfiguration has supplied webViewConfig, so callers
        // must handle a missing view.
        if (webViewConfig == null || webViewData == null) return null
        return WebView(context).apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            // The width always comes from the dimen. For the height, a stored bannerHeight of 250
            // is converted with toPx, while null or 0 falls back to the dimen.
            layoutParams = FrameLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.landazo_core_banner_ads_width),
                bannerHeight?.takeIf { it > 0 }?.toPx(context)
                    ?: context.resources.getDimensionPixelSize(R.dimen.landazo_core_banner_ads_height),
                Gravity.CENTER
            )
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                // Every navigation inside the banner is cancelled by returning true, and the URL
                // is handed to openUrlLiveData so the host can open it.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    openUrl.postValue(url)
                    return true
                }
            }
            settings.javaScriptEnabled = true
            // A URL takes precedence over inline HTML. If both are null, the view stays blank.
            webViewData.url?.let { loadUrl(it) } ?: run {
                webViewData.html?.let { loadData(it, "text/html; charset=utf-8", "UTF-8") }
            }
        }
    }

    fun loadConfiguration(postId: String, pageUrl: String) {
        this.postId = postId
        // On any non-success result nothing is assigned and no load signal is posted, so earlier
        // values and the disabled state remain.
        adsManager.getFlavorConfig(postId, pageUrl) { result, adsEnabled, newWebViewConfig, pubmaticConfig ->
            if (result is LandaZoResponse.Success) {
                adConfig = result.data
                this.adsEnabled = adsEnabled
                webViewConfig = newWebViewConfig
                this.pubmaticConfig = pubmaticConfig
                adConfigLoaded.postValue(Unit)
            }
        }
    }

    /**
     * Preloads only when ads are enabled and the config has an sdk_interstitial tag with a
     * non-empty code. Otherwise it returns silently without calling actionAfterShowingAd.
     */
    fun loadInterstitialAdIfNeed(
        activityContext: Context,
        postId: String,
        provider: AdProviderType,
        actionAfterShowingAd: () -> Unit
    ) {
        if (!adsEnabled) return
        when (provider) {
            AdProviderType.GOOGLE_ADS -> {
                val tag = adConfig?.tags?.find { it.component == "sdk_interstitial" }
                    ?: return
                val tagCode = tag.code ?: return
                if (tagCode.isEmpty()) return
                sdkManager.googleAdsProvider?.loadInterstitialAd(
                    appContext = context,
                    tag = tagCode,
                    postId = postId,
                    listener = object : SPGoogleAdsInterstitialListener {
                        override fun onAdDismissedFullScreenContent() {
                            actionAfterShowingAd()
                        }

                        // The continuation also runs when showing fails, so the caller's flow
                        // proceeds. A load failure does not call it.
                        override fun onAdFailedToShowFullScreenContent(errorMessage: String, errorCode: Int) {
                            OWLogger.e("FailedToShowFullScreenContent: $errorMessage")
                            actionAfterShowingAd()
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Records the showing under the postId argument, which may differ from
                            // the stored field.
                            adsManager.markAsShownInterstitialForConversation(postId)
                        }

                        override fun onInterstitialAdFailedToLoad(errorMessage: String, errorCode: Int) {
                            OWLogger.e("onInterstitialAdFailedToLoad: $errorMessage")
                        }

                        override fun onInterstitialAdLoaded() {
                            OWLogger.d("onInterstitialAdLoaded")
                        }
                    }
                )
            }
            else -> Unit
        }
    }

    fun showBannerAd(
        activityContext: Context,
        parentLayout: ViewGroup,
        provider: AdProviderType,
        bannerSize: Array<SPAdSize>,
        componentTag: AdTagComponent,
        onAdLoaded: () -> Unit
    ) {
        if (!adsEnabled) return

        when (provider) {
            AdProviderType.GOOGLE_ADS -> {
                // A missing or empty tag returns before the layout is cleared, so any existing
                // banner stays in place.
                val bannerTag = adConfig?.getBannerTag(componentTag)?.takeIf { it.isNotEmpty() } ?: return
                // Cleared before the request. If loading fails, the layout is left empty.
                parentLayout.removeAllViews()
                sdkManager.googleAdsProvider?.loadBannerAd(
                    appContext = context,
                    tag = bannerTag,
                    sizes = bannerSize,
                    postId = postId,
                    listener = object : SPGoogleAdsBannerListener {
                        override fun onBannerFailedToLoad(errorMessage: String, errorCode: Int) {
                            OWLogger.e("Load banner failed: $errorMessage")
                        }

                        override fun onBannerLoaded(adUnitId: String, adView: View, onAdSize: Size) {
                            // Stored so that later web banners created by createWebBannerView
                            // match this height.
                            bannerHeight = onAdSize.height
                            parentLayout.addView(adView)
                            parentLayout.expand()
                            onAdLoaded()
                        }
                    }
                )
            }
            else -> Unit
        }
    }

    fun showInterstitialAdIdNeed(
        activity: Activity,
        provider: AdProviderType,
        onInterstitialBecomeVisible: () -> Unit,
        actionAfterShowingAd: () -> Unit
    ) {
        // With ads disabled the continuation runs immediately, so callers are never left waiting.
        if (!adsEnabled) {
            actionAfterShowingAd()
            return
        }

        // For providers other than GOOGLE_ADS neither callback is invoked.
        when (provider) {
            AdProviderType.GOOGLE_ADS -> {
                // Visibility is signalled before showing. The continuation then comes from the
                // dismissal or show-failure listener set in loadInterstitialAdIfNeed.
                if (sdkManager.googleAdsProvider?.hasInterstitialAd() == true) {
                    onInterstitialBecomeVisible()
                    sdkManager.googleAdsProvider?.showInterstitialAd(activity)
                } else {
                    // No preloaded ad is available, so the flow continues immediately without
                    // calling onInterstitialBecomeVisible.
                    actionAfterShowingAd()
                }
            }
            else -> Unit
        }
    }
}
