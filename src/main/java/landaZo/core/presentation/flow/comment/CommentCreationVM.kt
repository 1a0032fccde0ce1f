/*
 * Holds the state of the comment composer and turns each UI event from the screen into state
 * changes, analytics events or a post. Initialization reads the arguments, the config, the saved
 * draft and the nickname; after that the screen drives everything through onUIEvent and watches
 * the LiveData outputs. commentContent is the one list that text edits, image uploads and GIF
 * picks all rewrite, and postMessage sends it as it stands. A periodic typing task runs from
 * OnResume until stopTypingComment, which pause, close and onCleared all call. The post button's
 * state is recomputed from the text, media, nickname, labels and upload state.
 */
package landaZo.core.presentation.flow.comment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.Future
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import landaZo.common.api.callbacks.OWViewActionCallbackType
import landaZo.common.api.model.OWViewSourceType
import landaZo.common.api.ui.gif.GiphyMedia
import landaZo.common.api.ui.gif.GiphyRating
import landaZo.common.api.ui.gif.SpotGiphyProvider
import landaZo.core.LandaZoPermissionsManager.PermissionsRequestType
import landaZo.core.LandaZoSdkManager
import landaZo.core.OWPermissionsProvider
import landaZo.core.R
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.remote.model.CreateCommentInfo
import landaZo.core.data.remote.model.EditCommentInfo
import landaZo.core.data.remote.model.ReplyCommentInfo
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.PeriodicTask
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.domain.appenum.UserRegistrationState
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.CommentLabels
import landaZo.core.domain.model.CommentLabelsConfig
import landaZo.core.domain.model.Content
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.Config
import landaZo.core.domain.usecase.CloudinarySignUseCase
import landaZo.core.domain.usecase.CreateCommentUseCase
import landaZo.core.domain.usecase.CustomizeViewUseCase
import landaZo.core.domain.usecase.GetConnectNetworksUseCase
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase
import landaZo.core.domain.usecase.TypingCommentUseCase
import landaZo.core.domain.usecase.ViewActionCallbackUseCase
import landaZo.core.domain.usecase.user.GetUserMentionsUseCase
import landaZo.core.presentation.base.BaseFragmentViewModel
import landaZo.core.presentation.base.BaseInitializationArgs
import landaZo.core.presentation.flow.comment.mentions.UserMentionItem
import landaZo.core.presentation.flow.comment.mentions.checkForMentions
import landaZo.core.presentation.flow.comment.mentions.parseInputToContent
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.logger.OWLogger

/**
 * Writing, replying to or editing a comment: the text with its mentions, an image or a GIF,
 * labels, a nickname for guests, and the post itself. While the screen is shown the server is
 * told that the user is typing. The floating comment creation builds on this class.
 */
