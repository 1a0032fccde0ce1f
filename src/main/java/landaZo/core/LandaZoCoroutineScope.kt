/*
 * Exposes callback-style SDK entry points that run use cases in coroutines. Most methods hand a
 * suspend block to execute, which launches it on the main dispatcher, switches to IO and logs any
 * thrown error. initSDK stores the spot id and clears local session data when the spot changes. It
 * then assigns sdkEnable, a deferred config load that startSSO and completeSSO await, so those
 * calls need initSDK to run first. Results arrive as LandaZoResponse values: the SSO and
 * user-status callbacks run on the main dispatcher, while the counters, logout and config
 * callbacks run from the IO context.
 */
package landaZo.core

import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import landaZo.common.api.model.ConversationCounters
import landaZo.common.api.model.StartSSOResponse
import landaZo.common.api.model.UserStatus
import landaZo.common.internal.model.CompleteSSOResponse
import landaZo.common.internal.model.UserStatusResponse
import landaZo.core.android.configuration.AdditionalConfigurationProvider
import landaZo.core.android.preferences.SharedPreferencesManager
import landaZo.core.data.remote.analytics.OWConfigurationEventParams
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.remote.model.responses.data
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.usecase.CompleteSSOUseCase
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetConversationCountersUseCase
import landaZo.core.domain.usecase.GetUserUseCase
import landaZo.core.domain.usecase.LoadAdIdUseCase
import landaZo.core.domain.usecase.LogoutUseCase
import landaZo.core.domain.usecase.ResetLocalSessionDataUseCase
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.domain.usecase.StartSSOUseCase
import landaZo.core.utils.removeNewlines
import landaZo.core.utils.coroutine.DispatchersProvider
import landaZo.core.utils.logger.OWLogger

/**
 * Post id used for the SSO start, user status, logout and analytics calls, none of which take one
 * from the caller.
 */
private const val DEFAULT_POST_ID = "default"
/**
 * Logged when an SSO call finds sdkEnable unset or false; the caller's callback is then never
 * invoked.
 */
private const val SDK_IS_DISABLED =
    "The LandaZo SDK was disabled. Please, please contact SUPPORT team via mobile@sdk-vendor.example"

/**
 * Holds no session state of its own apart from sdkEnable; every other value lives in the injected
 * use cases and preferences provider.
 */
