/*
 * Connects per-post ad configuration to Google ad loading and to a WebView banner, and reports
 * each stage to the SpotAdsManager tracker. loadConfiguration must run first. It sets postId, and
 * after a successful flavor-config response it stores the config, the monetization flag and the
 * web-banner config, then signals observers through adConfigLoadedLiveData. Banner and
 * interstitial calls return early until that flag is true. The interstitial is split into a load
 * step, whose listener later runs the caller's follow-up, and a show step. A loaded DFP banner's
 * height is reused to size later web banners.
 */
package landaZo.core.presentation.flow.ads

import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.view.isVisible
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
import landaZo.core.domain.appenum.AdType
import landaZo.core.domain.appenum.AdVendorName
import landaZo.core.domain.model.AdConfig
import landaZo.core.domain.model.AdTagComponent
import landaZo.core.domain.model.config.AdsWebViewConfig
import landaZo.core.domain.model.config.AdsWebViewData
import landaZo.core.domain.model.config.PubmaticConfig
import landaZo.core.inerfaces.SpotAdsManager
import landaZo.core.utils.convertDpToPx
import landaZo.common.api.model.logger.OWLogLevel
import landaZo.core.utils.logger.OWLogger

internal class AdvertisementManagerImpl @Inject constructor(
    private val adsManager: SpotAdsManager,
    private val appContext: Context,
    private val landaZoSdkManager: LandaZoSdkManager
) : AdvertisementManager {

    /**
     * Assigned in loadConfiguration; any method that reads it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var postId: String
    private var config: AdConfig? = null
    /**
     * Only checked for null, so a web banner is built only after a successful configuration
     * supplied this value.
     */
    private var preConversationBannerConfig: AdsWebViewConfig? = null
    private var pubmaticConfig: PubmaticConfig? = null
    /**
     * Stays false until a successful configuration sets it, which keeps the banner and
     * interstitial calls inert and makes showInterstitialAdIdNeed run the follow-up at once.
     */
    private var isMonetized: Boolean = false
    /**
     * Height reported by the last loaded DFP banner, converted from dp when sizing web banners;
     * null until a banner loads.
     */
    private var adViewHeight: Int? = null

    /**
     * Fed from WebView callbacks through postValue, so observers get only the latest URL if
     * several arrive before the main thread runs.
     */
    private val openUrlLiveData = MutableLiveData<String>()
    private val adConfigLoadedLiveData = MutableLiveData<Unit>()

    override fun getOpenUrlLiveData(): LiveData<String> = openUrlLiveData
    override fun getAdConfigLoadedLiveData(): LiveData<Unit> = adConfigLoadedLiveData

    override fun createWebBannerView(info: AdsWebViewData?): WebView? {
        // Returns null unless configuration supplied a web-banner config and the caller passed
        // content to show.
        preConversationBannerConfig ?: return null
        info ?: return null
        val webView = WebView(appContext).apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            // Used only when no DFP banner height is known; after a banner reported 50, the web
            // view is sized from 50 dp instead.
            val defaultHeight = appContext.resources.getDimensionPixelSize(R.dimen.landazo_core_banner_ads_height)
            layoutParams = FrameLayout.LayoutParams(
                appContext.resources.getDimensionPixelSize(R.dimen.landazo_core_banner_ads_width),
                adViewHeight?.run { convertDpToPx(appContext, this) } ?: defaultHeight,
                Gravity.CENTER
            )
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // Fires for every failed request the page makes, not only the main document,
                    // so one page can report several errors.
                    adsManager.trackEngineInitializeError(postId, "Some error inside ads WebView")
                }

                // Links are handed to observers instead of opening inside the ad view
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    openUrlLiveData.postValue(url)
                    // Returning true stops the WebView from navigating by itself.
                    return true
                }
            }
            with(settings) {
                javaScriptEnabled = true
            }
        }

        // These tracking events are sent before the page starts loading; success is reported
        // separately through webviewAdDidLoad.
        adsManager.trackEngineMonetizationLoaded(postId)
        adsManager.trackEngineWillInitialize(postId)

        // A URL takes priority over inline HTML; with neither, the blank WebView is still
        // returned.
        info.url?.run { webView.loadUrl(this) }
            ?: info.html?.run { webView.loadData(this, "text/html; charset=utf-8", "UTF-8") }

        return webView
    }

    override fun loadConfiguration(postId: String, pageUrl: String) {
        this.postId = postId
        // Only a Success response updates state; any other result keeps the earlier values and
        // posts nothing.
        adsManager.getFlavorConfig(postId, pageUrl) { response, monetizationEnabled, adsWebViewConfig, pubmaticConfig ->
            if (response is LandaZoResponse.Success) {
                this.config = response.data
                isMonetized = monetizationEnabled
                preConversationBannerConfig = adsWebViewConfig
                this.pubmaticConfig = pubmaticConfig
                adConfigLoadedLiveData.postValue(Unit)
            }
        }
    }

    override fun loadInterstitialAdIfNeed(
        activityContext: Context,
        postId: String,
        provider: AdProviderType,
        actionAfterShowingAd: () -> Unit
    ) {
        if (isMonetized.not()) return
        when (provider) {
            AdProviderType.GOOGLE_DFP -> {
                // Picks the first tag whose component is sdk_interstitial; an empty code counts as
                // no tag, so nothing is loaded or tracked.
                val tag =
                    config?.tags?.firstOrNull { it.component == "sdk_interstitial" }?.code?.takeIf { it.isNotEmpty() }
                tag?.run {
                    adsManager.trackEngineMonetizationLoaded(postId)
                    adsManager.trackEngineWillInitialize(postId)
                    // If the Google provider is null, the tracking above has still been sent but
                    // no ad is requested.
                    landaZoSdkManager.googleAdsProvider?.loadInterstitialAd(
                        appContext,
                        tag,
                        postId,
                        object : SPGoogleAdsInterstitialListener {
                            override fun onAdDismissedFullScreenContent() {
                                // The follow-up runs on dismissal and also when showing fails.
                                actionAfterShowingAd.invoke()
                            }

                            override fun onAdFailedToShowFullScreenContent(errorMessage: String, code: Int) {
                                OWLogger.log(OWLogLevel.ERROR, "FailedToShowFullScreenContent: $errorMessage")
                                actionAfterShowingAd.invoke()
                            }

                            override fun onAdShowedFullScreenContent() {
                                adsManager.markAsShownInterstitialForConversation(postId)
                            }

                            // A failed load does not run the follow-up; showInterstitialAdIdNeed
                            // later finds no ad and runs it directly.
                            override fun onInterstitialAdFailedToLoad(errorMessage: String, code: Int) {
                                OWLogger.log(OWLogLevel.ERROR, "onAdFailedToLoad: $errorMessage")
                                adsManager.trackEngineInitializeError(postId, code)
                            }

                            override fun onInterstitialAdLoaded() {
                                adsManager.trackEngineInitialized(
                                    postId,
                                    null,
                                    AdType.INTERSTITIAL,
                                    AdVendorName.DFP
                                )
                            }
                        }
                    )
                }
            }
            AdProviderType.PUBMATIC -> {
            }
        }
    }

    override fun showBannerAd(
        activityContext: Context,
        parentLayout: ViewGroup,
        provider: AdProviderType,
        bannerSize: Array<SPAdSize>,
        componentTag: AdTagComponent,
        onAdLoaded: () -> Unit
    ) {
        if (isMonetized.not()) return
        when (provider) {
            AdProviderType.GOOGLE_DFP -> {
                // An empty tag is ignored like a missing one, and the parent layout is left
                // untouched.
                val tag = config?.getBannerTag(componentTag)?.takeIf { it.isNotEmpty() }
                tag?.run {
                    adsManager.trackEngineMonetizationLoaded(postId)
                    adsManager.trackEngineWillInitialize(postId)
                    // Clears any earlier ad before the new request, so repeated loads do not stack
                    // views.
                    parentLayout.removeAllViews()
                    landaZoSdkManager.googleAdsProvider?.loadBannerAd(appContext,
                        tag,
                        bannerSize,
                        postId,
                        object : SPGoogleAdsBannerListener {
                            override fun onBannerFailedToLoad(errorMessage: String, code: Int) {
                                OWLogger.log(OWLogLevel.ERROR, "Load banner failed: $errorMessage")
                                adsManager.trackEngineInitializeError(postId, code)
                            }

                            override fun onBannerLoaded(tag: String, adView: View, size: Size) {
                                // Stored so that web banners created afterwards match this
                                // banner's height.
                                adViewHeight = size.height
                                parentLayout.isVisible = true
                                parentLayout.addView(adView)
                                onAdLoaded.invoke()
                                adsManager.trackEngineInitialized(postId, size, AdType.BANNER, AdVendorName.DFP)
                            }
                        })
                }
            }
            AdProviderType.PUBMATIC -> {
            }
        }
    }

    override fun showInterstitialAdIdNeed(
        activity: Activity,
        provider: AdProviderType,
        onInterstitialBecomeVisible: () -> Unit,
        actionAfterShowingAd: () -> Unit,
    ) {
        // Without monetization the follow-up runs immediately, because no ad will appear to
        // trigger it.
        if (isMonetized.not()) return actionAfterShowingAd.invoke()
        when (provider) {
            AdProviderType.GOOGLE_DFP -> {
                // Comparing with true also covers a missing provider, which falls through to
                // running the follow-up now.
                if (landaZoSdkManager.googleAdsProvider?.hasInterstitialAd() == true) {
                    onInterstitialBecomeVisible.invoke()
                    // The follow-up is not run here; the listener registered in
                    // loadInterstitialAdIfNeed runs it on dismissal or when showing fails.
                    landaZoSdkManager.googleAdsProvider?.showInterstitialAd(activity)
                } else {
                    actionAfterShowingAd.invoke()
                }
            }
            AdProviderType.PUBMATIC -> {
            }
        }
    }

    override fun webviewAdDidLoad() {
        // Reports a video load from AniView for this post; it reads postId, so loadConfiguration
        // must have run first.
        adsManager.trackEngineInitialized(postId, null, AdType.VIDEO, AdVendorName.ANIVIEW)
    }

    override fun onDestroy() {
    }
}