internal open class CommentCreationVM @Inject constructor(
    private val createCommentUseCase: CreateCommentUseCase,
    private val startLoginUIFlowUseCase: StartLoginUIFlowUseCase,
    val typingCommentUseCase: TypingCommentUseCase,
    private val customizeViewUseCase: CustomizeViewUseCase,
    val cloudinarySignUseCase: CloudinarySignUseCase,
    val getConnectedNetworksUseCase: GetConnectNetworksUseCase,
    private val viewActionCallbackUseCase: ViewActionCallbackUseCase,
    val getUserMentionsUseCase: GetUserMentionsUseCase,
    private val permissionsProvider: OWPermissionsProvider,
    private val commentRepository: CommentRepository,
    private val sdkManager: LandaZoSdkManager,
    authorizationRepository: AuthorizationRepository
) : BaseFragmentViewModel<CommentCreationArguments>(authorizationRepository),
    CommentCreationVMOutputsContract,
    CommentCreationVMInputsContract,
    CommentCreationVMContract {

    /**
     * Both views return this same instance, so inputs and outputs share all state.
     */
    override val inputs: CommentCreationVMInputsContract get() = this
    override val outputs: CommentCreationVMOutputsContract get() = this

    override val commentCreatedOrReplyLiveData = MutableLiveData<Comment>()
    override val shouldDisplayCounterTextLiveData = MutableLiveData<Boolean>()
    override val lightStyleHeaderVisibilityLiveData = MutableLiveData<Boolean>()
    override val articleHeaderVisibility = MutableLiveData<Boolean>()
    override val subHeaderVisibilityLiveData = MutableLiveData<Boolean>()
    override val counterTextLiveData = MutableLiveData<String>()
    override val commentHintLiveData = MutableLiveData<String>()
    override val articleReplyMessageLiveData = MutableLiveData<String>()
    override val disableImageButtonLiveData = MutableLiveData<Boolean>()
    override val imageLoadingLiveData = MutableLiveData<Boolean>()
    override val maxCommentTextLengthLiveData = MutableLiveData<Int>()
    override val progressLiveData = MutableLiveData<Boolean>()
    override val editCommentLiveData = MutableLiveData<EditCommentInfo>()
    override val showDialogLiveData = MutableLiveData<LiveEvent<ConversationDialogData>>()
    override val showLoginButtonLiveData = MutableLiveData<Boolean>()
    override val errorRequestFailedLiveData = MutableLiveData<Int>()
    override val descriptionLiveData = MutableLiveData<String>()
    override val disableOnlineDotIndicatorLiveData = MutableLiveData<Boolean>()
    override val postButtonStateEnabledLiveData = MutableLiveData<Boolean>()
    override val updatePostButtonTextLiveData = MutableLiveData<String>()
    override val showGiphyFragmentLiveData = MutableLiveData<GiphyRating>()
    override val autoRejectedCommentLiveData = MutableLiveData<Comment?>()
    override val hideKeyboardLiveData = MutableLiveData<LiveEvent<Unit>>()
    override val articleHeaderData = MutableLiveData<CreateCommentInfo?>()
    override val showNicknameLiveData = MutableLiveData<Boolean>()
    override val commentLabelsConfigLiveData = MutableLiveData<CommentLabelsConfig?>()
    override val initialTextData = MutableLiveData<List<Content>?>()
    override val giphyMediaLiveData = MutableLiveData<GiphyMedia?>()
    /**
     * Recomputed on each config emission, so a later config can turn the GIF option on or off.
     */
    override val giphyProviderLiveData: LiveData<SpotGiphyProvider?> =
        MediatorLiveData<SpotGiphyProvider?>().apply {
            addSource(configLiveData) { config -> value = getGiphyProvider(config) }
        }
    override val gifButtonVisibility: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            // The GIF button shows exactly when a provider is available.
            addSource(giphyProviderLiveData) { value = it != null }
        }
    override val userPostLiveData: LiveData<Pair<User, UserRegistrationState>> =
        MediatorLiveData<Pair<User, UserRegistrationState>>().apply {
            // Each new user recomputes the registration state, updates the nickname and login
            // text, and clears the progress that onLoading set.
            addSource(userLiveData) { user ->
                val registrationState = getRegistrationState(user, forceRegisterEnabled)
                setupViewRegardingRegistrationState(registrationState)
                progressLiveData.postValue(false)
                value = user to registrationState
            }
        }

    /**
     * Mention suggestions, emptied by resetMentions; checkForMentions receives resetMentions as a
     * callback, and a picked or failed mention also triggers it.
     */
    val mentionsStateFlow = MutableStateFlow<List<UserMentionItem>>(emptyList())
    override val mentionsFlow: StateFlow<List<UserMentionItem>> get() = mentionsStateFlow

    val conversationLiveData = MutableLiveData<Conversation?>()
    val actionTypeLiveData = MutableLiveData<UserActionEventType>()

    /**
     * Set from the arguments. A non-null value means reply mode, which picks the hint, the button
     * text, the analytics event and the parent id sent with the post.
     */
    var replyCommentInfo: ReplyCommentInfo? = null
    /**
     * A non-null value means edit mode: the post carries its message id, and leaving never asks
     * for confirmation.
     */
    var editCommentInfo: EditCommentInfo? = null
    var ssoEnabled: Boolean = false
    var forceRegisterEnabled: Boolean = false
    /**
     * Guards OnResume so that only one typing loop runs; stopTypingComment resets it.
     */
    var isUserTyping: Boolean = false
    /**
     * Seconds between typing notices; never below MIN_TYPING_DELAY_SECONDS once OnResume has set
     * it.
     */
    var typingDelaySeconds: Long = MIN_TYPING_DELAY_SECONDS
    var typingTask: PeriodicTask<Unit>? = null

    /** The content the post will carry: the text with its mentions, and an image or GIF. */
    var commentContent: List<Content> = emptyList()
    /**
     * Id of the latest image upload; a new upload overwrites it and removing the media clears it.
     */
    var pendingImageId: String? = null

    /** The counter under the text shows "typed/limit" once the screen has said to display it. */
    var maxCommentTextLength: Int? = null
    /**
     * Set by the screen through OnShouldDisplayCounterText, separately from
     * shouldDisplayCounterTextLiveData.
     */
    var shouldDisplayCounterText: Boolean = false

    /**
     * Read from shared preferences at init and replaced by a non-blank nickname when the user
     * posts.
     */
    override var nickname: String = ""
    /**
     * Selected label ids, first taken from the edited comment and then replaced by
     * OnSelectedLabelsChanged.
     */
    override var commentLabels: List<String>? = null

    /**
     * False while no user has been loaded.
     */
    val isUserRegistered: Boolean
        get() = userLiveData.value?.registered == true

    /**
     * Uses args and config, so both must be set; fills every header, hint and button output before
     * events arrive.
     */
    override fun onInitializationCompleted(initializationArgs: BaseInitializationArgs) {
        currentViewType = OWViewSourceType.CommentCreation
        actionTypeLiveData.value = args.userAction
        replyCommentInfo = args.replyCommentInfo
        updateInitialCommentData(args.editCommentInfo)
        setupConfiguration(config)
        articleHeaderData.postValue(args.createCommentInfo)
        // The article header shows only when adding a top-level comment, not when replying or
        // editing.
        articleHeaderVisibility.postValue(args.userAction == UserActionEventType.ADD_COMMENT)
        replyCommentInfo?.let { articleReplyMessageLiveData.postValue(it.replyMessage) }
        subHeaderVisibilityLiveData.postValue(replyCommentInfo != null)
        nickname = sharedPreferencesProvider.getNickname()
        // EDIT_COMMENT maps to the update text, REPLY_COMMENT to the reply text, and every other
        // action to the post text.
        updatePostButtonTextLiveData.postValue(
            resourceProvider.getString(
                when (args.userAction) {
                    UserActionEventType.EDIT_COMMENT -> R.string.landazo_core_update
                    UserActionEventType.REPLY_COMMENT -> R.string.landazo_core_reply
                    else -> R.string.landazo_core_post
                }
            )
        )
        commentHintLiveData.postValue(
            resourceProvider.getString(
                if (replyCommentInfo != null) R.string.landazo_core_type_your_reply
                else R.string.landazo_core_what_do_you_think
            )
        )
        // Launched in viewModelScope, so it is cancelled together with the view model.
        viewModelScope.launch { checkShouldShowLoginButton(this@CommentCreationVM) }
    }

    override fun onLoading() {
        progressLiveData.postValue(true)
    }

    // Registration and counter settings come from the config; -1 turns the counter off.
    private fun setupConfiguration(config: Config) {
        // Without an init section, both flags keep their default of false.
        config.init?.let {
            ssoEnabled = it.ssoEnabled
            forceRegisterEnabled = it.policyForceRegister
        }
        disableOnlineDotIndicatorLiveData.postValue(config.conversationConfig?.disableOnlineDotIndicator == true)
        // Example: a shown counter with a limit of 500 posts true and 500. A hidden counter, or no
        // mobileSdk, gives -1, which posts false and leaves the max unposted.
        val counterLimit = config.mobileSdk?.takeIf { it.shouldShowCommentCounter }?.commentCounterCharactersLimit ?: -1
        shouldDisplayCounterTextLiveData.postValue(counterLimit > 0)
        if (counterLimit > 0) maxCommentTextLengthLiveData.postValue(counterLimit)
        // The article's section picks the labels config; with no section, DEFAULT_SECTION is used.
        val section = conversationOptions.articleSettings?.additionalSettings?.section
        // Null when labels are disabled or the section has no config, and the post check then
        // applies no label rule.
        commentLabelsConfigLiveData.postValue(
            config.shared?.takeIf { it.commentLabelsEnabled }?.commentLabelsConfig?.get(section ?: DEFAULT_SECTION)
        )
    }

    /** An edit starts from the comment's content; otherwise a draft left earlier is restored. */
    fun updateInitialCommentData(editCommentInfo: EditCommentInfo?) {
        this.editCommentInfo = editCommentInfo
        // An edit's content takes priority over the cached draft.
        val content = editCommentInfo?.content ?: sharedPreferencesProvider.getCachedCommentContent()
        editCommentInfo?.let { editCommentLiveData.postValue(it) }
        // Outside edit mode this sets the labels to null.
        commentLabels = editCommentInfo?.labels?.ids
        commentContent = content
        initialTextData.postValue(content)
    }

    /**
     * A missing flag counts as enabled. Only an explicit false, or a giphyLevel of none, returns
     * null; any other level returns the SDK's provider.
     */
    fun getGiphyProvider(config: Config): SpotGiphyProvider? =
        if (config.mobileSdk?.isPostGifEnabled != false && config.init?.giphyLevel != "none") sdkManager.giphyProvider else null

    /**
     * Checked in order: a registered user wins, then the force-register policy, then single
     * sign-on. Example: a guest with the policy set to true gets GUEST_CANNOT_POST even when
     * ssoEnabled is true.
     */
    fun getRegistrationState(user: User?, policyForceRegister: Boolean?): UserRegistrationState = when {
        user?.registered == true -> UserRegistrationState.REGISTERED
        policyForceRegister == true -> UserRegistrationState.GUEST_CANNOT_POST
        ssoEnabled -> UserRegistrationState.GUEST_CAN_POST
        else -> UserRegistrationState.GUEST_CAN_POST_WITH_NICKNAME
    }

    // A guest without a single sign-on may post under a nickname; a guest who must register sees
    // the login button instead of the text box's normal use.
    fun setupViewRegardingRegistrationState(registrationState: UserRegistrationState) {
        // Only a guest who can post with a nickname sees the nickname field.
        showNicknameLiveData.postValue(registrationState == UserRegistrationState.GUEST_CAN_POST_WITH_NICKNAME)
        // The description is empty for every state except GUEST_CANNOT_POST.
        descriptionLiveData.postValue(
            if (registrationState == UserRegistrationState.GUEST_CANNOT_POST) {
                resourceProvider.getString(R.string.landazo_core_log_in_to_post)
            } else {
                ""
            }
        )
    }

    override fun isCameraPermissionGranted(activity: Activity): Boolean =
        permissionsProvider.isPermissionsGranted(activity, PermissionsRequestType.CREATE_COMMENT_CAMERA)

    /**
     * Reads the current LiveData values, so a value sent with postValue but not yet delivered is
     * not seen.
     */
    override fun updatePostButtonStateIfNeeded(message: String?, nickname: String?, selectedLabelsCount: Int) {
        val labelsConfig = commentLabelsConfigLiveData.value
        // Example: minSelected of 2 with one label picked disables the button; a null minSelected
        // requires no labels.
        val labelsOk = labelsConfig == null || selectedLabelsCount >= (labelsConfig.minSelected ?: 0)
        val nicknameOk = showNicknameLiveData.value != true || !nickname.isNullOrBlank()
        // Blank text still counts as content when an image or GIF is attached.
        val hasContent = !message.isNullOrBlank() || commentContent.any { it.type != ContentType.TEXT }
        // A guest under force-register always gets an enabled button, because tapping it starts
        // login instead of posting. Otherwise every check must pass and no image may be uploading.
        postButtonStateEnabledLiveData.postValue(
            (!isUserRegistered && forceRegisterEnabled) || (hasContent && labelsOk && nicknameOk && imageLoadingLiveData.value != true)
        )
    }

    /** The floating comment creation has no nickname or labels. */
    open fun updatePostButtonStateIfNeeded(message: String?) =
        updatePostButtonStateIfNeeded(message, nickname, commentLabels?.size ?: 0)

    /**
     * Sends through the base execute wrapper, always with the post id and the COMMENT_CREATION
     * source.
     */
    fun trackEvent(analyticEventType: AnalyticEventType) {
        execute({
            sendEventUseCase.sendEvent(
                analyticEventType,
                SendEventUseCase.InParam(currentPostId, AnalyticSourceType.COMMENT_CREATION)
            )
        })
    }

    fun onLoginClicked(activityContext: Context) {
        startLoginUIFlowUseCase.execute(activityContext, currentPostId, config)
    }

    /**
     * Shows progress and hides the keyboard before the request starts.
     */
    fun postMessage(packageName: String, isThread: Boolean) {
        progressLiveData.postValue(true)
        hideKeyboardLiveData.postValue(LiveEvent(Unit))
        execute({
            // Posts commentContent as it stands, so text parsing and media updates must already
            // have run.
            val comment = createCommentUseCase.execute(
                CreateCommentUseCase.InParams(
                    postId = currentPostId,
                    messageContent = commentContent,
                    userData = userLiveData.value,
                    nickname = nickname,
                    userRegistrationState = userPostLiveData.value?.second,
                    replyCommentInfo = replyCommentInfo,
                    labels = commentLabels?.let {
                        // Labels go with the article's section and fall back to DEFAULT_SECTION,
                        // as in setupConfiguration.
                        CommentLabels(conversationOptions.articleSettings?.additionalSettings?.section ?: DEFAULT_SECTION, it)
                    },
                    messageId = editCommentInfo?.messageId,
                    appId = packageName,
                    isThread = isThread,
                    conversationOptions = conversationOptions,
                    conversationConfig = config.conversationConfig
                )
            )
            // Sent after the comment is created, so the event carries the new comment id and, for
            // a reply, the parent id.
            sendEventUseCase.sendEvent(
                if (replyCommentInfo != null) AnalyticEventType.POST_REPLY_CLICKED else AnalyticEventType.POST_COMMENT_CLICKED,
                SendEventUseCase.InParam(
                    currentPostId,
                    AnalyticSourceType.COMMENT_CREATION,
                    comment.id,
                    replyCommentInfo?.parentId
                )
            )
            // The draft is cleared only after a successful post; after a failure it stays.
            sharedPreferencesProvider.saveCachedCommentContent(null)
            progressLiveData.postValue(false)
            // An auto-rejected comment goes to its own output and is still posted to
            // commentCreatedOrReplyLiveData.
            if (comment.isAutoRejected) autoRejectedCommentLiveData.postValue(comment)
            commentCreatedOrReplyLiveData.postValue(comment)
        }, { error ->
            OWLogger.w("Failed to post the comment", throwable = error)
            // Both failure handlers clear progress and show the same general error; only the log
            // message differs.
            progressLiveData.postValue(false)
            errorRequestFailedLiveData.postValue(R.string.landazo_core_general_error)
        }, { error ->
            OWLogger.w("No network to post the comment", throwable = error)
            progressLiveData.postValue(false)
            errorRequestFailedLiveData.postValue(R.string.landazo_core_general_error)
        })
    }

    // The text with its mention spans replaces the text part of the content; media stays.
    fun onTextContentChanged(text: Editable) {
        commentContent = text.parseInputToContent(commentContent.toMutableList(), editCommentInfo)
    }

    /**
     * Content is parsed first, so the mention check, the counter and the post button all see the
     * current text.
     */
    fun onAfterTextChangedEvent(text: Editable, selectionEnd: Int) {
        onTextContentChanged(text)
        text.checkForMentions(selectionEnd, ::resetMentions, ::fetchMentions)
        updateCounterText(text.toString())
        updatePostButtonStateIfNeeded(text.toString())
    }

    fun updateCounterText(text: String) {
        // Skipped until the screen sends OnShouldDisplayCounterText with true.
        if (shouldDisplayCounterText) {
            // Nothing is posted when the selector yields null.
            CharacterCounterTextSelector(maxCommentTextLength, text)?.let { counterTextLiveData.postValue(it) }
        }
    }

    fun onMentionClicked(text: Editable) {
        // Clears the suggestions, then reparses the text so the inserted mention enters
        // commentContent.
        resetMentions()
        onTextContentChanged(text)
    }

    fun fetchMentions(query: String) {
        // Queries users for this post with MENTIONS_COUNT (10) through an overload that takes this
        // view model.
        execute({ fetchMentions(this, GetUserMentionsUseCase.InParams(currentPostId, query, MENTIONS_COUNT)) })
    }

    fun resetMentions() {
        mentionsStateFlow.value = emptyList()
    }

    // Runs on the typing task's own thread.
    fun sendTypingComment() = runBlocking { sendTypingCommentCoroutine() }

    fun onTypingCommentReceived(result: Unit, nextSchedule: (Long) -> Future<*>?) {
        // Each success schedules the next notice typingDelaySeconds later; the loop ends only
        // through stopTypingComment.
        nextSchedule(typingDelaySeconds)
    }

    fun typingError(error: Throwable, nextSchedule: (Long) -> Future<*>?) {
        OWLogger.w("Typing event failed", throwable = error)
        // A failed notice is logged and rescheduled in the same way, so one failure does not stop
        // the loop.
        nextSchedule(typingDelaySeconds)
    }

    open fun stopTypingComment() {
        // Resetting the flag lets the next OnResume start a new loop; a null task is skipped.
        isUserTyping = false
        typingTask?.cancel()
        typingTask = null
    }

    /** Starts uploading the picked image; the post waits until its size is known. */
    fun uploadImage(bitmap: Bitmap) {
        // Each upload gets a fresh random id.
        val publicId = UUID.randomUUID().toString()
        pendingImageId = publicId
        // While loading is true the post button stays disabled, and the image button stays locked
        // until onGifOrImageRemoved.
        imageLoadingLiveData.postValue(true)
        disableImageButtonLiveData.postValue(true)
        execute({ onImageSelectedUpload(publicId, bitmap.toJpegDataUri()) })
    }

    fun updateImageContent(publicId: String, width: Int, height: Int) {
        // Any earlier image or GIF is dropped first, so adding media keeps only one media item.
        // Example: text plus an animation becomes text plus this image.
        commentContent = commentContent.filterNot { it.type == ContentType.IMAGE || it.type == ContentType.ANIMATION } +
            Content(type = ContentType.IMAGE, imageId = publicId, originalWidth = width, originalHeight = height)
        // With a null message, the button depends on the media, which is now present.
        updatePostButtonStateIfNeeded(null)
    }

    fun onGifSelected(media: GiphyMedia) {
        // The GIF preview shows and the image button locks, as they do for an upload.
        giphyMediaLiveData.postValue(media)
        disableImageButtonLiveData.postValue(true)
        commentContent = commentContent.filterNot { it.type == ContentType.IMAGE || it.type == ContentType.ANIMATION } +
            media.toAnimationContent()
        updatePostButtonStateIfNeeded(null)
    }

    fun onGifOrImageRemoved() {
        // Undoes the flags set by uploadImage and onGifSelected, and strips all media from the
        // content.
        pendingImageId = null
        imageLoadingLiveData.postValue(false)
        disableImageButtonLiveData.postValue(false)
        giphyMediaLiveData.postValue(null)
        commentContent = commentContent.filterNot { it.type == ContentType.IMAGE || it.type == ContentType.ANIMATION }
        updatePostButtonStateIfNeeded(null)
    }

    // Leaving with text asks first; the draft is kept if the user leaves anyway.
    private fun onBackPressed(commentText: String) {
        // Blank text or edit mode closes at once, without the dialog.
        if (commentText.isBlank() || editCommentInfo != null) {
            closeCommentCreation()
            return
        }
        showDialogLiveData.postValue(
            LiveEvent(
                ConversationDialogData(
                    message = resourceProvider.getString(R.string.landazo_core_are_you_sure_go_back),
                    positiveButtonText = resourceProvider.getString(R.string.landazo_core_leave_page),
                    onPositiveButtonClick = LeavePageAlertDialogConfirm(this),
                    negativeButtonText = resourceProvider.getString(R.string.landazo_core_continue_writing)
                )
            )
        )
    }

    fun closeCommentCreation() {
        // The typing loop stops before leaving, on both paths.
        stopTypingComment()
        // An independent view tells the host through the callback instead of navigating back
        // itself.
        if (conversationOptions.viewableMode.isIndependent) {
            viewActionCallbackUseCase.notify(OWViewActionCallbackType.CommentCreationDismissed, OWViewSourceType.CommentCreation)
        } else {
            navigateBack()
        }
    }

    override fun onUIEvent(uiEvent: CommentCreationUIEvent) {
        // Every event is recorded as a crash breadcrumb before it is handled.
        CrashSystemManager.addBreadcrumb(CrashSystemBreadCrumb.UiEvent(CommentCreationVM::class.simpleName, "$uiEvent"))
        when (uiEvent) {
            is CommentCreationUIEvent.CustomizeView ->
                customizeViewUseCase.customizeView(uiEvent.type, uiEvent.view, uiEvent.isDarkMode)
            CommentCreationUIEvent.OnCloseAction -> closeCommentCreation()
            CommentCreationUIEvent.OnArticleHeaderClicked -> {
                // The header tap is reported only in independent mode; otherwise it does nothing.
                if (conversationOptions.viewableMode.isIndependent) {
                    viewActionCallbackUseCase.notify(OWViewActionCallbackType.ArticleHeaderPressed, currentViewType)
                }
            }
            is CommentCreationUIEvent.OnPostClicked -> {
                // A non-blank nickname from the field replaces the stored one and is saved for
                // next time; a blank one keeps the old nickname.
                uiEvent.nickname?.takeIf { it.isNotBlank() }?.let {
                    nickname = it
                    sharedPreferencesProvider.saveNickname(it)
                }
                // Same rule as the post button: a guest under force-register is sent to login and
                // nothing is posted.
                if (!isUserRegistered && forceRegisterEnabled) {
                    trackEvent(AnalyticEventType.SIGNUP_TO_POST_CLICKED)
                    onLoginClicked(uiEvent.activityContext)
                } else {
                    postMessage(uiEvent.activityContext.packageName, uiEvent.isThread)
                }
            }
            is CommentCreationUIEvent.OnLoginClicked -> onLoginClicked(uiEvent.activityContext)
            is CommentCreationUIEvent.OnBackPressed -> onBackPressed(uiEvent.commentText)
            is CommentCreationUIEvent.ShowCameraNonNativeAlert ->
                permissionsProvider.showNonNativeAlert(uiEvent.activity, PermissionsRequestType.CREATE_COMMENT_CAMERA)
            CommentCreationUIEvent.OnCameraIconClicked -> trackEvent(AnalyticEventType.CAMERA_ICON_CLICKED_OPEN)
            CommentCreationUIEvent.OnCameraTakePhotoClicked -> trackEvent(AnalyticEventType.CAMERA_ICON_CLICKED_TAKE_PHOTO)
            CommentCreationUIEvent.OnCameraChooseFromGalleryClicked ->
                trackEvent(AnalyticEventType.CAMERA_ICON_CLICKED_CHOOSE_FROM_GALLERY)
            is CommentCreationUIEvent.OnImageSelected -> uploadImage(uiEvent.bitmap)
            CommentCreationUIEvent.OnCameraDialogClose -> trackEvent(AnalyticEventType.CAMERA_ICON_CLICKED_CLOSE)
            // Matches giphyLevel to a rating name, ignoring case; no match or no level falls back
            // to G.
            CommentCreationUIEvent.OpenGifClicked ->
                showGiphyFragmentLiveData.postValue(GiphyRating.entries.firstOrNull { it.name.equals(config.init?.giphyLevel, true) } ?: GiphyRating.G)
            is CommentCreationUIEvent.OnGifSelected -> onGifSelected(uiEvent.media)
            CommentCreationUIEvent.OnGifOrImageRemoved -> onGifOrImageRemoved()
            CommentCreationUIEvent.OnAddMentionFailed -> resetMentions()
            is CommentCreationUIEvent.OnMentionClicked -> onMentionClicked(uiEvent.inputText)
            is CommentCreationUIEvent.OnTextSpanChanged -> onTextContentChanged(uiEvent.inputText)
            is CommentCreationUIEvent.AfterTextChanged -> onAfterTextChangedEvent(uiEvent.inputText, uiEvent.selectionEnd)
            is CommentCreationUIEvent.OnResume -> {
                // The flag prevents a second loop when OnResume repeats without a pause in
                // between.
                if (!isUserTyping) {
                    isUserTyping = true
                    applyAfterInitializationCompleted {
                        // Example: an interval of 1 gives 3 seconds, 10 gives 10, and no interval
                        // gives 3.
                        typingDelaySeconds = max(MIN_TYPING_DELAY_SECONDS, it.notifyTypingIntervalSec ?: 0L)
                        viewModelScope.launch { startTypingCommentCoroutine() }
                    }
                }
                // Reading time is tracked on every resume, even when typing is already running.
                viewableTimeEventHelper.startReading(uiEvent.isVisible)
            }
            CommentCreationUIEvent.OnPause -> {
                viewableTimeEventHelper.stopReading()
                // Pausing ends typing, so the next resume starts it again.
                stopTypingComment()
            }
            is CommentCreationUIEvent.OnViewVisibilityChanged ->
                viewableTimeEventHelper.handleViewVisibilityChanged(uiEvent.isFirstTimeVisible, uiEvent.isVisible)
            is CommentCreationUIEvent.SetMaxCommentTextLength -> maxCommentTextLength = uiEvent.maxCommentTextLength
            is CommentCreationUIEvent.OnShouldDisplayCounterText -> shouldDisplayCounterText = uiEvent.shouldDisplay
            is CommentCreationUIEvent.OnSelectedLabelsChanged -> commentLabels = uiEvent.labelIds
        }
    }

    /**
     * The typing task is cancelled so that it does not outlive the view model.
     */
    override fun onCleared() {
        stopTypingComment()
        super.onCleared()
    }

    /**
     * Sends the same event shape as postMessage does, with optional comment and parent ids.
     */
    suspend fun sendPostCommentEvent(
        type: AnalyticEventType,
        commentId: String? = null,
        replyToCommentId: String? = null,
    ) {
        sendEventUseCase.sendEvent(
            type,
            SendEventUseCase.InParam(
                currentPostId,
                AnalyticSourceType.COMMENT_CREATION,
                commentId,
                replyToCommentId
            )
        )
    }

    companion object {
        /**
         * Lower bound for the typing interval, in seconds.
         */
        private const val MIN_TYPING_DELAY_SECONDS = 3L
        private const val MENTIONS_COUNT = 10
        /**
         * Section key used when the article has none, both for the label lookup and for the posted
         * labels.
         */
        private const val DEFAULT_SECTION = "default"
    }
}

/** A picked GIF as the comment's animation content. */
internal fun GiphyMedia.toAnimationContent() = Content(
    type = ContentType.ANIMATION,
    title = title,
    originalUrl = original?.url,
    originalWidth = original?.width,
    originalHeight = original?.height,
    previewUrl = preview?.url,
    previewWidth = preview?.width,
    previewHeight = preview?.height
)

/**
 * JPEG quality on the 0 to 100 scale of Bitmap.compress.
 */
private const val JPEG_QUALITY = 80

/** A picked image as the JPEG data URI that the image upload takes. */
internal fun Bitmap.toJpegDataUri(): String {
    // Compresses the whole bitmap in memory; nothing is written to disk.
    val bytes = ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
    // NO_WRAP keeps the base64 on one line, so the data URI has no line breaks.
    return "data:image/jpeg;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
}