internal class LandaZoCoroutineScope
@Inject
constructor(
    private val startSSOUseCase: StartSSOUseCase,
    private val completeSSOUseCase: CompleteSSOUseCase,
    private val getConfigUseCase: GetConfigUseCase,
    private val getConversationCountersUseCase: GetConversationCountersUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val userUseCase: GetUserUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val loadAdIdUseCase: LoadAdIdUseCase,
    private val dispatchersProvider: DispatchersProvider,
    private val additionalConfigurationProvider: AdditionalConfigurationProvider,
    private val resetLocalSessionDataUseCase: ResetLocalSessionDataUseCase,
) : CoroutineScope {

    // As a supervisor, a child that fails, such as a sdkEnable load that throws, does not cancel
    // its siblings or the scope itself.
    private val job: CompletableJob = SupervisorJob()
    // Coroutines started from this scope begin on the main dispatcher unless a call moves them
    // elsewhere.
    override val coroutineContext: CoroutineContext = dispatchersProvider.main + job

    // Completes with true once the config for the current spot was loaded.
    @Volatile
    internal var sdkEnable: Deferred<Boolean>? = null

    // Runs the call on the IO dispatcher; failures are logged and passed to the optional handler.
    private fun execute(catch: ((Throwable) -> Unit)? = null, call: suspend () -> Unit) {
        // Each call launches its own coroutine, so results of separate calls may come back in any
        // order.
        launch {
            try {
                withContext(dispatchersProvider.IO) { call() }
            } catch (error: Throwable) {
                // Throwable is caught, so a cancellation or a failed sdkEnable await rethrown from
                // call is also logged here rather than propagated.
                OWLogger.e(error.message.orEmpty(), throwable = error)
                catch?.invoke(error)
            }
        }
    }

    fun startSSO(
        spotId: String,
        secret: String? = null,
        onCodeAReceived: (LandaZoResponse<StartSSOResponse>) -> Unit
    ) {
        execute {
            // If initSDK has not yet assigned sdkEnable, the null result counts as disabled; the
            // call is not retried once config loads.
            val sdkLoaded = sdkEnable?.await()

            if (sdkLoaded != true) {
                val errorMessage = SDK_IS_DISABLED
                OWLogger.e(errorMessage)
                return@execute
            }

            // The secret may be null and is passed through unchanged with the fixed post id.
            startSSOUseCase.execute(
                StartSSOUseCase.InParams(
                    spotId,
                    DEFAULT_POST_ID,
                    secret,
                )
            ).let { ssoResponse ->
                withContext(dispatchersProvider.main) {
                    onCodeAReceived(ssoResponse)
                }
            }
        }
    }

    fun completeSSO(codeB: String, onSSOCompleted: (LandaZoResponse<CompleteSSOResponse>) -> Unit) {
        execute {
            // The same gate as startSSO, so completing needs the same loaded config as starting.
            val sdkLoaded = sdkEnable?.await()

            if (sdkLoaded != true) {
                val errorMessage = SDK_IS_DISABLED
                OWLogger.e(errorMessage)
                return@execute
            }

            completeSSOUseCase.execute(codeB).let { userResponse ->
                withContext(dispatchersProvider.main) {
                    onSSOCompleted(userResponse)
                }
            }
        }
    }

    fun conversationCounters(
        postIds: List<String>,
        onConversationCountersReceived: (LandaZoResponse<Map<String, ConversationCounters>>) -> Unit
    ) {
        execute {
            // Not gated on sdkEnable. Errors are rewrapped with the same error, and both outcomes
            // reach the callback from the IO context rather than the main dispatcher.
            getConversationCountersUseCase.execute(postIds).let { result ->
                when (result) {
                    is LandaZoResponse.Success -> onConversationCountersReceived(result)
                    is LandaZoResponse.Error ->
                        onConversationCountersReceived(LandaZoResponse.Error(result.error))
                }
            }
        }
    }

    fun getUserStatus(onUserStatusReceived: (LandaZoResponse<UserStatusResponse>) -> Unit) {
        execute {
            // Config is loaded for the default post id first; the user is fetched only if that
            // load succeeds.
            val configResult = getConfigUseCase.getConfig(DEFAULT_POST_ID)
            when (configResult) {
                is LandaZoResponse.Success -> {
                    val userResult = userUseCase.execute(DEFAULT_POST_ID)
                    when (userResult) {
                        is LandaZoResponse.Success -> {
                            withContext(dispatchersProvider.main) {
                                val user = userResult.data
                                // A registered user with a null id yields SSOLoggedIn with an
                                // empty string; any unregistered user is reported as Guest.
                                val response = if (user.registered) {
                                    UserStatusResponse(UserStatus.SSOLoggedIn(user.id.orEmpty()))
                                } else {
                                    UserStatusResponse(UserStatus.Guest)
                                }
                                onUserStatusReceived(LandaZoResponse.Success(response))
                            }
                        }
                        is LandaZoResponse.Error -> withContext(dispatchersProvider.main) {
                            onUserStatusReceived(LandaZoResponse.Error(userResult.error))
                        }
                        // The user use case can return null, and in that case the callback is
                        // never called.
                        null -> Unit
                    }
                }
                is LandaZoResponse.Error -> withContext(dispatchersProvider.main) {
                    onUserStatusReceived(LandaZoResponse.Error(configResult.error))
                }
            }
        }
    }

    fun initSDK(spotId: String, onConfig: ((LandaZoResponse<Unit>) -> Unit)? = null) {
        // A missing or unreadable stored spot id becomes an empty string, so the first init with
        // any nonempty spot counts as a change.
        val oldSpotId = sharedPreferencesProvider.runCatching { getSpotId() }.getOrNull() ?: ""
        // The new spot is saved on the caller's thread before the coroutine starts, so a second
        // initSDK sees it as the old spot.
        sharedPreferencesProvider.saveSpotId(spotId)
        execute {
            if (spotId != oldSpotId) {
                // The encryption mode is set before prepareSharedPreferences, so preparation runs
                // in that mode.
                if (additionalConfigurationProvider.shouldUseEncryptedSharedPreferences()) {
                    sharedPreferencesProvider.setEncryptionMode(
                        SharedPreferencesManager.EncryptionMode.USE_ENCRYPTED_SHARED_PREFERENCES
                    )
                }
                sharedPreferencesProvider.prepareSharedPreferences()
                sharedPreferencesProvider.saveCachedCommentContent(null)
                sharedPreferencesProvider.saveUseWhiteNavigationColor(false)
                resetLocalSessionDataUseCase.execute()
            }
            // This is assigned only after that reset, so SSO calls made earlier see null and stop.
            // It is true exactly when the config has data; onConfig hears the config's outcome.
            sdkEnable = async(dispatchersProvider.IO) {
                val config = getConfigUseCase.getConfig(spotId)
                // onConfig runs on the IO dispatcher. A successful config without data still
                // reports Success(Unit), even though sdkEnable becomes false.
                onConfig?.invoke(
                    if (config is LandaZoResponse.Error) LandaZoResponse.Error(config.error) else LandaZoResponse.Success(Unit)
                )
                config.data != null
            }
            // Ad-id loading runs in its own coroutine and does not wait for the config load to
            // finish.
            execute {
                withContext(dispatchersProvider.IO) {
                    loadAdIdUseCase.execute()
                }
            }
        }
    }

    fun logout(onLogoutResult: (LandaZoResponse<Unit>) -> Unit) {
        execute {
            // A null result skips the callback; otherwise it runs from the IO context.
            val result = logoutUseCase.execute(DEFAULT_POST_ID)
            result?.let(onLogoutResult)
        }
    }

    fun sendConfigurationEvent(
        eventType: AnalyticEventType,
        params: OWConfigurationEventParams
    ) {
        execute {
            // Each option is sent as its lowercased string form, so a value that prints as DARK is
            // sent as dark.
            val theme = params.themeMode?.toString()?.lowercase()
            val fontFamily = params.fontFamily?.toString()?.lowercase()
            // The language strategy wins; the locale strategy is used only when the language
            // strategy is null.
            val languageValue =
                params.languageStrategy?.toString()?.lowercase() ?: params.localeStrategy?.toString()
                    ?.lowercase()
            val sortBy = params.sort?.toString()?.lowercase()
            val whiteLabelVersion = params.title

            val sendEventUseCaseParams = SendEventUseCase.InParam(
                componentName = AnalyticSourceType.NONE,
                postId = DEFAULT_POST_ID,
                font = fontFamily,
                theme = theme,
                title = whiteLabelVersion,
                strategy = languageValue,
                sort = sortBy,
            )

            sendEventUseCase.sendEvent(eventType, sendEventUseCaseParams)
        }
    }

    fun updateDeviceId() {
        // Runs on the caller's thread and only fills an empty GUID, so an existing device id is
        // kept across calls.
        if (sharedPreferencesProvider.getGuid().isEmpty()) {
            val randomUUID = UUID.randomUUID()
            sharedPreferencesProvider.saveGuid(randomUUID.removeNewlines())
        }
    }
}
