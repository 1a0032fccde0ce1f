/*
 * Backs the floating comment-creation screen on top of the shared CommentCreationVM. It turns each
 * config emission into a ConfigDataModel and routes UI events to posting, login, mentions,
 * navigation and host callbacks. It also runs a background typing-notification loop between resume
 * and pause. The loop's Job and the isUserTyping flag are shared by the resume, pause,
 * stopTypingComment and onCleared paths. forceRegisterEnabled is filled in from config and decides
 * both what the post tap does and whether the post button is enabled.
 */
package landaZo.core.presentation.flow.comment.floating

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import landaZo.common.api.callbacks.OWViewActionCallbackType
import landaZo.common.api.model.OWViewSourceType
import landaZo.common.api.model.settings.commentcreation.styles.OWCommentCreationStyle
import landaZo.common.internal.helpers.isNonEmpty
import landaZo.core.OWPermissionsProvider
import landaZo.core.LandaZoSdkManager
import landaZo.core.android.OWAccessoryViewManagerInternal
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.domain.model.User
import landaZo.core.domain.usecase.CloudinarySignUseCase
import landaZo.core.domain.usecase.CreateCommentUseCase
import landaZo.core.domain.usecase.CustomizeViewUseCase
import landaZo.core.domain.usecase.GetConnectNetworksUseCase
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase
import landaZo.core.domain.usecase.TypingCommentUseCase
import landaZo.core.domain.usecase.ViewActionCallbackUseCase
import landaZo.core.domain.usecase.user.GetUserMentionsUseCase
import landaZo.core.presentation.base.BaseInitializationArgs
import landaZo.core.presentation.flow.comment.CommentCreationVM
import landaZo.core.utils.getCommentCreationStyle
import landaZo.core.utils.logger.OWLogger

/**
 * Serves as its own input and output contract, so one instance handles events and exposes state.
 */
