/*
 * Base ViewModel for the SDK's screens. At construction it reads the stored config once to fill
 * the toolbar, brand color, publisher name and typing-interval LiveData; if that read fails, it
 * signals that the SDK is disabled instead. Login status from the authorization repository is
 * split into separate login and logout signals, and each one triggers a user refetch that feeds
 * userLiveData. Background work goes through execute, which launches on a Main-plus-Job scope,
 * switches to the IO dispatcher, and routes each failure to the network, SDK-disabled, HTTP-report
 * or caller handler. onCleared cancels that Job.
 */
package landaZo.core.presentation.base

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.common.internal.model.LoginStatus
import landaZo.core.R
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.data.utils.ErrorEventCreator
import landaZo.core.domain.exceptions.SdkDisabledException
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.Logo
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.Config
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.domain.usecase.EnableLandscapeUseCase
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetUserUseCase
import landaZo.core.domain.usecase.LogoutUseCase
import landaZo.core.domain.usecase.SendErrorEventUseCase
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.inerfaces.LandaZoErrorHandler
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.coroutine.DispatchersProvider
import landaZo.core.utils.logger.OWLogger

internal abstract class BaseViewModel(
  val sharedPreferencesProvider: SharedPreferencesProvider,
  private val authorizationRepository: AuthorizationRepository,
  private val dispatchers: DispatchersProvider,
  getConfigUseCase: GetConfigUseCase,
  private val resourceProvider: ResourceProvider
) : ViewModel(), CoroutineScope, LandaZoErrorHandler {

  /**
   * These are field-injected, so they are unset while the constructor and init block run. The init
   * block touches userUseCase only inside LiveData source callbacks, and those fire only once the
   * mediator has an active observer.
   */
  @Inject lateinit var logoutUseCase: LogoutUseCase
  @Inject lateinit var userUseCase: GetUserUseCase
  @Inject lateinit var enableLandscapeUseCase: EnableLandscapeUseCase

  @Inject lateinit var sendEventUseCase: SendEventUseCase
  @Inject lateinit var sendErrorEventUseCase: SendErrorEventUseCase

  @Inject lateinit var errorEventCreator: ErrorEventCreator

  /**
   * One-shot Unit signals are set with postValue, so execute can raise them from any thread.
   */
  private val networkErrorSignal = MutableLiveData<Unit>()
  val networkErrorLiveData: LiveData<Unit>
    get() = networkErrorSignal

  private val sdkDisableErrorSignal = MutableLiveData<Unit>()
  val sdkDisableErrorLiveData: LiveData<Unit>
    get() = sdkDisableErrorSignal

  /**
   * Only LOGOUT emits here; every other status is ignored, so observers see a bare event with no
   * status value.
   */
  private val logoutSignal = MediatorLiveData<Unit>().apply {
    addSource(authorizationRepository.observeLoginStatus()) {
      if (it == LoginStatus.LOGOUT) postValue(Unit)
    }
  }
  val logoutLiveData: LiveData<Unit>
    get() = logoutSignal

  private val loginSignal = MediatorLiveData<Unit>().apply {
    addSource(authorizationRepository.observeLoginStatus()) {
      if (it == LoginStatus.LOGGEDIN) postValue(Unit)
    }
  }
  val loginLiveData: LiveData<Unit>
    get() = loginSignal

  /**
   * Fed by the login and logout signals and by resume. Only Success responses post, so a failed
   * fetch leaves the last user in place.
   */
  private val userMediator = MediatorLiveData<User>()
  val userLiveData: MediatorLiveData<User>
    get() = userMediator

  private val showBrandColorToolbar = MutableLiveData<Int>()
  val showBrandColorToolbarLiveData: LiveData<Int>
    get() = showBrandColorToolbar

  private val showDefaultToolbar = MutableLiveData<Int>()
  val showDefaultToolbarLiveData: LiveData<Int>
    get() = showDefaultToolbar

  fun gerIsLandscapeEnabeled(): Boolean {
    return enableLandscapeUseCase.isEnabled()
  }

  /**
   * Stays null until setupPostId runs. Until then, every user, logout, analytics and error-report
   * call is keyed by "default".
   */
  private var postId: String? = null
  val currentPostId: String
    get() = postId ?: "default"

  private val job = Job()

  /**
   * Coroutines start on Main. Because they are children of job, cancelling it stops every call
   * launched through execute.
   */
  override val coroutineContext: CoroutineContext = Dispatchers.Main + job

  open fun onPostIdSetup(postId: String) = Unit

  fun setupPostId(postId: String) {
    // Assigned before the hook runs, so an override of onPostIdSetup already sees the new
    // currentPostId.
    this.postId = postId
    onPostIdSetup(postId)
  }

  override public fun onCleared() {
    job.cancel()
    super.onCleared()
  }

  private val brandColor = MutableLiveData<Int>()
  val brandColorLiveData: LiveData<Int>
    get() = brandColor

  private val publisherName = MutableLiveData<String>()
  val publisherNameLiveData: LiveData<String>
    get() = publisherName

  private val policyForceRegister = MutableLiveData<Boolean>()
  val policyForceRegisterLiveData: MutableLiveData<Boolean>
    get() = policyForceRegister

  private val notifyTypingIntervalSec = MutableLiveData<Long>()
  val notifyTypingIntervalSecLiveData: MutableLiveData<Long>
    get() = notifyTypingIntervalSec

  private val notificationIconColor = MutableLiveData<Int>()
  val notificationIconColorLiveData: LiveData<Int>
    get() = notificationIconColor

  private val openWebLogo = MutableLiveData<Logo>()
  val openWebLogoLiveData: LiveData<Logo>
    get() = openWebLogo

  private val config = MutableLiveData<Config>()
  val configLiveData: LiveData<Config>
    get() = config

  var failedRequestsAttempts = AtomicInteger(0)

  init {
    // Either login-status event triggers the same refetch, so the user data refreshes in both
    // directions.
    userMediator.addSource(loginSignal) {
      execute({
        when (val result = userUseCase.execute(currentPostId)) {
          is LandaZoResponse.Success -> userMediator.postValue(result.data)
          else -> Unit
        }
      })
    }
    userMediator.addSource(logoutSignal) {
      execute({
        when (val result = userUseCase.execute(currentPostId)) {
          is LandaZoResponse.Success -> userMediator.postValue(result.data)
          else -> Unit
        }
      })
    }

    // Runs synchronously during construction, and the Success branch uses setValue, so the
    // ViewModel must be built on the main thread.
    when (val result = getConfigUseCase.getExistConfig()) {
      is LandaZoResponse.Success -> {
        config.value = result.data
        // For example, "#3366FF" parses to a color. That color goes to showBrandColorToolbar
        // unless the white-navigation preference is set; in that case, or when there is no color,
        // only showDefaultToolbar receives white.
        val brandColors = getBrandColorFromConfig(result.data.init?.brandColor)
        if (brandColors != null &&
          !sharedPreferencesProvider.getUseWhiteNavigationColor()
        ) {
          showBrandColorToolbar.value = brandColors
        } else {
          showDefaultToolbar.value = resourceProvider.getColor(R.color.landazo_core_white)
        }
        // The two fallbacks differ: brandColor defaults to dark sky blue, while the notification
        // icon uses its own counter default.
        brandColor.value = getBrandColorOrDefaultColor(brandColors)
        notificationIconColor.value = brandColors
          ?: resourceProvider.getColor(R.color.landazo_core_notification__counter_default)
        result.data.init?.name?.let { publisherName.value = it }
        // This may post null when the config has no init section.
        policyForceRegister.value = result.data.init?.policyForceRegister
        // A missing interval becomes 0 rather than leaving the LiveData empty.
        notifyTypingIntervalSec.value =
          result.data.conversationConfig?.notifyTypingIntervalSec?.toLong() ?: 0L
        openWebLogo.postValue(
          Logo(
            resourceProvider.getDrawable(R.drawable.landazo_core_openweb_logo),
            resourceProvider.getString(R.string.landazo_core_add_openweb_to_your_app)
          )
        )
      }
      is LandaZoResponse.Error -> {
        // On failure, none of the config-derived LiveData get a value; only the SDK-disabled
        // signal fires.
        sdkDisableErrorSignal.postValue(Unit)
      }
    }
  }

  fun getBrandColorOrDefaultColor(brandColor: Int?): Int {
    return brandColor
      ?: resourceProvider.getColor(R.color.landazo_core_dark_sky_blue)
  }

  /**
   * Null or empty input returns null without parsing. A string Color.parseColor rejects throws
   * IllegalArgumentException, which is logged and also returns null, so callers treat it as "no
   * brand color".
   */
  fun getBrandColorFromConfig(brandColorString: String?): Int? {
    return if (brandColorString.isNullOrEmpty()) {
      null
    } else {
      try {
        Color.parseColor(brandColorString)
      } catch (e: IllegalArgumentException) {
        OWLogger.e("Could not parse brand color: $brandColorString")
        null
      }
    }
  }

  /**
   * Prefers the conversation's copy of the user, matched by id, and falls back to the server user
   * when the conversation has no entry for that id.
   */
  fun getCurrentUserData(userFromServer: User?, conversation: Conversation): User? {
    val updatedUser = conversation.users[userFromServer?.id]
    return updatedUser ?: userFromServer
  }

  fun logout() {
    execute({
      logoutUseCase.execute(currentPostId)
    })
  }

  /**
   * Refetches the user on resume. As elsewhere, only a Success response updates userLiveData.
   */
  fun resume() {
    execute({
      when (val result = userUseCase.execute(currentPostId)) {
        is LandaZoResponse.Success -> userMediator.postValue(result.data)
        else -> Unit
      }
    })
  }

  // The screens' execute { } form: the block is the call, with the default handlers.
  fun execute(call: suspend () -> Unit): Job = execute(call, null)

  // Runs the call on the IO dispatcher and routes failures to the matching handler.
  fun execute(
    call: suspend () -> Unit,
    `catch`: ((e: Throwable) -> Unit)? = null,
    networkError: ((e: Throwable) -> Unit)? = { networkErrorSignal.postValue(Unit) }
  ): Job = launch {
    // Only call runs on IO; the catch branch runs back on the Main context of the launch.
    try {
      withContext(dispatchers.IO) { call() }
    } catch (t: Throwable) {
      t.printStackTrace()
      when (t) {
        is UnknownHostException, is ConnectException -> {
          networkError?.invoke(t)
        }
        is SdkDisabledException -> {
          // The SDK-disabled signal fires regardless of the caller's handlers; catch is not
          // invoked.
          sdkDisableErrorSignal.postValue(Unit)
        }
        else -> {
          // HTTP failures are reported as error events first and then passed to catch. With the
          // default null catch, every other failure is only printed.
          if (t is HttpException) {
            val errorEvent = errorEventCreator.createNetworkError(t)
            sendErrorEventUseCase.execute(currentPostId, errorEvent)
          }
          `catch`?.invoke(t)
        }
      }
    }
  }

  fun trackLoginClickedEvent() {
    // Analytics sending also goes through execute, so a network failure here raises the screen's
    // network signal.
    execute({
      sendEventUseCase.sendEvent(
        AnalyticEventType.LOGIN_CLICKED,
        SendEventUseCase.InParam(currentPostId, AnalyticSourceType.NONE, source = "main-login")
      )
    })
  }

  fun trackOnBackPressedEvent() {
    execute({
      sendEventUseCase.sendEvent(
        AnalyticEventType.BACK_CLICKED,
        SendEventUseCase.InParam(currentPostId, AnalyticSourceType.NONE)
      )
    })
  }

  override fun handleError(error: Throwable, freeText: String) {
    // Reporting uses the default handlers. If the report itself fails for a reason other than
    // network or SDK-disabled, and it is not an HTTP error, it is only printed.
    execute({
      val errorEvent = errorEventCreator.createExceptionError(error, freeText)
      sendErrorEventUseCase.execute(currentPostId, errorEvent)
    })
  }

  fun handleUserMenuClick() {
    // Compares with true because the user may not be loaded yet. A registered user only produces a
    // log line, while anyone else also sends the login-clicked event.
    if (userMediator.value?.registered == true) {
      OWLogger.e("Logout menu button from Toolbar was clicked")
    } else {
      trackLoginClickedEvent()
      OWLogger.e("Login menu button from Toolbar was clicked")
    }
  }
}
