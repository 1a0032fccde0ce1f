/*
 * Serves as the shared base for fragment ViewModels. It loads the post's config, pairs it with the
 * login status into one initialization state, and hands that state to subclass hooks and LiveData
 * outputs. A fragment calls init(args) once, which starts the config request and the SDK state
 * stream. The init block's collector then runs onLoading, onInitializationFailed, or
 * initInitializationArgs followed by onInitializationCompleted. Background work goes through
 * execute or executeFlow, which send network errors, SDK-disabled errors and other failures to
 * separate handlers, while navigation requests reach the fragment as events on vmEventFlow.
 */
package landaZo.core.presentation.base

import android.content.Context
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.net.ConnectException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.sample.usecase.data
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import landaZo.common.api.OWManager
import landaZo.common.api.model.OWViewSourceType
import landaZo.common.internal.model.LoginStatus
import landaZo.core.ConversationOptions
import landaZo.core.R
import landaZo.core.crashsystem.CrashSystemHelper
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.crashsystem.CrashSystemTag
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.exceptions.SdkDisabledException
import landaZo.core.domain.model.SdkState
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.Config
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetSdkStateUseCase
import landaZo.core.domain.usecase.GetUserUseCase
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.presentation.flow.LifecycleEvent
import landaZo.core.sample.ui.BaseArgs
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.sample.ui.BaseFragmentUIEvent
import landaZo.core.sample.ui.BaseVMEvent
import landaZo.core.sample.ui.BaseViewModelContract
import landaZo.core.sample.ui.NavigationDirection
import landaZo.core.sample.ui.NavigationEvent
import landaZo.core.sample.usecase.UseCaseResponse
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.ViewableTimeEventHelper
import landaZo.core.utils.coroutine.DispatchersProvider
import landaZo.core.utils.getBrandColorFromConfigValue
import landaZo.core.utils.logger.OWLogger
import landaZo.core.utils.observeOnce
import landaZo.core.utils.onStart

/**
 * Subclasses implement onLoading and onInitializationCompleted. The injected fields at the bottom
 * are set by field injection after the constructor runs, so no property initializer may read them.
 */
