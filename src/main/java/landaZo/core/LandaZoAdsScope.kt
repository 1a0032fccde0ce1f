/*
 * Loads the ad setup for a post and delivers it to a caller's callback. getAdsConfig reads the
 * remote config, stops if monetization is off or the user is a subscriber whose ads are disabled,
 * fetches ad config data, and fills placeholders in up to four web-view HTML templates. Every
 * coroutine shares one job and an exception handler, so uncaught errors are logged rather than
 * thrown. When a check fails, the callback is simply never invoked.
 */
package landaZo.core

import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import landaZo.core.android.ads.AdProvider
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.AdsRepository
import landaZo.core.domain.model.AdConfig
import landaZo.core.domain.model.config.AdsWebViewConfig
import landaZo.core.domain.model.config.AdsWebViewData
import landaZo.core.domain.model.config.Config
import landaZo.core.domain.model.config.PubmaticConfig
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetUserUseCase
import landaZo.core.domain.usecase.MarkAsShownInterstitialForConversation
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.logger.OWLogger

internal class LandaZoAdsScope @Inject constructor(
    val adsRepository: AdsRepository,
    val getConfigUseCase: GetConfigUseCase,
    val markAsShownInterstitialForConversation: MarkAsShownInterstitialForConversation,
    val adProvider: AdProvider,
    val resourceProvider: ResourceProvider,
    val userUseCase: GetUserUseCase
) : CoroutineScope {
    /**
     * Shared parent job for every coroutine launched through this scope.
     */
    private val job: CompletableJob = Job()

    /**
     * Catches exceptions that escape launched coroutines and routes them to the logger instead of
     * the default uncaught-exception path.
     */
    private val exceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logError(exception)
        }
    }

    /**
     * Coroutines run on Main by default; getAdsConfig overrides this with IO.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job + exceptionHandler

    private fun logError(e: Throwable) {
        OWLogger.e("error: ${e.message}", throwable = e)
    }

    /**
     * Returns true only when the config flag is set and the user is a subscriber. An error or null
     * user response yields false, so ads stay enabled when the user can't be loaded.
     */
    private suspend fun shouldDisableAdsForCurrentUser(config: Config, spotId: String): Boolean {
        val disableAdsForSubscriber = config.mobileSdk?.disableAdsForSubscribers ?: false
        val response = userUseCase.execute(spotId)
        return when(response) {
            is LandaZoResponse.Success -> {
                val user = response.data
                val isSubscriber = user.ssoData?.isSubscriber ?: false
                return isSubscriber && disableAdsForSubscriber
            }
            is LandaZoResponse.Error, null -> false
        }
    }

    /**
     * Returns null when there is no web-view config. Otherwise each of the four slots is filled on
     * its own, and a null slot stays null in the copy.
     */
    private suspend fun updateAdsWebViewConfig(
        adsWebViewConfig: AdsWebViewConfig?,
        pageUrl: String,
        response: LandaZoResponse<AdConfig>
    ): AdsWebViewConfig? {
        if (adsWebViewConfig == null) return null
        val adsWebViewA = setupAdsWebViewParameters(adsWebViewConfig.adsWebViewA, pageUrl, response)
        val adsWebViewB = setupAdsWebViewParameters(adsWebViewConfig.adsWebViewB, pageUrl, response)
        val adsWebViewC = setupAdsWebViewParameters(adsWebViewConfig.adsWebViewC, pageUrl, response)
        val adsWebViewD = setupAdsWebViewParameters(adsWebViewConfig.adsWebViewD, pageUrl, response)
        return adsWebViewConfig.copy(
            adsWebViewA = adsWebViewA,
            adsWebViewB = adsWebViewB,
            adsWebViewC = adsWebViewC,
            adsWebViewD = adsWebViewD
        )
    }

    private suspend fun setupAdsWebViewParameters(
        parameters: AdsWebViewData?,
        pageUrl: String,
        response: LandaZoResponse<AdConfig>
    ): AdsWebViewData? {
        // The backslash keeps Kotlin from treating these as templates, so the literal text
        // ${PAGE_URL} is matched. For example, "u=${PAGE_URL}" with pageUrl "/p/1" becomes
        // "u=/p/1". A missing ad id is replaced with an empty string.
        var html = parameters?.html?.replace("\${PAGE_URL}", pageUrl)
            ?.replace("\${AID_IDFA}", adProvider.getAdId().orEmpty())
            ?.replace("\${APP_VERSION}", resourceProvider.getPublisherVersion())
        // The banner placeholder is replaced only on success. On an error response it stays in the
        // HTML unchanged.
        if (response is LandaZoResponse.Success) {
            html = html?.replace(
                "\${DFP_BANNER_AD_UNIT}",
                response.data.getBannerTag().orEmpty()
            )
        }
        return parameters?.copy(html = html)
    }

    fun getAdsConfig(
        postId: String,
        pageUrl: String,
        onConfigReceived: (
            googleAdManagerData: LandaZoResponse<AdConfig>,
            isMonetized: Boolean,
            adsWebViewConfig: AdsWebViewConfig?,
            pubmaticConfig: PubmaticConfig?,
        ) -> Unit
    ) {
        // All work and the callback run on the IO dispatcher, so a caller that touches UI must
        // switch threads itself.
        launch(Dispatchers.IO) {

            // On an error the failure is logged and the callback is not called.
            when (val response = getConfigUseCase.getConfig(postId)) {
                is LandaZoResponse.Error -> logError(response.error)
                is LandaZoResponse.Success -> {
                    val config = response.data
                    val mobileSdkConfig = config.mobileSdk

                    // A config without mobileSdk is treated as corrupt and ends the work without a
                    // callback.
                    if (mobileSdkConfig == null) {
                        logError(Throwable("Corrupt config data"))
                        return@launch
                    }

                    val isMonetizationEnabled = config.init?.monetized ?: false

                    // Short-circuit evaluation means the user lookup happens only when
                    // monetization is on. The postId is passed as the spotId.
                    if (!isMonetizationEnabled || shouldDisableAdsForCurrentUser(config, postId)) {
                        logError(
                            Throwable(
                                "Ads are disabled: monetized=${config.init?.monetized}, " +
                                    "disableAdsForSubscribers=${mobileSdkConfig.disableAdsForSubscribers}"
                            )
                        )
                        return@launch
                    }

                    // The callback receives this response whether it succeeded or failed.
                    val googleAdManagerTextEmbedResponse =
                        adsRepository.getAdConfigData(postId)

                    val adsWebViewConfig = updateAdsWebViewConfig(
                        mobileSdkConfig.adsWebViewConfig,
                        pageUrl,
                        googleAdManagerTextEmbedResponse
                    )
                    // isMonetizationEnabled is always true at this point, because false returned
                    // above.
                    onConfigReceived(
                        googleAdManagerTextEmbedResponse,
                        isMonetizationEnabled,
                        adsWebViewConfig,
                        mobileSdkConfig.pubmaticConfig
                    )
                }
            }
        }
    }

    fun markAsShownInterstitialForConversation(postId: String) {
        // Runs on Main under the shared handler, so a failure is logged and not rethrown to the
        // caller.
        launch {
            markAsShownInterstitialForConversation.execute(postId)
        }
    }
}
