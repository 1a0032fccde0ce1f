/*
 * Holds the state of the legacy comment creation screen and turns it into LiveData that the screen
 * observes. loadInitialState seeds the text, button label, hint, header, reply preview and labels
 * config from configLiveData's current value, so the counter and labels stay unset unless config
 * is already loaded. Input methods update private fields, which updatePostButtonStateIfNeeded and
 * postMessage read later. Derived values recompute from configLiveData, userLiveData and
 * commentText through MediatorLiveData, whose sources run only while it is observed. The typing
 * task starts on the first non-empty text, reschedules through nextSchedule and is stopped in
 * onCleared.
 */
package landaZo.core.presentation.flow.comment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.UUID
import java.util.concurrent.Future
import javax.inject.Inject
import landaZo.common.api.callbacks.OWViewActionCallbackType
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.model.OWViewSourceType
import landaZo.common.api.ui.gif.GiphyMedia
import landaZo.common.api.ui.gif.GiphyRating
import landaZo.common.api.ui.gif.SpotGiphyProvider
import landaZo.common.options.ConversationOptions
import landaZo.common.options.toConversationOptions
import landaZo.core.LandaZoPermissionsManager.PermissionsRequestType
import landaZo.core.OWPermissionsProvider
import landaZo.core.R
import landaZo.core.data.remote.model.CreateCommentInfo
import landaZo.core.data.remote.model.EditCommentInfo
import landaZo.core.data.remote.model.ImageContentType
import landaZo.core.data.remote.model.ReplyCommentInfo
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.PeriodicTask
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.CommentLabels
import landaZo.core.domain.model.CommentLabelsConfig
import landaZo.core.domain.model.Content
import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.domain.model.User
import landaZo.core.domain.usecase.CloudinarySignUseCase
import landaZo.core.domain.usecase.CreateCommentUseCase
import landaZo.core.domain.usecase.CustomizeViewUseCase
import landaZo.core.domain.usecase.EnableCreateCommentNewDesignUseCase
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetConnectNetworksUseCase
import landaZo.core.domain.usecase.GetGiphyProviderUseCase
import landaZo.core.domain.usecase.SendErrorEventUseCase
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase
import landaZo.core.domain.usecase.TypingCommentUseCase
import landaZo.core.domain.usecase.ViewActionCallbackUseCase
import landaZo.core.presentation.base.BaseViewModel
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.coroutine.DispatchersProvider
import landaZo.core.utils.logger.OWLogger

/**
 * The view model of CommentCreationActivity (the legacy comment screen): the comment text, an
 * image or a GIF, labels and a guest's nickname, and the post itself. While the user types, the
 * server is told so every [typingPeriod] seconds.
 */
