/*
 * Drives a login screen. On creation it fetches config to store the terms and privacy URLs and
 * choose a toolbar colour. loadInitialState then publishes the icon, the title, the logo and the
 * list of connect networks for a post id. Clicks and deeplink results are turned into one-shot
 * events on private MutableLiveData fields, which are exposed read-only. Every background result
 * is sent with postValue, so observers receive it on the main thread. The config request starts in
 * init, before loadInitialState can replace postId, so it uses the initial value.
 */
package landaZo.core.presentation.flow.login

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import landaZo.core.R
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.exceptions.SdkDisabledException
import landaZo.core.domain.model.Logo
import landaZo.core.domain.model.SocialConnect
import landaZo.core.domain.model.LandaZoConnect
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetConnectNetworksUseCase
import landaZo.core.domain.usecase.GetSocialNetworkUrlUseCase
import landaZo.core.domain.usecase.RefreshUserTokenUseCase
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.coroutine.DispatchersProvider
import landaZo.core.utils.getBrandColorFromConfigValue
import landaZo.core.utils.logger.OWLogger

internal class LoginVM @Inject constructor(
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val getConfigUseCase: GetConfigUseCase,
    private val dispatchers: DispatchersProvider,
    private val getSocialNetworkUrlUseCase: GetSocialNetworkUrlUseCase,
    private val getConnectNetworksUseCase: GetConnectNetworksUseCase,
    private val resourceProvider: ResourceProvider,
    private val refreshUserTokenUseCase: RefreshUserTokenUseCase
) : ViewModel() {

    private var selectedNetwork: LandaZoConnect? = null
    /**
     * Sent to the config, network-list and token-refresh calls; stays "default" unless
     * loadInitialState receives a non-null id.
     */
    private var postId: String = "default"
    /**
     * Both URLs stay null until a successful config response carries them; while null, the
     * matching click handler posts nothing.
     */
    private var termsUrl: String? = null
    private var privacyPolicyUrl: String? = null

    private val _appIconLiveData = MutableLiveData<Drawable>()

    private val _titleLiveData = MutableLiveData<String>()

    private val _navigateToTermsLiveData = MutableLiveData<String>()

    private val _navigateToPrivacyPolicyLiveData = MutableLiveData<String>()

    /**
     * Carries the social login URL that the screen should open.
     */
    private val _navigateToLoginLiveData = MutableLiveData<String>()

    private val _connectNetworksLiveData = MutableLiveData<List<LandaZoConnect>>()

    /**
     * The show and hide loading events carry no data; only the fact that they fire matters.
     */
    private val _showLoadingLiveData = MutableLiveData<Unit>()

    private val _hideLoadingLiveData = MutableLiveData<Unit>()

    private val _showErrorLiveData = MutableLiveData<String>()

    private val _closeScreenLiveData = MutableLiveData<Unit>()

    private val _openWebLogoLiveData = MutableLiveData<Logo>()

    private val _sdkDisableErrorLiveData = MutableLiveData<Unit>()

    private val _showBrandColorToolbarLiveData = MutableLiveData<Int>()

    private val _showDefaultToolbarLiveData = MutableLiveData<Int>()

    private val _networkErrorLiveData = MutableLiveData<Unit>()

    init {
        viewModelScope.launch(dispatchers.IO) {
            initWithConfig()
        }
    }

    /**
     * Success with data stores the URLs and picks a toolbar colour. Error posts the SDK-disabled
     * event. Success with null data falls through the elvis, fails the Error cast and posts
     * nothing.
     */
    private suspend fun initWithConfig() {
        val response = getConfigUseCase.getConfig(postId)
        (response as? LandaZoResponse.Success)?.run {
            data?.run {
                mobileSdk?.run {
                    termsUrl = openWebTermsUrl
                    privacyPolicyUrl = openWebPrivacyUrl
                }

                // A missing init section or brand colour leaves this null, which selects the
                // default toolbar.
                val brandColor = init?.brandColor.getBrandColorFromConfigValue()
                val useWhiteNavigationColor = sharedPreferencesProvider.getUseWhiteNavigationColor()

                // A brand colour gives the brand toolbar only when the white navigation preference
                // is off; for example, colour present and preference on still gives the default
                // grey.
                if (brandColor != null && !useWhiteNavigationColor) {
                    _showBrandColorToolbarLiveData.postValue(brandColor)
                } else {
                    _showDefaultToolbarLiveData.postValue(resourceProvider.getColor(R.color.landazo_core_g1))
                }
            }
        } ?: (response as? LandaZoResponse.Error)?.run {
            _sdkDisableErrorLiveData.postValue(Unit)
        }
    }

    /**
     * Launches on viewModelScope's default dispatcher and runs call on IO, and returns the Job.
     * Failures are logged, then sent to a handler by type. Passing null for networkError stops
     * network failures from posting anything, and a null catch ignores all other failures.
     */
    fun execute(
        call: suspend () -> Unit,
        catch: ((Throwable) -> Unit)? = null,
        networkError: ((Throwable) -> Unit)? = {
            _networkErrorLiveData.postValue(Unit)
        }
    ) = viewModelScope.launch {
        runCatching {
            withContext(dispatchers.IO) {
                call.invoke()
            }
        }.onFailure { error ->
            OWLogger.w(error.message.orEmpty(), throwable = error)

            // Unknown-host and connect failures go to networkError. SdkDisabledException always
            // posts the SDK-disabled event, whatever handlers were passed. Anything else goes to
            // catch.
            when (error) {
                is UnknownHostException, is ConnectException ->
                    networkError?.invoke(error)

                is SdkDisabledException ->
                    _sdkDisableErrorLiveData.postValue(Unit)

                else -> catch?.invoke(error)
            }
        }
    }

    /**
     * Read-only views of the private fields, so only this class can post events.
     */
    val appIconLiveData: LiveData<Drawable>
        get() = _appIconLiveData

    val closeScreenLiveData: LiveData<Unit>
        get() = _closeScreenLiveData

    val connectNetworksLiveData: LiveData<List<LandaZoConnect>>
        get() = _connectNetworksLiveData

    val hideLoadingLiveData: LiveData<Unit>
        get() = _hideLoadingLiveData

    val navigateToLoginLivaData: LiveData<String>
        get() = _navigateToLoginLiveData

    val navigateToPrivacyPolicyLivaData: LiveData<String>
        get() = _navigateToPrivacyPolicyLiveData

    val navigateToTermsLivaData: LiveData<String>
        get() = _navigateToTermsLiveData

    val networkErrorLiveData: LiveData<Unit>
        get() = _networkErrorLiveData

    val openWebLogoLiveData: LiveData<Logo>
        get() = _openWebLogoLiveData

    val sdkDisableErrorLiveData: LiveData<Unit>
        get() = _sdkDisableErrorLiveData

    val showBrandColorToolbarLiveData: LiveData<Int>
        get() = _showBrandColorToolbarLiveData

    val showDefaultToolbarLiveData: LiveData<Int>
        get() = _showDefaultToolbarLiveData

    val showErrorLiveData: LiveData<String>
        get() = _showErrorLiveData

    val showLoadingLiveData: LiveData<Unit>
        get() = _showLoadingLiveData

    val titleLiveData: LiveData<String>
        get() = _titleLiveData

    /**
     * Must run before the login and deeplink handlers if they should use the screen's own post id.
     */
    fun loadInitialState(extraPostId: String?) {
        if (extraPostId != null) {
            postId = extraPostId
        } else {
            OWLogger.e(" Please, putExtra POST_ID to the new Intent for correct work current screen")
        }

        // No icon event is posted when the provider returns null.
        resourceProvider.getAppIcon()?.let {
            _appIconLiveData.postValue(it)
        }

        // The app name fills the placeholder in the "connect to" string.
        val titleText = resourceProvider.getString(
            R.string.landazo_core_connect_to,
            resourceProvider.getAppName()
        )
        _titleLiveData.postValue(titleText)

        // Only a successful response posts the list; an error leaves the list event unset.
        viewModelScope.launch(dispatchers.IO) {
            (getConnectNetworksUseCase.execute(postId) as? LandaZoResponse.Success)?.run {
                _connectNetworksLiveData.postValue(data)
            }
        }
        val logo =
            Logo(
                resourceProvider.getDrawable(R.drawable.landazo_core_openweb_logo),
                resourceProvider.getString(R.string.landazo_core_openweb)
            )
        _openWebLogoLiveData.postValue(logo)
    }

    /**
     * Does nothing, not even show loading, when the URI has no last path segment. Otherwise
     * loading is shown first, and each branch either closes the screen or hides loading and shows
     * the general error.
     */
    fun onDeeplinkResponse(uri: Uri) {
        uri.lastPathSegment?.let { status ->
            _showLoadingLiveData.postValue(Unit)

            val deeplinkStatus =
                try {
                    // ENGLISH makes uppercasing independent of the device locale. "success"
                    // becomes SUCCESS; an unmatched segment such as "done" makes valueOf throw,
                    // which maps to UNKNOWN.
                    DeeplinkStatus.valueOf(status.uppercase(Locale.ENGLISH))
                } catch (e: Exception) {
                    DeeplinkStatus.UNKNOWN
                }

            when (deeplinkStatus) {
                DeeplinkStatus.SUCCESS -> {
                    execute(
                        {
                            // Refreshes the token for the current postId. Success closes the
                            // screen without a hide-loading event.
                            val response = refreshUserTokenUseCase.execute(postId)
                            (response as? LandaZoResponse.Success)?.run {
                                _closeScreenLiveData.postValue(Unit)
                            } ?: (response as? LandaZoResponse.Error)?.run {
                                _hideLoadingLiveData.postValue(Unit)
                                _showErrorLiveData.postValue(
                                    resourceProvider.getString(
                                        R.string.landazo_core_general_error
                                    )
                                )
                            }
                        },
                        {
                            // Handles thrown failures that are neither network errors nor
                            // SdkDisabledException.
                            _hideLoadingLiveData.postValue(Unit)
                            _showErrorLiveData.postValue(
                                resourceProvider.getString(
                                    R.string.landazo_core_general_error
                                )
                            )
                        }
                    )
                }
                // Both an explicit failure status and an unrecognised status end loading with the
                // same general error.
                DeeplinkStatus.FAILURE, DeeplinkStatus.UNKNOWN -> {
                    _hideLoadingLiveData.postValue(Unit)
                    _showErrorLiveData.postValue(
                        resourceProvider.getString(
                            R.string.landazo_core_general_error
                        )
                    )
                }
            }
        }
    }

    /**
     * The selection is recorded for every network, but only SocialConnect networks fetch a URL.
     * That fetch is a plain call on the caller's thread. An Error response or null data posts no
     * navigation.
     */
    fun onLoginClicked(network: LandaZoConnect) {
        selectedNetwork = network
        if (network is SocialConnect) {
            val url = when (val response = getSocialNetworkUrlUseCase.getUrl(network)) {
                is LandaZoResponse.Success -> response.data
                is LandaZoResponse.Error -> null
            }
            url?.let { _navigateToLoginLiveData.postValue(url) }
        }
    }

    fun onPrivacyPolicyClicked() {
        // Posts the stored URL only after config has provided one.
        privacyPolicyUrl?.let(_navigateToPrivacyPolicyLiveData::postValue)
    }

    fun onTermsClicked() {
        termsUrl?.let(_navigateToTermsLiveData::postValue)
    }

    /**
     * UNKNOWN is never taken from the URI directly in practice; it is the fallback when the
     * segment matches no value.
     */
    enum class DeeplinkStatus {
        SUCCESS, FAILURE, UNKNOWN
    }
}
