/*
 * Backs the social-login screen by exposing its state and one-shot events as read-only LiveData,
 * with the writable sources kept private. loadInitialState fills the icon, title and network list
 * and logs a view event. onLoginClicked records the chosen network, logs the click and, for a
 * SocialConnect, posts the login URL to open. The login result comes back as a deeplink, which
 * onDeeplinkResponse turns into a token refresh followed by closing the screen, or into an error
 * message. setupTermsAndConditions must run before the terms and privacy clicks can post anything,
 * and every analytics call is wrapped in the base class's execute.
 */
package landaZo.core.presentation.flow.login

import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.Locale

import javax.inject.Inject

import landaZo.common.analytics.AnalyticsEventType
import landaZo.core.R
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.SocialConnect
import landaZo.core.domain.model.LandaZoConnect
import landaZo.core.domain.model.config.Config
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetConnectNetworksUseCase
import landaZo.core.domain.usecase.GetSocialNetworkUrlUseCase
import landaZo.core.domain.usecase.RefreshUserTokenUseCase
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.presentation.base.BaseViewModel
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.coroutine.DispatchersProvider

/**
 * The first four constructor parameters go only to BaseViewModel; the rest are kept for this
 * class's own calls.
 */
class LoginViewModel @Inject constructor(
    sharedPreferencesProvider: SharedPreferencesProvider,
    getConfigUseCase: GetConfigUseCase,
    authorizationRepository: AuthorizationRepository,
    dispatchers: DispatchersProvider,
    private val getSocialNetworkUrlUseCase: GetSocialNetworkUrlUseCase,
    private val eventUseCase: SendEventUseCase,
    private val getConnectNetworksUseCase: GetConnectNetworksUseCase,
    private val resourceProvider: ResourceProvider,
    private val refreshUserTokenUseCase: RefreshUserTokenUseCase
) : BaseViewModel(
    sharedPreferencesProvider,
    authorizationRepository,
    dispatchers,
    getConfigUseCase,
    resourceProvider
) {

    /**
     * Each mutable source is written with postValue, so it can be set from any thread. If several
     * posts arrive before the main thread delivers them, observers see only the last one.
     */
    private val appIcon = MutableLiveData<Drawable>()
    private val title = MutableLiveData<String>()
    private val navigateToTerms = MutableLiveData<String>()
    private val navigateToPrivacyPolicy = MutableLiveData<String>()
    private val navigateToLogin = MutableLiveData<String>()
    private val connectNetworks = MutableLiveData<List<LandaZoConnect>>()
    /**
     * Unit-typed streams carry no data and act only as signals; showLoading and hideLoading are
     * separate, so the view must react to each one.
     */
    private val showLoading = MutableLiveData<Unit>()
    private val hideLoading = MutableLiveData<Unit>()
    private val showError = MutableLiveData<String>()
    private val closeScreen = MutableLiveData<Unit>()
    private val postMessage = MutableLiveData<Unit>()

    fun getAppIconLiveData(): LiveData<Drawable> = appIcon
    fun getCloseScreenLiveData(): LiveData<Unit> = closeScreen
    fun getConnectNetworksLiveData(): LiveData<List<LandaZoConnect>> = connectNetworks
    fun getHideLoadingLiveData(): LiveData<Unit> = hideLoading
    fun getNavigateToLoginLivaData(): LiveData<String> = navigateToLogin
    fun getNavigateToPrivacyPolicyLivaData(): LiveData<String> = navigateToPrivacyPolicy
    fun getNavigateToTermsLivaData(): LiveData<String> = navigateToTerms
    fun getPostMessageLiveData(): LiveData<Unit> = postMessage
    fun getShowErrorLiveData(): LiveData<String> = showError
    fun getShowLoadingLiveData(): LiveData<Unit> = showLoading
    fun getTitleLiveData(): LiveData<String> = title

    /**
     * Both URLs stay null until setupTermsAndConditions supplies a config, and the matching click
     * handlers do nothing while they are null.
     */
    private var termsUrl: String? = null
    private var privacyPolicyUrl: String? = null

    /**
     * Set by onLoginClicked and read by every later analytics event. If a deeplink reaches a
     * ViewModel instance where no click happened, the connectNetwork parameter is null.
     */
    private var selectedNetwork: LandaZoConnect? = null

    /**
     * Values are matched by name against the upper-cased last path segment of the deeplink.
     */
    internal enum class DeeplinkStatus {
        SUCCESS,
        FAILURE,
        UNKNOWN
    }

    fun loadInitialState() {
        execute(
            action = {
                eventUseCase.sendEvent(
                    AnalyticsEventType.REGISTRATION_SCREEN_VIEWED,
                    SendEventUseCase.InParam(currentPostId)
                )
            }
        )
        // The icon is posted only when the provider returns one, so observers may never receive a
        // value.
        resourceProvider.getAppIcon()?.let { appIcon.postValue(it) }
        title.postValue(
            resourceProvider.getString(
                R.string.landazo_core_connect_to,
                resourceProvider.getAppName()
            )
        )
        // Called on the caller's thread rather than inside execute. A non-Success response posts
        // nothing, so the network list stays unset.
        val connectNetworksResponse = getConnectNetworksUseCase.execute()
        if (connectNetworksResponse is LandaZoResponse.Success) {
            connectNetworks.postValue(connectNetworksResponse.data)
        }
    }

    // The last path segment of the deeplink carries the login status.
    fun onDeeplinkResponse(uri: Uri) {
        // A URI with no path segments is ignored entirely, and no loading indicator is shown.
        uri.lastPathSegment?.let { lastSegment ->
            showLoading.postValue(Unit)
            val status = try {
                // Locale.ENGLISH keeps the upper-casing stable whatever the device locale is. For
                // example, "success" becomes SUCCESS, while "cancel" makes valueOf throw and falls
                // through to UNKNOWN.
                DeeplinkStatus.valueOf(lastSegment.toUpperCase(Locale.ENGLISH))
            } catch (e: Exception) {
                DeeplinkStatus.UNKNOWN
            }
            when (status) {
                DeeplinkStatus.SUCCESS -> {
                    // The loading indicator posted above is not hidden on the success path; the
                    // screen is closed instead.
                    execute(
                        action = {
                            val response = refreshUserTokenUseCase.execute(
                                currentPostId
                            )
                            if (response is LandaZoResponse.Success) {
                                eventUseCase.sendEvent(
                                    AnalyticsEventType.REGISTRATION_SCREEN_SUCCESS,
                                    SendEventUseCase.InParam(
                                        currentPostId,
                                        connectNetwork = selectedNetwork?.type?.name?.toLowerCase(
                                            Locale.ENGLISH
                                        )
                                    )
                                )
                                closeScreen.postValue(Unit)
                            } else if (response is LandaZoResponse.Error) {
                                // The failure event runs in its own execute block. The loading and
                                // error signals that follow are posted directly.
                                execute(
                                    action = {
                                        eventUseCase.sendEvent(
                                            AnalyticsEventType.REGISTRATION_SCREEN_FAILURE,
                                            SendEventUseCase.InParam(
                                                currentPostId,
                                                connectNetwork = selectedNetwork?.type?.name?.toLowerCase(
                                                    Locale.ENGLISH
                                                )
                                            )
                                        )
                                    }
                                )
                                hideLoading.postValue(Unit)
                                showError.postValue(resourceProvider.getString(R.string.landazo_core_general_error))
                            }
                        }
                    )
                }
                // An explicit failure and an unrecognised segment are handled the same way: log
                // the failure, hide loading, show the generic error.
                DeeplinkStatus.FAILURE, DeeplinkStatus.UNKNOWN -> {
                    execute(
                        action = {
                            eventUseCase.sendEvent(
                                AnalyticsEventType.REGISTRATION_SCREEN_FAILURE,
                                SendEventUseCase.InParam(
                                    currentPostId,
                                    connectNetwork = selectedNetwork?.type?.name?.toLowerCase(
                                        Locale.ENGLISH
                                    )
                                )
                            )
                        }
                    )
                    hideLoading.postValue(Unit)
                    showError.postValue(resourceProvider.getString(R.string.landazo_core_general_error))
                }
            }
        }
    }

    fun onLoginClicked(network: LandaZoConnect) {
        // This is assigned before the click event is built, so the event already carries the new
        // network's type name in lower case.
        selectedNetwork = network
        execute(
            action = {
                eventUseCase.sendEvent(
                    AnalyticsEventType.REGISTRATION_SCREEN_CLICKED,
                    SendEventUseCase.InParam(
                        currentPostId,
                        connectNetwork = selectedNetwork?.type?.name?.toLowerCase(Locale.ENGLISH)
                    )
                )
            }
        )
        // Networks that are not SocialConnect only log the click; no navigation is posted for
        // them.
        if (network is SocialConnect) {
            val url =
                when (val socialNetworkUrlResponse = getSocialNetworkUrlUseCase.getUrl(network)) {
                    is LandaZoResponse.Success -> socialNetworkUrlResponse.data
                    is LandaZoResponse.Error -> null
                }
            // An Error response posts neither navigation nor an error message, so the user sees no
            // feedback.
            url?.let { navigateToLogin.postValue(it) }
        }
    }

    fun onPrivacyPolicyClicked() {
        privacyPolicyUrl?.let { navigateToPrivacyPolicy.postValue(it) }
    }

    /**
     * Logs only the close event and leaves all state unchanged.
     */
    fun onScreenDestroyed() {
        execute(action = {
            eventUseCase.sendEvent(
                AnalyticsEventType.REGISTRATION_SCREEN_CLOSED,
                SendEventUseCase.InParam(currentPostId)
            )
        })
    }

    fun onTermsClicked() {
        termsUrl?.let { navigateToTerms.postValue(it) }
    }

    /**
     * A null config or missing mobileSdk leaves any earlier URLs in place. Otherwise both URLs are
     * replaced together.
     */
    fun setupTermsAndConditions(config: Config?) {
        config?.mobileSdk?.let {
            termsUrl = it.openWebTermsUrl
            privacyPolicyUrl = it.openWebPrivacyUrl
        }
    }
}