internal class FloatingCommentCreationVM @Inject constructor(
    typingCommentUseCase: TypingCommentUseCase,
    private val customizeViewUseCase: CustomizeViewUseCase,
    private val viewActionCallbackUseCase: ViewActionCallbackUseCase,
    private val accessoryViewManager: OWAccessoryViewManagerInternal,
    commentRepository: CommentRepository,
    createCommentUseCase: CreateCommentUseCase,
    startLoginUIFlowUseCase: StartLoginUIFlowUseCase,
    cloudinarySignUseCase: CloudinarySignUseCase,
    getConnectedNetworksUseCase: GetConnectNetworksUseCase,
    getUserMentionsUseCase: GetUserMentionsUseCase,
    permissionsProvider: OWPermissionsProvider,
    sdkManager: LandaZoSdkManager,
    authorizationRepository: AuthorizationRepository,
) : CommentCreationVM(
    createCommentUseCase,
    startLoginUIFlowUseCase,
    typingCommentUseCase,
    customizeViewUseCase,
    cloudinarySignUseCase,
    getConnectedNetworksUseCase,
    viewActionCallbackUseCase,
    getUserMentionsUseCase,
    permissionsProvider,
    commentRepository,
    sdkManager,
    authorizationRepository
),
    FloatingCommentCreationVMOutputsContract,
    FloatingCommentCreationVMInputsContract,
    FloatingCommentCreationVMContract {

    /**
     * Holds the running typing loop. It stays null until the first resume and is replaced each
     * time the loop restarts. It is cancelled but never cleared.
     */
    private var job: Job? = null

    /**
     * Rebuilds the model on every configLiveData emission. As a side effect it also updates
     * ssoEnabled and forceRegisterEnabled.
     */
    private val configModelData = MediatorLiveData<ConfigDataModel?>().apply {
        addSource(configLiveData) { config ->
            var shouldDisableOnlineIndicator = false

            // If conversationConfig is absent, the online dot stays enabled (false).
            config.conversationConfig?.also {
                shouldDisableOnlineIndicator = it.disableOnlineDotIndicator
            }

            // If init is absent, these fields keep whatever an earlier emission set.
            config.init?.also {
                ssoEnabled = it.ssoEnabled
                forceRegisterEnabled = it.policyForceRegister
            }

            // -1 is stored unless the counter is shown. For example, shouldShowCommentCounter
            // false with a limit of 500 still yields -1.
            var commentCounterCharactersLimit = -1

            config.mobileSdk?.also {
                if (it.shouldShowCommentCounter) {
                    commentCounterCharactersLimit = it.commentCounterCharactersLimit
                }
            }

            value = ConfigDataModel(
                disableOnlineDotIndicator = shouldDisableOnlineIndicator,
                maxCommentTextLength = commentCounterCharactersLimit,
            )
        }
    }

    override val configModelLiveData: LiveData<ConfigDataModel?>
        get() = configModelData

    override val input: FloatingCommentCreationVMInputsContract
        get() = this

    override val output: FloatingCommentCreationVMOutputsContract
        get() = this

    /**
     * The typing loop runs in its own CoroutineScope, not one tied to this ViewModel. It must be
     * cancelled here or it keeps sending after the screen is gone.
     */
    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    /**
     * Sets up the comment context after the base class finishes: view source, action type, reply
     * target, and initial text taken from any edit info.
     */
    override fun onInitializationCompleted(initializationArgs: BaseInitializationArgs) {
        super.onInitializationCompleted(initializationArgs)

        currentViewType = OWViewSourceType.CommentCreation

        actionTypeLiveData.value = args.userAction
        replyCommentInfo = args.replyCommentInfo

        updateInitialCommentData(args.editCommentInfo)
    }

    // Events from UI
    override fun onUIEvent(uiEvent: FloatingCommentCreationUIEvent) {
        // A breadcrumb is recorded for every event before it is handled.
        CrashSystemManager.addBreadcrumb(
            CrashSystemBreadCrumb.UiEvent(
                FloatingCommentCreationVM::class.simpleName,
                uiEvent.toString()
            )
        )
        when (uiEvent) {
            is FloatingCommentCreationUIEvent.OnResume -> {
                // The flag stops a second loop from starting while one is already running.
                // stopTypingComment clears it, so the next resume starts a fresh loop.
                if (!isUserTyping) {
                    isUserTyping = true

                    // Deferred because initializationArgs is read here.
                    applyAfterInitializationCompleted {
                        // Typing notifications are sent at least every 3 seconds
                        typingDelaySeconds = max(3L, initializationArgs.notifyTypingIntervalSec ?: 0L)
                        // The interval is clamped to at least 3. For example, null gives 3, 1
                        // gives 3, and 10 gives 10.
                        job = startPeriodicTask(
                            typingDelaySeconds
                        )
                    }
                }
                // Reading time starts on every resume, whether or not typing was already active.
                viewableTimeEventHelper.startReading(isVisible = uiEvent.isVisible)
            }

            is FloatingCommentCreationUIEvent.OnPause -> {
                viewableTimeEventHelper.stopReading()
                // Pausing ends the typing loop and resets the flag.
                stopTypingComment()
            }

            is FloatingCommentCreationUIEvent.OnDestroyView -> accessoryViewManager.onDestroy()

            // Closing the reply or edit banner turns the screen back into a plain new comment.
            FloatingCommentCreationUIEvent.OnCommentInfoCloseClicked -> {
                actionTypeLiveData.value = UserActionEventType.ADD_COMMENT
                replyCommentInfo = null
                editCommentInfo = null
            }

            FloatingCommentCreationUIEvent.OnProfileClicked -> {
                val user = userLiveData.value as? User
                // Only notifies when the user object has an id and the view is independent.
                // Otherwise the tap does nothing.
                if (user?.id != null && conversationOptions.viewableMode.isIndependent) {
                    viewActionCallbackUseCase.notify(
                        viewActionType = OWViewActionCallbackType.OpenPublisherProfile(
                            user.id
                        ),
                        source = OWViewSourceType.CommentCreation
                    )
                }
            }

            // In independent mode the host is told to dismiss the screen. Otherwise this view
            // model navigates back itself.
            FloatingCommentCreationUIEvent.OnCloseAction -> {
                if (conversationOptions.viewableMode.isIndependent) {
                    viewActionCallbackUseCase.notify(
                        viewActionType = OWViewActionCallbackType.CommentCreationDismissed,
                        source = OWViewSourceType.CommentCreation
                    )
                } else {
                    navigateBack()
                }
            }

            is FloatingCommentCreationUIEvent.OnPostClicked -> {
                // An unregistered user under forced registration never posts. Independent mode
                // shows progress and asks the host for sign-up, otherwise the internal login flow
                // starts. Either way the click is tracked and handling returns early.
                if (!isUserRegistered && forceRegisterEnabled) {
                    if (conversationOptions.viewableMode.isIndependent) {
                        progressLiveData.postValue(true)
                        viewActionCallbackUseCase.notify(
                            viewActionType = OWViewActionCallbackType.SignUpToPostClicked,
                            source = OWViewSourceType.CommentCreation
                        )
                    } else {
                        onLoginClicked(uiEvent.activityContext)
                    }
                    trackEvent(
                        analyticEventType = AnalyticEventType.SIGNUP_TO_POST_CLICKED
                    )
                    return
                }
                // The package name of the activity context is passed along to postMessage.
                val packageName = uiEvent.activityContext.packageName
                postMessage(packageName = packageName, isThread = uiEvent.isThread)
            }

            is FloatingCommentCreationUIEvent.CustomizeView -> {
                customizeViewUseCase.customizeView(
                    type = uiEvent.type,
                    view = uiEvent.view,
                    isDarkMode = uiEvent.isDarkMode
                )
            }

            is FloatingCommentCreationUIEvent.OnTextSpanChanged -> {
                onTextContentChanged(text = uiEvent.inputText)
            }

            is FloatingCommentCreationUIEvent.AfterTextChanged -> {
                onAfterTextChangedEvent(
                    text = uiEvent.inputText,
                    selectionEnd = uiEvent.selectionEnd,
                )
            }

            // A failed mention insertion clears the mention state.
            FloatingCommentCreationUIEvent.OnAddMentionFailed -> resetMentions()

            is FloatingCommentCreationUIEvent.OnMentionClicked ->
                onMentionClicked(uiEvent.inputText)

            is FloatingCommentCreationUIEvent.OnViewVisibilityChanged -> {
                viewableTimeEventHelper.handleViewVisibilityChanged(
                    isFirstTimeVisible = uiEvent.isFirstTimeVisible,
                    isVisible = uiEvent.isVisible
                )
            }
        }
    }

    /**
     * Only the Floating style supplies an accessory view, so other styles ignore the request. The
     * callback is registered before the view is requested. If no provider is set, nothing is
     * inflated.
     */
    override fun requestAccessoryView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        callback: OWCommentCreationRequestsCallback
    ) {
        (conversationOptions.getCommentCreationStyle() as? OWCommentCreationStyle.Floating)?.apply {
            accessoryViewManager.setRequestsCallback(callback)
            accessoryViewManager.getAccessoryViewProvider()?.provideView(
                accessoryViewType = accessoryViewType,
                inflater = layoutInflater,
                parent = parent,
            )
        }
    }

    /**
     * Sends one event immediately, then one per interval. With intervalSec 3, sends happen at
     * about 0, 3 and 6 seconds. Cancellation interrupts delay and ends the loop.
     */
    private fun startPeriodicTask(intervalSec: Long): Job {
        return CoroutineScope(Dispatchers.Default).launch {
            while (isActive) {
                sendFloatingTypingComment()
                delay(intervalSec * 1000)
            }
        }
    }

    /**
     * On the JVM, coroutine cancellation uses this same CancellationException type, so a cancel
     * during the call is logged and swallowed. The loop then exits on its isActive check. Any
     * other failure is logged and the next interval retries.
     */
    private suspend fun sendFloatingTypingComment() {
        try {
            typingCommentUseCase.execute(
                currentPostId,
                replyCommentInfo?.parentId.orEmpty()
            )
        } catch (ce: CancellationException) {
            OWLogger.d("Typing event canceled")
        } catch (e: Exception) {
            OWLogger.e("Typing event failed", throwable = e)
        }
    }

    /**
     * Clearing the flag lets the next OnResume launch a new loop.
     */
    override fun stopTypingComment() {
        isUserTyping = false
        job?.cancel()
    }

    /**
     * Enabled in three cases: unregistered under forced registration (even with no text, because
     * the tap leads to sign-up), registered with trimmed text, or unregistered without forced
     * registration and with trimmed text. For example, a registered user with "  " sees it
     * disabled. postValue lets this run from any thread.
     */
    override fun updatePostButtonStateIfNeeded(message: String?) {
        val hasText = message?.trim().isNonEmpty()
        postButtonStateEnabledLiveData.postValue(
            !isUserRegistered && forceRegisterEnabled
                    || (isUserRegistered && hasText)
                    || (!isUserRegistered && !forceRegisterEnabled && hasText)
        )
    }
}