internal class CommentCreationViewModel @Inject constructor(
    private val createCommentUseCase: CreateCommentUseCase,
    private val resourceProvider: ResourceProvider,
    authorizationRepository: AuthorizationRepository,
    private val startLoginUIFlowUseCase: StartLoginUIFlowUseCase,
    val typingCommentUseCase: TypingCommentUseCase,
    sendErrorEventUseCase: SendErrorEventUseCase,
    private val customizeViewUseCase: CustomizeViewUseCase,
    val cloudinarySignUseCase: CloudinarySignUseCase,
    getConnectNetworksUseCase: GetConnectNetworksUseCase,
    private val viewActionCallbackUseCase: ViewActionCallbackUseCase,
    private val permissionsProvider: OWPermissionsProvider,
    enableCreateCommentNewDesignUseCase: EnableCreateCommentNewDesignUseCase,
    sharedPreferencesProvider: SharedPreferencesProvider,
    dispatchersProvider: DispatchersProvider,
    getConfigUseCase: GetConfigUseCase,
    getGiphyProviderUseCase: GetGiphyProviderUseCase
) : BaseViewModel(
    sharedPreferencesProvider,
    authorizationRepository,
    dispatchersProvider,
    getConfigUseCase,
    resourceProvider
) {
    /**
     * Read once when the view model is built, so later changes to the flag are not seen.
     */
    val enableCreateCommentNewDesign: Boolean = enableCreateCommentNewDesignUseCase.isEnabled()

    /**
     * One-shot events: each value is wrapped in a LiveEvent so that it is handled once.
     */
    val hideKeyboardLiveData = MutableLiveData<LiveEvent<Unit>>()
    val leavePageAlertLiveEvent = MutableLiveData<LiveEvent<Unit>>()
    val leaveScreenLiveEvent = MutableLiveData<LiveEvent<Unit>>()
    /**
     * The same object as leaveScreenLiveEvent, typed read-only for observers.
     */
    val finishActivityLiveData: LiveData<LiveEvent<Unit>>
        get() = leaveScreenLiveEvent
    val showDialogLiveData = MutableLiveData<LiveEvent<ConversationDialogData>>()
    /**
     * A created or replied comment lands here and an auto-rejected one in
     * autoRejectedCommentLiveData. postMessage posts to exactly one of them per success.
     */
    val commentCreatedOrReplyLiveData = MutableLiveData<Comment>()
    val autoRejectedCommentLiveData = MutableLiveData<Comment>()
    /**
     * Holds a string resource id, not a message; errorRequestFailedLiveData is the same object.
     */
    val errorMessage = MutableLiveData<Int>()
    val errorRequestFailedLiveData: LiveData<Int>
        get() = errorMessage
    val progressLiveData = MutableLiveData<Boolean>()
    /**
     * Written by updatePostButtonStateIfNeeded only.
     */
    val postButtonStateEnabledLiveData = MutableLiveData<Boolean>()
    val descriptionLiveData = MutableLiveData<String>()
    val initialCommentTextLiveData = MutableLiveData<String>()
    val commentHintLiveData = MutableLiveData<String>()
    val articleHeaderData = MutableLiveData<CreateCommentInfo>()
    val updatePostButtonTextLiveData = MutableLiveData<String>()
    /**
     * Null means no GIF is attached; onGifOrImageRemoved posts null to clear it.
     */
    val giphyMediaLiveData = MutableLiveData<GiphyMedia?>()
    val disableImageButtonLiveData = MutableLiveData<Boolean>()
    /**
     * Set true by uploadImage and false by onGifOrImageRemoved. While it is true, the post button
     * stays disabled.
     */
    val isImageUploading = MutableLiveData<Boolean>()
    val showGiphyFragmentLiveData = MutableLiveData<GiphyRating>()
    val commentLabelsConfigLiveData = MutableLiveData<CommentLabelsConfig>()
    /**
     * Null for a comment that is not a reply, and the reply observer then hides both reply views.
     */
    val articleReplyMessageLiveData = MutableLiveData<String?>()
    val showNicknameLiveData = MutableLiveData<Boolean>()
    val showLoginButtonLiveData = MutableLiveData<Boolean>()
    val editCommentLiveData = MutableLiveData<EditCommentInfo>()
    val shouldDisplayCounterTextLiveData = MutableLiveData<Boolean>()

    /**
     * Recomputed on each config emission, and counterTextLiveData reads its current value.
     */
    val maxCommentTextLengthLiveData: LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(configLiveData, MaxCommentTextLengthPoster(this))
    }
    val disableOnlineDotIndicatorLiveData: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(configLiveData, DisableOnlineDotIndicatorPoster(this))
    }
    /**
     * The Giphy provider is derived from config, and gifButtonVisibility depends on it.
     */
    val giphyProviderLiveData: LiveData<SpotGiphyProvider> = MediatorLiveData<SpotGiphyProvider>().apply {
        addSource(configLiveData, GiphyProviderObserver(this, getGiphyProviderUseCase))
    }
    val gifButtonVisibility: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Recomputed only when the provider changes; the config is read at that moment, not
        // observed.
        addSource(giphyProviderLiveData) { value = GifButtonVisibilityCalculator(it, configLiveData.value) }
    }

    // A guest may have to register before posting (the policy of the config); a guest who may
    // post without a single sign-on writes a nickname.
    val userPostLiveData: LiveData<User> = MediatorLiveData<User>().apply {
        // Example: an unregistered user with forced registration gets mustRegister true, so the
        // login button shows, the nickname field hides and the description asks the user to log
        // in. An unregistered user without forced registration and with ssoEnabled false sees both
        // the login button and the nickname field. A registered user hides both and clears the
        // description. The policy and config are read when the user changes, not observed.
        addSource(userLiveData) { user ->
            val mustRegister = user.registered != true && policyForceRegisterLiveData.value == true
            showLoginButtonLiveData.value = user.registered != true
            showNicknameLiveData.value = user.registered != true && !mustRegister &&
                configLiveData.value?.init?.ssoEnabled != true
            descriptionLiveData.value =
                if (mustRegister) resourceProvider.getString(R.string.landazo_core_log_in_to_post) else ""
            value = user
        }
    }

    /**
     * Mirrors the typed text. postMessage builds the TEXT item from it, and the counter is derived
     * from it.
     */
    private val commentText = MutableLiveData<String>()
    val counterTextLiveData: LiveData<String> = MediatorLiveData<String>().apply {
        // Only text changes recompute the counter, so a new max length alone takes effect at the
        // next edit.
        addSource(commentText) { value = CounterTextCombiner(maxCommentTextLengthLiveData.value, it) }
    }

    /**
     * Set by loadInitialState. Its parentId makes the post a reply, and null gives an empty
     * parentId.
     */
    var replyCommentInfo: ReplyCommentInfo? = null
    /**
     * Non-null while editing. Its messageId is sent with the post, and it lets back leave without
     * asking.
     */
    private var editCommentInfo: EditCommentInfo? = null
    private var userAction: UserActionEventType = UserActionEventType.ADD_COMMENT
    /**
     * Its articleSection picks the labels config and the labels' section; null falls back to
     * DEFAULT_SECTION.
     */
    private var conversationOptions = ConversationOptions.Builder().build()
    /**
     * Null sends no labels with the post. An edit starts from the edited comment's label ids.
     */
    private var commentLabels: List<String>? = null
    /**
     * Picking a GIF clears imageData and starting an upload clears gifContent. Whatever is left
     * goes into the post's content list.
     */
    private var imageData: Content? = null
    private var gifContent: Content? = null
    private var isLargeScreen = false
    /**
     * Id of the upload in progress, set to null on removal. The GIF observer keeps the image views
     * while it is set.
     */
    var uploadingPublicId: String? = null

    /**
     * Null while no typing notifications run. onCommentTextChanged starts them only then, and
     * stopTypingComment sets it back to null.
     */
    var typingTask: PeriodicTask<Unit>? = null
    /**
     * Example: an interval of 10 gives 10, while an interval of 1 or none gives the minimum of 3.
     */
    val typingPeriod: Long
        get() = maxOf(MIN_TYPING_PERIOD_SECONDS, notifyTypingIntervalSecLiveData.value ?: 0L)

    fun loadInitialState(
        createCommentInfo: CreateCommentInfo?,
        userAction: UserActionEventType,
        replyCommentInfo: ReplyCommentInfo?,
        editCommentInfo: EditCommentInfo?,
        conversationOptions: ConversationOptions
    ) {
        // Stores the arguments first, because postMessage and onBackPressed read these fields
        // later.
        this.userAction = userAction
        this.replyCommentInfo = replyCommentInfo
        this.editCommentInfo = editCommentInfo
        this.conversationOptions = conversationOptions
        // A null info leaves any earlier header value in place.
        createCommentInfo?.let { articleHeaderData.value = it }
        // Posted even when null, so a comment that is not a reply clears the reply preview.
        articleReplyMessageLiveData.value = replyCommentInfo?.replyMessage
        editCommentInfo?.let {
            // The edited comment's labels become the current selection until setCommentLabels
            // replaces them.
            commentLabels = it.labels?.ids
            editCommentLiveData.value = it
        }
        // An edit starts from the comment's text; otherwise a draft left earlier is restored.
        val initialText = editCommentInfo?.commentText
            ?: sharedPreferencesProvider.getCachedCommentContent()
                .filter { it.type == ContentType.TEXT }.joinToString("") { it.text.orEmpty() }
        // The view and commentText get the same starting text, so the counter and an immediate
        // post both see it. For example, cached TEXT items "Hel" and "lo" give "Hello"; other item
        // types are left out.
        initialCommentTextLiveData.value = initialText
        commentText.value = initialText
        // Editing shows the update label, replying shows the reply label, and every other action
        // shows post.
        updatePostButtonTextLiveData.value = resourceProvider.getString(
            when (userAction) {
                UserActionEventType.EDIT_COMMENT -> R.string.landazo_core_update
                UserActionEventType.REPLY_COMMENT -> R.string.landazo_core_reply
                else -> R.string.landazo_core_post
            }
        )
        // The hint depends on replyCommentInfo, not on userAction.
        commentHintLiveData.value = resourceProvider.getString(
            if (replyCommentInfo != null) R.string.landazo_core_type_your_reply
            else R.string.landazo_core_what_do_you_think
        )
        val mobileSdk = configLiveData.value?.mobileSdk
        // False when config is not loaded yet or the flag is absent.
        shouldDisplayCounterTextLiveData.value = mobileSdk?.shouldShowCommentCounter == true
        val section = conversationOptions.articleSection ?: DEFAULT_SECTION
        // Set only when labels are enabled and the section has an entry; otherwise the previous
        // value stays. A null section looks up "default".
        configLiveData.value?.shared?.takeIf { it.commentLabelsEnabled }?.commentLabelsConfig?.get(section)
            ?.let { commentLabelsConfigLiveData.value = it }
    }

    fun setIsLargeScreen(isLargeScreen: Boolean) {
        this.isLargeScreen = isLargeScreen
    }

    fun getNickname(): String = sharedPreferencesProvider.getNickname()

    fun getImageData(): Content? = imageData

    /**
     * The upload's url is stored as imageId together with its width and height; gifContent is not
     * touched here.
     */
    fun setImageData(image: ImageContentType) {
        imageData = Content(
            type = ContentType.IMAGE,
            imageId = image.url,
            originalWidth = image.width,
            originalHeight = image.height
        )
    }

    /**
     * The same object as isImageUploading.
     */
    fun getimageLoadingLiveData(): LiveData<Boolean> = isImageUploading

    fun customizeNavigationTitleTextView(view: View, isDarkMode: Boolean) =
        customizeViewUseCase.customizeView(CustomizableViewType.NAVIGATION_TITLE_TEXT_VIEW, view, isDarkMode)

    fun customizeCommentActionButton(view: View, isDarkMode: Boolean) =
        customizeViewUseCase.customizeView(CustomizableViewType.COMMENT_CREATION_ACTION_BUTTON, view, isDarkMode)

    /**
     * Null means no labels are sent with the post.
     */
    fun setCommentLabels(labelIds: List<String>?) {
        commentLabels = labelIds
    }

    /** The text typed so far; the first change starts telling the server that the user types. */
    fun onCommentTextChanged(text: String) {
        commentText.value = text
        // Starts the task only while none exists and the text is non-empty; emptying the text does
        // not stop a running task.
        if (typingTask == null && text.isNotEmpty()) startTypingCommentTask()
    }

    fun updatePostButtonStateIfNeeded(message: String, nickname: String, selectedLabelsCount: Int) {
        // Example: with minSelected 2 and one label selected, the button is disabled even when
        // there is text. Whitespace-only text counts as empty unless media is attached. A nickname
        // is needed only while its field is shown, and an upload in progress always disables the
        // button.
        val labelsOk = selectedLabelsCount >= (commentLabelsConfigLiveData.value?.minSelected ?: 0)
        val nicknameOk = showNicknameLiveData.value != true || nickname.isNotBlank()
        val hasContent = message.isNotBlank() || imageData != null || gifContent != null
        postButtonStateEnabledLiveData.value =
            hasContent && labelsOk && nicknameOk && isImageUploading.value != true
    }

    fun onPostClicked(activityContext: Context, nickname: String) {
        // A non-blank nickname is saved first, because postMessage reads the nickname back from
        // preferences.
        nickname.takeIf { it.isNotBlank() }?.let { sharedPreferencesProvider.saveNickname(it) }
        // An unregistered user under forced registration is sent to log in instead of posting.
        if (userLiveData.value?.registered != true && policyForceRegisterLiveData.value == true) {
            onLoginClicked(activityContext)
        } else {
            postMessage(activityContext.packageName)
        }
    }

    fun onLoginClicked(activityContext: Context) {
        // Tracking runs even without a loaded config; the login flow starts only with one.
        execute { trackLoginFromCreatePostClickedEvent() }
        configLiveData.value?.let { startLoginUIFlowUseCase.execute(activityContext, currentPostId, it) }
    }

    fun onArticlePreviewClicked() {
        viewActionCallbackUseCase.notify(OWViewActionCallbackType.ArticleHeaderPressed, OWViewSourceType.CommentCreation)
    }

    fun onGifClicked() {
        // The config's giphyLevel is matched to a rating name ignoring case; no config or no match
        // gives G.
        showGiphyFragmentLiveData.value =
            GiphyRating.entries.firstOrNull { it.name.equals(configLiveData.value?.init?.giphyLevel, true) }
                ?: GiphyRating.G
    }

    fun postMessage(packageName: String) {
        // Progress shows and the keyboard hides before the request starts.
        progressLiveData.value = true
        hideKeyboardLiveData.value = LiveEvent(Unit)
        // A top-level comment sends an empty parentId.
        val parentId = replyCommentInfo?.parentId ?: ""
        // Items go in the order text, image, GIF, and blank text and absent media are dropped. For
        // example, blank text with a GIF sends one animation item.
        val content = listOfNotNull(
            commentText.value?.takeIf { it.isNotBlank() }?.let { Content(type = ContentType.TEXT, text = it) },
            imageData,
            gifContent
        )
        // Results inside execute are set with postValue, which can be called from any thread and
        // reaches observers later on the main thread.
        execute({
            PostCommentEventTracker(this, parentId).track()
            // currentPostId and the user are read when the request is built; userRegistrationState
            // is always null here.
            val comment = createCommentUseCase.execute(
                CreateCommentUseCase.InParams(
                    postId = currentPostId,
                    messageContent = content,
                    userData = userLiveData.value,
                    nickname = sharedPreferencesProvider.getNickname(),
                    userRegistrationState = null,
                    replyCommentInfo = replyCommentInfo,
                    labels = commentLabels?.let {
                        CommentLabels(conversationOptions.articleSection ?: DEFAULT_SECTION, it)
                    },
                    messageId = editCommentInfo?.messageId,
                    appId = packageName,
                    conversationOptions = conversationOptions.toConversationOptions(),
                    conversationConfig = configLiveData.value?.conversationConfig
                )
            )
            PostCommentSuccessEventTracker(this, parentId).track()
            // The saved draft is cleared only after a successful post.
            sharedPreferencesProvider.saveCachedCommentContent(null)
            progressLiveData.postValue(false)
            // Exactly one of the two comment LiveData gets the result.
            if (comment.isAutoRejected) {
                autoRejectedCommentLiveData.postValue(comment)
            } else {
                commentCreatedOrReplyLiveData.postValue(comment)
            }
        }, { error ->
            OWLogger.e("Failed to post the comment: ${error.message}")
            // Progress is turned off and the general error id is posted; the third callback does
            // the same without logging.
            progressLiveData.postValue(false)
            errorMessage.postValue(R.string.landazo_core_general_error)
        }, {
            progressLiveData.postValue(false)
            errorMessage.postValue(R.string.landazo_core_general_error)
        })
    }

    // Leaving with text asks first; the draft is kept if the user leaves anyway.
    fun onBackPressed(commentText: String) {
        // Blank text or an edit leaves at once, without a dialog.
        if (commentText.isBlank() || editCommentInfo != null) {
            leaveScreenLiveEvent.value = LiveEvent(Unit)
            return
        }
        // The positive button's callback gets the text as it was when back was pressed.
        showDialogLiveData.value = LiveEvent(
            ConversationDialogData(
                message = resourceProvider.getString(R.string.landazo_core_are_you_sure_go_back),
                positiveButtonText = resourceProvider.getString(R.string.landazo_core_leave_page),
                onPositiveButtonClick = LeavePageAlertDialogCallback(this, commentText),
                negativeButtonText = resourceProvider.getString(R.string.landazo_core_continue_writing)
            )
        )
    }

    fun updateCachedCommentValue(commentText: String) {
        // Saved as a single TEXT item, which loadInitialState joins back into the starting text.
        sharedPreferencesProvider.saveCachedCommentContent(listOf(Content(type = ContentType.TEXT, text = commentText)))
    }

    fun onTypingCommentReceived(result: Unit, nextSchedule: (Long) -> Future<*>?) {
        // The result is ignored. The next run is scheduled after typingPeriod seconds, and the
        // returned Future is dropped.
        nextSchedule(typingPeriod)
    }

    fun typingError(error: Throwable, nextSchedule: (Long) -> Future<*>?) {
        // A failure still schedules the next run, so typing notices go on after an error.
        OWLogger.e("Typing event failed: ${error.message}")
        nextSchedule(typingPeriod)
    }

    fun stopTypingComment() {
        // Cancelling and clearing lets the next non-empty text start a new task.
        typingTask?.cancel()
        typingTask = null
    }

    /**
     * Null when no request code is registered for the camera type.
     */
    fun getCameraRequestCode(): Int? = permissionsProvider.requestCodes[PermissionsRequestType.CREATE_COMMENT_CAMERA]

    fun isCameraPermissionGranted(activity: Activity): Boolean =
        permissionsProvider.isPermissionsGranted(activity, PermissionsRequestType.CREATE_COMMENT_CAMERA)

    fun askCameraPermissionIfNeeded(activity: Activity) =
        permissionsProvider.askPermissionsIfNeeded(activity, PermissionsRequestType.CREATE_COMMENT_CAMERA)

    fun showCameraNonNativeAlert(activity: Activity) =
        permissionsProvider.showNonNativeAlert(activity, PermissionsRequestType.CREATE_COMMENT_CAMERA)

    /** Starts uploading the picked image; the post button waits until the upload is done. */
    fun uploadImage(bitmap: Bitmap) {
        // A fresh random id marks this upload, and uploadingPublicId keeps it until removal sets
        // it to null.
        val publicId = UUID.randomUUID().toString()
        uploadingPublicId = publicId
        // Picking an image replaces any GIF. The buttons stay disabled, so only one media item is
        // attached.
        gifContent = null
        isImageUploading.value = true
        disableImageButtonLiveData.value = true
        // The bitmap is encoded to a JPEG data URI before the upload runs inside execute.
        execute { CloudinaryUploadAction(this, publicId, bitmap.toJpegDataUri()).upload() }
    }

    fun onGifSelected(media: GiphyMedia) {
        // A GIF replaces any image, and giphyMediaLiveData drives the preview.
        imageData = null
        gifContent = media.toAnimationContent()
        giphyMediaLiveData.value = media
        disableImageButtonLiveData.value = true
    }

    fun onGifOrImageRemoved() {
        // The fields reset at once, while the LiveData changes are posted and reach observers
        // later.
        uploadingPublicId = null
        imageData = null
        gifContent = null
        isImageUploading.postValue(false)
        disableImageButtonLiveData.postValue(false)
        // Posting null lets the GIF observer hide the preview, since no image or upload is left.
        giphyMediaLiveData.postValue(null)
    }

    override fun onCleared() {
        // Stops the typing notifications before the base cleanup runs.
        stopTypingComment()
        super.onCleared()
    }

    companion object {
        /**
         * Lower bound, in seconds, for typingPeriod.
         */
        private const val MIN_TYPING_PERIOD_SECONDS = 3L
        /**
         * Section key used when the conversation options give no article section.
         */
        private const val DEFAULT_SECTION = "default"
    }
}