internal abstract class BaseFragmentViewModel<ARGS : BaseArgs>(
    authorizationRepository: AuthorizationRepository
) : ViewModel(), BaseViewModelContract, BaseVMOutputsContract {

    /**
     * Starts at Loading and takes one Success or Failure from initConfig. As a StateFlow it hands
     * its latest value to every new collector of initializationFlow.
     */
    private val configResponseFlow = MutableStateFlow<UseCaseResponse<Config>>(UseCaseResponse.Loading)

    /**
     * Cold flow: each collector (the init block, configLiveData, loginStatusFlow) runs its own
     * combine and its own observation of the login LiveData. combine emits nothing until both
     * sources have a value, so a loaded config waits for the first login status, and every later
     * login status re-emits Success with the same config.
     */
    private val initializationFlow: Flow<UseCaseResponse<BaseInitializationArgs>> =
        combine(
            authorizationRepository
                .observeLoginStatus()
                .asFlow(),
            configResponseFlow
        ) { loginStatus, configResponse ->
            if (configResponse is UseCaseResponse.Success) {
                UseCaseResponse.Success(BaseInitializationArgs(configResponse.result, loginStatus))
            } else {
                // Non-success states carry no data and are passed through as they are
                @Suppress("UNCHECKED_CAST")
                configResponse as UseCaseResponse<BaseInitializationArgs>
            }
        }.onStart(UseCaseResponse.Loading)

    /**
     * Read when analytics events are sent; view types not mapped in getComponentName report NONE.
     */
    var currentViewType: OWViewSourceType = OWViewSourceType.Conversation

    /**
     * Its callback reports each measured duration as a VIEWABLE_TIME event through
     * sendViewableTimeEvent.
     */
    val viewableTimeEventHelper: ViewableTimeEventHelper =
        ViewableTimeEventHelper { ownDuration ->
            sendViewableTimeEvent(ownDuration)
        }

    /**
     * replay = 1 keeps the last navigation event for a collector that subscribes later. Together
     * with the extra slot, up to two events can wait for a slow collector before tryEmit returns
     * false and the event is dropped.
     */
    private val vmEventFlow = MutableSharedFlow<BaseVMEvent>(
        replay = 1,
        extraBufferCapacity = 1
    )
    val internalVmEventFlowEvent: SharedFlow<BaseVMEvent> = vmEventFlow

    /**
     * lazy defers building the mediator until first access, after loggedInLiveData and
     * loginLiveData below are set. Its sources only feed it while it has an active observer. Any
     * login status, logged in or not, reloads the user, and loadCurrentUserData posts the result
     * back into this same mediator.
     */
    final override val userLiveData: MediatorLiveData<User> by lazy {
        MediatorLiveData<User>().apply {
            addSource(loggedInLiveData) {
                loadCurrentUserData()
            }
            addSource(loginLiveData) {
                loadCurrentUserData()
            }
        }
    }

    /**
     * Written only by the init block's collector after that state's hooks have run, so inside
     * onInitializationCompleted it still holds the previous state.
     */
    val initializationStateFlow =
        MutableStateFlow<UseCaseResponse<BaseInitializationArgs>>(UseCaseResponse.Loading)

    /**
     * Fed by the SDK state stream, and set to Disabled when execute or executeFlow meets
     * SdkDisabledException.
     */
    val sdkStateMutableLiveData = MutableLiveData<SdkState>()

    private val loginStatusFlow: Flow<LoginStatus> by lazy {
        initializationFlow.getLoginStatusFlow()
    }

    /**
     * Emits Unit for each successful initialization state whose login status is LOGGEDIN;
     * loginLiveData below takes every other status.
     */
    private val loggedInLiveData: LiveData<Unit> =
        loginStatusFlow
            .filter { it == LoginStatus.LOGGEDIN }
            .map { }
            .asLiveData()

    override val loginLiveData: LiveData<Unit> =
        loginStatusFlow
            .filter { it != LoginStatus.LOGGEDIN }
            .map { }
            .asLiveData()

    /**
     * catch { } ends collection on an upstream error without calling onInitializationFailed, so
     * the state stays at its last value. Dispatched (not immediate): the first state, Loading, reaches
     * onLoading only after the subclass's own fields are set.
     */
    init {
        // Launched on Main so the subclass hooks run on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            initializationFlow
                .catch { }
                .collect { response ->
                    when (response) {
                        is UseCaseResponse.Success -> {
                            // Must run before onInitializationCompleted, which can then read
                            // config and initializationArgs with the brand color and typing
                            // interval already filled in.
                            initInitializationArgs(response.result)
                            onInitializationCompleted(response.result)
                        }

                        // Every other state, such as a config Failure, calls
                        // onInitializationFailed.
                        UseCaseResponse.Loading -> onLoading()
                        else -> onInitializationFailed()
                    }
                    initializationStateFlow.value = response
                }
        }
    }

    /**
     * A getter, so each read builds a new LiveData with its own collection of initializationFlow
     * rather than returning one shared instance.
     */
    override val configLiveData: LiveData<Config>
        get() = initializationFlow.getConfigFlow().asLiveData()

    override val sdkStateLiveData: LiveData<SdkState>
        get() = sdkStateMutableLiveData

    /**
     * Also a new LiveData per read. Because its source is a StateFlow, it starts from the current
     * state, so an observer arriving after initialization still gets the stored args.
     */
    override val onInitializationCompletedLiveData: LiveData<BaseInitializationArgs>
        get() = initializationStateFlow
            .filter { it.isSuccessful() }
            .mapNotNull { it.data }
            .asLiveData()

    /**
     * Set by init(args), or for config and initializationArgs by initInitializationArgs on
     * Success; reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var postId: String
    lateinit var args: ARGS
    lateinit var config: Config
    lateinit var conversationOptions: ConversationOptions
    lateinit var initializationArgs: BaseInitializationArgs

    /**
     * Makes init(args) run once per ViewModel: a second call, for example from a recreated
     * fragment, keeps the first args and does not reload config.
     */
    private var initialized = false

    @CallSuper
    abstract fun onInitializationCompleted(initializationArgs: BaseInitializationArgs)

    @CallSuper
    open fun onInitializationFailed() {
    }

    abstract fun onLoading()

    /**
     * Drops Loading, Failure and any Success without data, so only login statuses from a completed
     * initialization pass.
     */
    fun Flow<UseCaseResponse<BaseInitializationArgs>>.getLoginStatusFlow(): Flow<LoginStatus> =
        this
            .filter { it.isSuccessful() }
            .mapNotNull { it.data?.loginStatus }

    fun Flow<UseCaseResponse<BaseInitializationArgs>>.getConfigFlow(): Flow<Config> =
        this
            .filter { it.isSuccessful()
            }
            .mapNotNull { configResult ->
                configResult.data?.config
            }

    /**
     * Only OnResume has an effect: it tags crash reports with the conversation options carried by
     * the event, and the other lifecycle events are ignored.
     */
    fun onUIEvent(uiEvent: BaseFragmentUIEvent) {
        when (uiEvent) {
            is BaseFragmentUIEvent.Lifecycle -> {
                val options = uiEvent.conversationOptions
                when (uiEvent.event) {
                    LifecycleEvent.OnResume -> {
                        CrashSystemHelper.setConversationOptionsTags(owManager, options)
                    }

                    LifecycleEvent.OnStop,
                    LifecycleEvent.OnPause,
                    LifecycleEvent.OnDestroyView,
                        -> Unit
                }
            }
        }
    }

    fun init(args: ARGS) {
        if (initialized) return
        initialized = true
        this.args = args
        postId = args.postId
        conversationOptions = args.conversationOptions

        // Tagged before the config request starts, so crash reports from later work carry the post
        // id.
        CrashSystemManager.setTag(CrashSystemTag.PostId(postId))

        // Both steps use injected fields, so init(args) must be called after injection.
        initConfig(postId)
        getSdkState()
    }

    /**
     * False until a user has been loaded, since the value is null before then.
     */
    fun isRegistered(): Boolean =
        userLiveData.value?.registered == true

    fun getComponentName(): AnalyticSourceType = when (currentViewType) {
        OWViewSourceType.PreConversation -> AnalyticSourceType.PRE_CONVERSATION
        OWViewSourceType.Conversation -> AnalyticSourceType.CONVERSATION
        OWViewSourceType.CommentCreation -> AnalyticSourceType.COMMENT_CREATION
        OWViewSourceType.CommentThread -> AnalyticSourceType.COMMENT_THREAD
        OWViewSourceType.ReportReason -> AnalyticSourceType.REPORT_REASON
        else -> AnalyticSourceType.NONE
    }

    val currentPostId: String get() = postId ?: "default"

    /**
     * Passes null as catch, so non-network failures are only logged, and network errors go to the
     * default empty handler.
     */
    fun execute(call: suspend () -> Unit) = execute(call, null)

    /**
     * Returns the launched Job. The call runs on dispatchers.IO and the handlers run back on
     * viewModelScope's dispatcher. Each caught exception is logged, then sent to one handler:
     * network errors to networkError, SdkDisabledException to the SDK state, anything else to
     * catch. A null handler leaves that error only logged.
     */
    fun execute(
        call: suspend () -> Unit,
        catch: ((Throwable) -> Unit)? = null,
        networkError: ((Throwable) -> Unit)? = {}
    ) =
        viewModelScope.launch {
            try {
                withContext(dispatchers.IO) { call() }
            } catch (exception: Throwable) {
                OWLogger.w(exception.message.orEmpty(), throwable = exception)
                when (exception) {
                    is UnknownHostException, is ConnectException -> {
                        networkError?.invoke(exception)
                    }

                    is SdkDisabledException -> {
                        sdkStateMutableLiveData.postValue(SdkState.Disabled)
                    }

                    else -> catch?.invoke(exception)
                }
            }
        }

    /**
     * Nothing runs until the returned flow is collected. Each emission becomes Unit, and only
     * Failure states trigger a handler, chosen as in execute; a Failure with a null exception
     * triggers none.
     */
    fun executeFlow(
        flow: Flow<UseCaseResponse<*>>,
        error: ((Throwable) -> Unit)? = null,
        networkError: ((Throwable) -> Unit)? = {}
    ): Flow<Unit> =
        flow.map { response ->
            if (response is UseCaseResponse.Failure) {
                when (val exception = response.exception) {
                    is UnknownHostException, is ConnectException -> networkError?.invoke(exception)
                    is SdkDisabledException -> sdkStateMutableLiveData.postValue(SdkState.Disabled)
                    else -> exception?.let { error?.invoke(it) }
                }
            }
        }

    /**
     * The emitted Success or Failure reaches the init block through initializationFlow, leading to
     * onInitializationCompleted or onInitializationFailed.
     */
    private fun initConfig(postId: String) {
        viewModelScope.launch(dispatchers.IO) {
            configResponseFlow.emit(
                when (val response = getConfigUseCase.getConfig(postId)) {
                    is LandaZoResponse.Success -> UseCaseResponse.Success(response.data)
                    is LandaZoResponse.Error -> UseCaseResponse.Failure(exception = response.error)
                }
            )
        }
    }

    /**
     * Collects for as long as viewModelScope lives. postValue delivers on the main thread, and if
     * several states arrive before delivery, only the last is seen.
     */
    private fun getSdkState() {
        viewModelScope.launch {
            getSdkStateUseCase.execute().collect { sdkStateMutableLiveData.postValue(it) }
        }
    }

    /**
     * Fills the derived fields of the same args object in place. Brand color falls back to the
     * resource color when the config value is missing or its conversion gives null. A typing
     * interval of 5 becomes 5L, and a missing one becomes 0L.
     */
    fun initInitializationArgs(initializationArgs: BaseInitializationArgs) {
        config = initializationArgs.config
        this.initializationArgs = initializationArgs
        initializationArgs.configBrandColor = config.init?.brandColor.getBrandColorFromConfigValue()
            ?: resourceProvider.getColor(R.color.landazo_core_brand_color)
        initializationArgs.publisherName = config.init?.name
        initializationArgs.policyForceRegister = config.init?.policyForceRegister
        initializationArgs.notifyTypingIntervalSec =
            config.conversationConfig?.notifyTypingIntervalSec?.toLong() ?: 0L
    }

    /**
     * Uses the post id and component name at send time, so the event reflects currentViewType when
     * the duration is reported.
     */
    private fun sendViewableTimeEvent(viewableTime: Long) {
        viewModelScope.launch {
            sendEventUseCase.sendEvent(AnalyticEventType.VIEWABLE_TIME, SendEventUseCase.InParam(currentPostId, getComponentName(), timeInS = viewableTime))
        }
    }

    /**
     * Runs through execute, so failures are only logged, and a non-success response leaves the
     * previous user in userLiveData.
     */
    fun loadCurrentUserData() {
        execute({
            when (val user = (userUseCase.execute(currentPostId))) {
                is LandaZoResponse.Success -> userLiveData.postValue(user.data)
                else -> { /* no-op */
                }
            }
        })
    }

    /**
     * Each call observes a freshly built LiveData that starts from the current initialization
     * state, so a call made after success still receives the stored args.
     */
    fun applyAfterInitializationCompleted(func: (BaseInitializationArgs) -> Unit) {
        onInitializationCompletedLiveData.observeOnce(viewModelScope) { func(it) }
    }

    /**
     * tryEmit never suspends; it returns false and drops the event when the buffer is full.
     */
    fun navigateBack() {
        vmEventFlow
            .tryEmit(BaseVMEvent.OnNavigationEvent(NavigationEvent.NavigateBack()))
    }

    fun <F : BaseFragment<*, *, *, *>> navigateBackTo(fragment: Class<F>) {
        vmEventFlow
            .tryEmit(BaseVMEvent.OnNavigationEvent(NavigationEvent.NavigateBack(fragment)))
    }

    fun navigateTo(direction: NavigationDirection) {
        vmEventFlow
            .tryEmit(BaseVMEvent.OnNavigationEvent(NavigationEvent.NavigateTo(direction)))
    }

    /**
     * Field-injected after construction, like every field below.
     */
    @Inject
    lateinit var applicationContext: Context

    @Inject
    lateinit var sharedPreferencesProvider: SharedPreferencesProvider

    @Inject
    lateinit var owManager: OWManager

    @Inject
    lateinit var userUseCase: GetUserUseCase

    @Inject
    lateinit var getSdkStateUseCase: GetSdkStateUseCase

    @Inject
    lateinit var dispatchers: DispatchersProvider

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var sendEventUseCase: SendEventUseCase

    @Inject
    lateinit var getConfigUseCase: GetConfigUseCase
}
