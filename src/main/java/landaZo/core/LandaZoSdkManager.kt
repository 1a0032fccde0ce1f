/*
 * Serves as the SDK's single entry point: it builds a Dagger component from the application
 * context, holds the delegates and callbacks the host app supplies, and turns post ids and options
 * into Fragments or Intents for the conversation, comment-creation, thread and report screens.
 * Setup must begin with initContext, called directly or through init, because it fills the
 * injected fields that almost every other method reads. initSDK then sets the crash tags and hands
 * the spot to the coroutine scope. Each screen builder checks that a spot id is stored and reports
 * an error through its callback if not. Otherwise it records the encoded post id as shared state,
 * which the view and flow callbacks and UI customisation read later. SSO, logout, counters and
 * user status are delegated to the coroutine scope and answer through callbacks.
 */
package landaZo.core

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.UUID
import javax.inject.Inject
import landaZo.common.api.OWManager
import landaZo.common.api.analytics.AnalyticsEventDelegate
import landaZo.common.api.callbacks.OWFlowActionCallbackType
import landaZo.common.api.callbacks.OWFlowActionsCallbacks
import landaZo.common.api.callbacks.OWViewActionCallbackType
import landaZo.common.api.callbacks.OWViewActionsCallbacks
import landaZo.common.api.model.ConversationCounters
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.model.OWCommentCreationType
import landaZo.common.api.model.OWFlowSourceType
import landaZo.common.api.model.OWViewSourceType
import landaZo.common.api.model.ReportReasonsInfo
import landaZo.common.api.model.SpotSSOStartLoginFlowMode
import landaZo.common.api.model.StartSSOResponse
import landaZo.common.api.model.analytics.OWBIAnalyticAdditionalInfo
import landaZo.common.api.model.analytics.OWBIAnalyticEvent
import landaZo.common.api.model.settings.commentcreation.comment.OWAccessoryViewManager
import landaZo.common.api.model.settings.commentcreation.comment.OWAccessoryViewProvider
import landaZo.common.api.model.settings.commentcreation.styles.OWCommentCreationStyle
import landaZo.common.api.ui.authentication.LoginDelegate
import landaZo.common.customui.CustomUIDelegate
import landaZo.common.api.ui.gif.SpotGiphyProvider
import landaZo.common.internal.ads.SPGoogleAdsProvider
import landaZo.common.internal.callbacks.SpotLayoutListener
import landaZo.common.internal.exceptions.OWMissingSpotIdException
import landaZo.common.internal.model.SpotButtonOnlyMode
import landaZo.common.internal.model.UserStatusResponse
import landaZo.common.internal.model.settings.OWViewableMode
import landaZo.core.analytics.AnalyticsHelper
import landaZo.core.android.OWAccessoryViewManagerInternal
import landaZo.core.android.di.AndroidModule
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.crashsystem.CrashSystemTag
import landaZo.core.data.remote.analytics.OWConfigurationEventParams
import landaZo.core.data.remote.di.CoreRemoteModule
import landaZo.core.data.remote.di.NetworkModule
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.remote.model.toRemote
import landaZo.core.data.repository.AnalyticsRepository
import landaZo.core.data.repository.di.CoreRepositoryModule
import landaZo.core.data.api.di.CoreServiceModule
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.di.AnalyticsModule
import landaZo.core.di.CoreComponent
import landaZo.core.di.DaggerCoreComponent
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.domain.exceptions.GuestUserCannotPostCommentException
import landaZo.core.presentation.flow.comment.CommentCreationArguments
import landaZo.core.presentation.flow.commentThread.CommentThreadFragment
import landaZo.core.presentation.flow.reportreasons.extras.ReportReasonsArgs
import landaZo.core.presentation.flow.reportreasons.state.ReportScreenState
import landaZo.core.presentation.navigation.NavigationActivity
import landaZo.core.presentation.navigation.NavigationFragment
import landaZo.core.presentation.navigation.args.ConversationArguments
import landaZo.core.presentation.navigation.args.EntryScreen
import landaZo.core.presentation.navigation.args.NavigationArguments
import landaZo.core.sample.ui.NavigationDirection
import landaZo.core.utils.FormatHelper
import landaZo.core.utils.OWApplicationLifecycleListener
import landaZo.core.utils.RealtimeDataService
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.logger.OWLogger
import landaZo.core.utils.removeNewlines

/**
 * The class is abstract, so the only way to get an instance is the anonymous subclass created in
 * the companion object.
 */
@Suppress("TooManyFunctions")
abstract class LandaZoSdkManager : DefaultLifecycleObserver {

    /**
     * The setter is private, so the host can change this only through setGiphyProvider. Passing
     * null there clears it again.
     */
    internal var giphyProvider: SpotGiphyProvider? = null
        private set
    var enableLandscape: Boolean = false
    /**
     * As with giphyProvider, this can be written only through setGoogleAdsProvider.
     */
    internal var googleAdsProvider: SPGoogleAdsProvider? = null
        private set
    var layoutListener: SpotLayoutListener? = null

    /**
     * Both callback holders are read only through callViewActionCallback and
     * callFlowActionCallback. Those calls attach the current encodedPostId to every event.
     */
    internal var viewActionsCallback: OWViewActionsCallbacks? = null
    internal var flowActionsCallback: OWFlowActionsCallbacks? = null

    /**
     * Writes the flag straight to preferences and keeps no copy here. Because
     * sharedPreferencesProvider is lateinit, calling this before initContext throws.
     */
    fun setUseWhiteNavigationColor(useWhiteNavigationColor: Boolean) {
        sharedPreferencesProvider.saveUseWhiteNavigationColor(
            useWhiteNavigationColor
        )
    }

    /**
     * These modes start at their default and disabled values. The host may overwrite them at any
     * time, since they are plain public vars with no validation.
     */
    var ssoStartLoginFlowMode: SpotSSOStartLoginFlowMode = SpotSSOStartLoginFlowMode.DEFAULT
    var buttonOnlyMode: SpotButtonOnlyMode = SpotButtonOnlyMode.DISABLE
    /**
     * This delegate is private and can be set only through setCustomUIDelegate. It is used only by
     * customizeView, and only once a post id has been recorded.
     */
    private var customUIDelegate: CustomUIDelegate? = null
    /**
     * This delegate is set through setAnalyticsEventDelegate and read only by trackEvent. When it
     * is null, analytics events are dropped silently.
     */
    private var analyticsEventDelegate: AnalyticsEventDelegate? = null

    @Inject
    internal lateinit var analyticsRepository: AnalyticsRepository

    /**
     * This is the post id of the most recently built screen, kept in encoded form. Every screen
     * builder overwrites it, but only after the spot-id check passes, so a rejected call leaves
     * the previous value. getConversationCounters encodes ids without storing them here. The field
     * stays null until the first successful screen build.
     */
    private var encodedPostId: String? = null

    /**
     * initContext always stores the application context here, never the caller's Activity. The
     * Intent builders pass this context to NavigationActivity.newInstance.
     */
    lateinit var context: Context

    /**
     * A non-null component doubles as the "already set up" marker. init and initDagger both skip
     * their setup when it is present, so the first context wins.
     */
    internal var coreComponent: CoreComponent? = null

    init {
        @Suppress("UNUSED_VARIABLE")
        val buttonOnlyMode = SpotButtonOnlyMode.DISABLE
    }

    /**
     * Each call replaces the stored page-view id with a fresh random UUID, passed through
     * removeNewlines first. It is called by the three Intent builders and by the conversation and
     * pre-conversation fragments. The comment-creation, comment-thread and report-reasons
     * fragments do not call it, so they reuse whatever id is already stored.
     */
    fun generatePageViewId() {
        val newPageViewId = UUID.randomUUID().removeNewlines()
        sharedPreferencesProvider.savePageViewId(newPageViewId)
        OWLogger.d("new pageViewId was generated: $newPageViewId")
    }

    /**
     * The type parameter lets the same error be handed directly to a Fragment or an Intent
     * callback. A null return means a spot id is stored. Callers use `?.let { ...; return }`, a
     * non-local return out of the inline let, to stop before building anything.
     */
    private fun <T> validateSpotId(): LandaZoResponse.Error<T>? {
        if (sharedPreferencesProvider.getSpotId()
            .isEmpty()
        ) {
            return LandaZoResponse.Error(OWMissingSpotIdException())
        }
        return null
    }

    internal fun callFlowActionCallback(
        type: OWFlowActionCallbackType,
        source: OWFlowSourceType
    ) {
        // Does nothing when no callback is registered. Before any screen has been built, the post
        // id is sent as an empty string.
        flowActionsCallback?.callback(type, source, encodedPostId ?: "")
    }

    internal fun callViewActionCallback(
        type: OWViewActionCallbackType,
        source: OWViewSourceType
    ) {
        // Works the same way as callFlowActionCallback: it is a no-op without a callback, and it
        // falls back to an empty string when no post id is stored.
        viewActionsCallback?.callback(type, source, encodedPostId ?: "")
    }

    /**
     * Complete user login process with codeB received in startSSO API.
     */
    fun completeSSO(codeB: String, onSSOCompleted: (LandaZoResponse<String>) -> Unit) {
        // On success, only the user id is passed on, and a null userId becomes an empty string. An
        // error is rewrapped in a new Error because the response types differ: the inner response
        // carries the whole SSO result, while the outer one carries a String.
        coroutineScope.completeSSO(codeB) { response ->
            when (response) {
                is LandaZoResponse.Success -> {
                    onSSOCompleted(LandaZoResponse.Success(response.data.userId ?: ""))
                }

                is LandaZoResponse.Error -> onSSOCompleted(LandaZoResponse.Error(response.error))
            }
        }
    }

    internal fun customizeView(
        viewType: CustomizableViewType,
        view: View,
        isDarkModeEnabled: Boolean
    ) {
        // Nothing happens until some screen builder has stored a post id, or when no delegate is
        // set. The stored id is encoded, so it is run through decodePostId before the delegate
        // sees it.
        encodedPostId?.let { postId ->
            customUIDelegate?.customizeView(
                viewType,
                view,
                isDarkModeEnabled,
                FormatHelper.decodePostId(postId)
            )
        }
    }

    /**
     * Create Fragment of create comment screen.
     *
     * @param postId a post identifier of the conversation
     * @param commentCreationType comment creation mode
     * @param conversationOptions conversation configuration according to ConversationOptions
     */
    fun getCommentCreationFragment(
        postId: String,
        commentCreationType: OWCommentCreationType,
        conversationOptions: ConversationOptions,
        onFragmentReceived: (LandaZoResponse<Fragment>) -> Unit
    ) {
        // Validation comes before any post-id encoding. A missing spot id therefore reports the
        // error without touching encodedPostId.
        validateSpotId<Fragment>()
            ?.let { error -> onFragmentReceived(error); return }

        // ReplyTo and Edit each convert their own info to its remote form and pass it under a
        // different named argument. Any other creation type becomes a plain ADD_COMMENT. Every
        // branch stores the encoded post id as a side effect.
        val fragment = (if (commentCreationType is OWCommentCreationType.ReplyTo) {
            val replyToCommentInfo = commentCreationType.info.toRemote()
            CommentCreationArguments(
                FormatHelper.encodePostId(postId).also { encodedPostId = it },
                conversationOptions,
                UserActionEventType.REPLY_COMMENT, replyCommentInfo = replyToCommentInfo
            )
        } else if (commentCreationType is OWCommentCreationType.Edit) {
            val editCommentInfo = commentCreationType.info.toRemote()
            CommentCreationArguments(
                FormatHelper.encodePostId(postId).also { encodedPostId = it },
                conversationOptions,
                UserActionEventType.EDIT_COMMENT, editCommentInfo = editCommentInfo
            )
        } else {
            CommentCreationArguments(
                FormatHelper.encodePostId(postId).also { encodedPostId = it },
                conversationOptions,
                UserActionEventType.ADD_COMMENT
            )
        }).let { args ->
            when (conversationOptions.additionalSettings.commentCreationSettings.commentCreationStyle) {
                is OWCommentCreationStyle.Floating -> NavigationDirection.FloatingCommentCreation(
                    args
                )

                is OWCommentCreationStyle.Regular,
                is OWCommentCreationStyle.Light -> NavigationDirection.CommentCreation(
                    args
                )
            }
        }.let { arguments ->
            NavigationFragment.newInstance(NavigationArguments.Independent(arguments))
        }

        // The callback runs synchronously on the calling thread, before this method returns.
        onFragmentReceived(
            LandaZoResponse.Success(
                fragment
            )
        )
    }

    /**
     * Create Fragment of a comment thread screen.
     * @param postId a post identifier of the conversation
     *
     * @param commentId a comment identifier
     *
     * @param conversationOptions conversation configuration according to ConversationOptions
     */
    fun getCommentThreadFragment(
        postId: String,
        commentId: String,
        conversationOptions: ConversationOptions,
        onFragmentReceived: (LandaZoResponse<Fragment>) -> Unit
    ) {
        // This builder does not generate a page-view id, unlike getCommentThreadIntent.
        validateSpotId<Fragment>()
            ?.let { error -> onFragmentReceived(error); return }

        // The comment id travels inside the thread fragment's own Arguments. The screen is always
        // built as an Independent navigation.
        val fragment = NavigationArguments.Independent(
            NavigationDirection.CommentThread(
                CommentThreadFragment.Arguments(
                    FormatHelper.encodePostId(postId).also { encodedPostId = it },
                    conversationOptions,
                    commentId
                )
            )
        ).let { NavigationFragment.newInstance(it) }
        onFragmentReceived(LandaZoResponse.Success(fragment))
    }

    /**
     * Create Intent of a comment thread screen.
     * @param postId a post identifier of the conversation
     *
     * @param commentId a comment identifier
     *
     * @param conversationOptions conversation configuration according to ConversationOptions
     */
    fun getCommentThreadIntent(
        postId: String,
        commentId: String,
        conversationOptions: ConversationOptions,
        onIntentReceived: (LandaZoResponse<Intent>) -> Unit
    ) {
        // On failure the callback gets the Intent-typed error from validateSpotId, and nothing
        // else runs.
        validateSpotId<Intent>()
            ?.let { error -> onIntentReceived(error); return }

        // Generating the page-view id before building the Intent is what sets the thread Intent
        // apart from the thread Fragment, which keeps the old id.
        generatePageViewId()

        // The thread is opened at depth 0 and flagged as opened by the publisher, with the
        // requested comment id. Reading the lateinit context below throws if initContext was never
        // called.
        val intent = ConversationArguments(
            FormatHelper.encodePostId(postId).also { encodedPostId = it },
            conversationOptions,
            UserActionEventType.COMMENT_THREAD,
            commentDepth = 0,
            openedByPublisher = true,
            commentId = commentId
        ).let {
            NavigationActivity.newInstance(context, it)
        }

        onIntentReceived(LandaZoResponse.Success(intent))
    }

    /**
     * Get conversation counters for Articles Id list.
     *
     * @param postIds post identifiers of the conversations
     *
     * @param onConversationCountersReceived receives a LandaZoResponse with a Map of items - Post Id, and counters
     * according to [ConversationCounters]
     */
    fun getConversationCounters(
        postIds: List<String>,
        onConversationCountersReceived: (LandaZoResponse<Map<String, ConversationCounters>>) -> Unit
    ) {
        // This path has no spot-id check and does not update encodedPostId. Every id is encoded
        // before the request. Each key in the returned map is passed through decodePostId and
        // refolded into a new mutable map. If two keys decode to the same string, the one iterated
        // later wins. Errors pass through unchanged, since their type already matches.
        coroutineScope.conversationCounters(postIds.map { FormatHelper.encodePostId(it) }) { response ->
            when (response) {
                is LandaZoResponse.Success -> onConversationCountersReceived.invoke(
                    LandaZoResponse.Success(
                        response.data.toList().fold(
                            mutableMapOf<String, ConversationCounters>()
                        ) { acc: MutableMap<String, ConversationCounters>, pair ->
                            acc.apply { put(FormatHelper.decodePostId(pair.first), pair.second) }
                        }
                    )
                )

                is LandaZoResponse.Error -> onConversationCountersReceived.invoke(response)
            }
        }
    }

    /**
     * Create Fragment of a conversation screen.
     *
     * @param postId a post identifier of the conversation
     *
     * @param conversationOptions conversation configuration according to ConversationOptions
     */
    fun getConversationFragment(
        postId: String,
        conversationOptions: ConversationOptions,
        onFragmentReceived: (LandaZoResponse<Fragment>) -> Unit
    ) {
        // Like every other screen builder, this stops here when no spot id is stored.
        validateSpotId<Fragment>()
            ?.let { error -> onFragmentReceived(error); return }
        generatePageViewId()

        val fragment = run {
            // A null commentDepth marks this as the top-level conversation, as opposed to the
            // depth 0 the thread Intent uses.
            val conversationArguments = ConversationArguments(
                FormatHelper.encodePostId(postId).also { encodedPostId = it },
                conversationOptions,
                commentDepth = null,
                openedByPublisher = true
            )
            // The viewable mode decides the navigation shape. PART_OF_FLOW enters a Flow at the
            // CONVERSATION screen. INDEPENDENT opens just the Conversation destination.
            when (conversationOptions.viewableMode) {
                OWViewableMode.PART_OF_FLOW -> NavigationArguments.Flow(
                    conversationArguments,
                    EntryScreen.CONVERSATION
                )

                OWViewableMode.INDEPENDENT -> NavigationArguments.Independent(
                    NavigationDirection.Conversation(
                        conversationArguments
                    )
                )
            }
        }.let { arguments ->
            NavigationFragment.newInstance(arguments)
        }

        onFragmentReceived(
            LandaZoResponse.Success(fragment)
        )
    }

    /**
     * Create Intent of a conversation screen.
     *
     * @param postId a post identifier of the conversation
     *
     * @param conversationOptions conversation configuration according to ConversationOptions
     */
    fun getConversationIntent(
        postId: String,
        conversationOptions: ConversationOptions,
        onIntentReceived: (LandaZoResponse<Intent>) -> Unit
    ) {
        validateSpotId<Intent>()
            ?.let { error -> onIntentReceived(error); return }
        generatePageViewId()

        // No action type is given here, unlike getCreateCommentIntent, which passes ADD_COMMENT
        // with otherwise the same arguments.
        val intent = ConversationArguments(
            FormatHelper.encodePostId(postId).also { encodedPostId = it },
            conversationOptions,
            openedByPublisher = true
        ).let {
            NavigationActivity.newInstance(context, it)
        }

        onIntentReceived(LandaZoResponse.Success(intent))
    }

    /**
     * Create Intent of a create comment screen.
     *
     * @param postId a post identifier of the conversation
     *
     * @param conversationOptions conversation configuration according to ConversationOptions
     */
    fun getCreateCommentIntent(
        postId: String,
        conversationOptions: ConversationOptions,
        onIntentReceived: (LandaZoResponse<Intent>) -> Unit
    ) {
        validateSpotId<Intent>()
            ?.let { error -> onIntentReceived(error); return }
        generatePageViewId()

        // Builds the same ConversationArguments as getConversationIntent, plus the ADD_COMMENT
        // action type. It yields an Activity Intent, whereas getCommentCreationFragment yields a
        // Fragment.
        val intent = ConversationArguments(
            FormatHelper.encodePostId(postId).also { encodedPostId = it },
            conversationOptions,
            UserActionEventType.ADD_COMMENT,
            openedByPublisher = true
        ).let { arguments ->
            NavigationActivity.newInstance(context, arguments)
        }

        onIntentReceived(LandaZoResponse.Success(intent))
    }

    /**
     * Create Fragment of a pre-conversation screen.
     *
     * @param postId a post identifier of the conversation
     *
     * @param conversationOptions conversation configuration according to ConversationOptions
     */
    fun getPreConversationFragment(
        postId: String,
        conversationOptions: ConversationOptions,
        onFragmentReceived: (LandaZoResponse<Fragment>) -> Unit
    ) {
        validateSpotId<Fragment>()
            ?.let { error -> onFragmentReceived(error); return }
        generatePageViewId()

        // Only the encoded post id and options are passed. The pre-conversation screen is always
        // the entry of a Flow, whatever viewableMode the options carry.
        val fragment = ConversationArguments(
            FormatHelper.encodePostId(postId).also { encodedPostId = it },
            conversationOptions
        ).let { arguments ->
            NavigationArguments.Flow(arguments, EntryScreen.PRE_CONVERSATION)
        }.let { arguments ->
            NavigationFragment.newInstance(arguments)
        }

        onFragmentReceived(LandaZoResponse.Success(fragment))
    }

    /**
     * Create Report Reasons Fragment.
     *
     * @param postId a post identifier of the conversation
     *
     * @param reportReasonsInfo report reasons info
     *
     * @param conversationOptions conversation configuration according to ConversationOptions
     */
    fun getReportReasonsFragment(
        postId: String,
        reportReasonsInfo: ReportReasonsInfo,
        conversationOptions: ConversationOptions,
        onFragmentReceived: (LandaZoResponse<Fragment>) -> Unit
    ) {
        validateSpotId<Fragment>()
            ?.let { error -> onFragmentReceived(error); return }

        // The report state is always CommentReport, and the message and parent ids are copied from
        // reportReasonsInfo. No page-view id is generated.
        val fragment = ReportReasonsArgs(
            FormatHelper.encodePostId(postId).also { encodedPostId = it },
            conversationOptions,
            ReportScreenState.CommentReport,
            reportReasonsInfo.messageId,
            reportReasonsInfo.parentId,
            false
        ).let { arguments ->
            NavigationArguments.Independent(NavigationDirection.ReportReasonSubmit(arguments))
        }.let { arguments ->
            NavigationFragment.newInstance(arguments)
        }

        onFragmentReceived(LandaZoResponse.Success(fragment))
    }

    /**
     * The order matters. The context must be stored before initDagger uses it, and updateDeviceId
     * needs coroutineScope, which exists only after initDagger injects this instance.
     */
    fun initContext(context: Context) {
        this.context = context.applicationContext
        initDagger(this.context)
        // Registering with the process lifecycle is what triggers the onStart and onStop overrides
        // below.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        coroutineScope.updateDeviceId()
    }

    /**
     * The legacy entry point (LandaZo.init): sets the context up on first use, then initialises
     * the SDK for the spot. With reInit the stored spot is forgotten first, so the spot's session
     * is set up again as for a new spot. The callback hears once the spot's config has come (or failed).
     */
    fun init(
        context: Context,
        spotId: String,
        reInit: Boolean,
        onInitialized: ((LandaZoResponse<Unit>) -> Unit)?
    ) {
        // Context setup happens only on the first call. Later calls ignore the context argument,
        // because the component already exists.
        if (coreComponent == null) {
            initContext(context)
        }
        // The stored spot id is cleared before initSDK runs, never after it.
        if (reInit) {
            sharedPreferencesProvider.saveSpotId("")
        }
        initSDK(spotId, onInitialized)
    }

    /** The host's own analytics fields, sent with every BI event. */
    fun setCustomBIData(customBIData: Map<String, String>) {
        // This writes into the injected owManager, so it must run after initContext.
        owManager.analytics.analyticAdditionalInfo.customBIData = customBIData
    }

    /** Whether comment creation opens in its newer design (LandaZo.set/getEnableCreateCommentNewDesign). */
    var enableCreateCommentNewDesign: Boolean = false

    /** The legacy Context-taking form; the Intent is built with the SDK's application context. */
    fun getCreateCommentIntent(
        context: Context,
        postId: String,
        conversationOptions: ConversationOptions,
        onIntentReceived: (LandaZoResponse<Intent>) -> Unit
    ) = getCreateCommentIntent(postId, conversationOptions, onIntentReceived)

    /**
     * The builder runs at most once. Every context-taking module receives the context passed in,
     * which initContext has already reduced to the application context. After building, the
     * component injects this manager and the AnalyticsHelper singleton.
     */
    internal fun initDagger(context: Context) {
        if (coreComponent == null) {
            coreComponent = DaggerCoreComponent.builder()
                .androidModule(AndroidModule(context))
                .networkModule(NetworkModule(context))
                .remoteModule(CoreRemoteModule())
                .repositoryModule(CoreRepositoryModule())
                .serviceModule(CoreServiceModule())
                .analyticsModule(AnalyticsModule())
                .build()
            coreComponent?.injectLandaZo(this)
            coreComponent?.injectAnalyticsHelper(AnalyticsHelper.getInstance())
        }
    }

    @Inject
    internal lateinit var coroutineScope: LandaZoCoroutineScope

    @Inject
    lateinit var owManager: OWManager

    @Inject
    internal lateinit var resourceProvider: ResourceProvider

    @Inject
    internal lateinit var sharedPreferencesProvider: SharedPreferencesProvider

    @Inject
    internal lateinit var realtimeDataService: RealtimeDataService

    @Inject
    internal lateinit var accessoryViewManager: OWAccessoryViewManagerInternal

    @Inject
    internal lateinit var applicationLifecycleListener: OWApplicationLifecycleListener

    /**
     * Reads the lateinit context and resourceProvider, so initContext has to come first. init does
     * this automatically, but direct callers of initSDK must do it themselves.
     */
    fun initSDK(spotId: String, onConfig: ((LandaZoResponse<Unit>) -> Unit)? = null) {
        CrashSystemManager.apply {
            // Tags are set only when CrashSystemManager.init returns true. For example, a tablet
            // gets the Platform tag "android_tablet" and a phone gets "android_phone".
            if (init(context)) {
                setTags(
                    listOf(
                        CrashSystemTag.SpotId(spotId),
                        CrashSystemTag.BuildType(),
                        CrashSystemTag.BuildFlavor(),
                        CrashSystemTag.PublisherScheme(resourceProvider.getAppScheme()),
                        CrashSystemTag.PublisherVersion(resourceProvider.getPublisherVersion()),
                        CrashSystemTag.Platform(if (resourceProvider.isTablet()) {
                            "android_tablet"
                        } else {
                            "android_phone"
                        }),
                        CrashSystemTag.AndroidApiLevel(),
                        CrashSystemTag.AndroidVersion(),
                        CrashSystemTag.DeviceModel()
                    )
                )
            }
        }

        // This SDK initialisation runs whether or not the crash system started. The optional
        // callback is forwarded unchanged.
        coroutineScope.initSDK(spotId, onConfig)
    }

    fun logout(onLogoutResult: (LandaZoResponse<Unit>) -> Unit) {
        coroutineScope.logout { response -> onLogoutResult(response) }
    }

    /**
     * Only logs the transition. It fires because initContext registered this object with
     * ProcessLifecycleOwner.
     */
    override fun onStart(owner: LifecycleOwner) {
        OWLogger.d("LifecycleObserver: ${LandaZoSdkManager::class.java.name}:onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        OWLogger.d("LifecycleObserver: ${LandaZoSdkManager::class.java.name}:onStop")
    }

    /**
     * Does nothing when the host has not supplied a renewal lambda.
     */
    internal fun renewSSOAuthentication(userId: String) {
        owManager.authentication.renewSSOAuthentication?.invoke(userId)
    }

    /**
     * Forwards the event to the coroutine scope and adds nothing here.
     */
    internal fun sendEvent(eventType: AnalyticEventType, params: OWConfigurationEventParams) {
        coroutineScope.sendConfigurationEvent(eventType, params)
    }

    /**
     * The default null tag and throwable are passed through unchanged to the host's logger
     * configuration.
     */
    internal fun sendLog(logLevel: Int, tag: String? = null, message: String, t: Throwable? = null) {
        owManager.helpers.loggerConfiguration.sendLog(logLevel, tag, message, t)
    }

    /**
     * This stays null until setLoginDelegate is called. While it is null, startLoginUIFlow throws
     * instead of starting a login.
     */
    private var loginDelegate: LoginDelegate? = null

    fun setLoginDelegate(loginDelegate: LoginDelegate?) {
        OWLogger.d("setLoginDelegate in LandaZoSdkManager")
        this.loginDelegate = loginDelegate
    }

    /**
     * Returns whatever manager the internal accessory-view manager hands back for this provider.
     * Null is passed through as given.
     */
    fun setAccessoryViewProvider(viewProvider: OWAccessoryViewProvider?): OWAccessoryViewManager {
        return accessoryViewManager.setAccessoryViewProvider(viewProvider)
    }

    fun setAnalyticsEventDelegate(delegate: AnalyticsEventDelegate?) {
        analyticsEventDelegate = delegate
    }

    fun setCustomUIDelegate(customUIDelegate: CustomUIDelegate?) {
        this.customUIDelegate = customUIDelegate
    }

    fun setFlowActionsCallback(callback: OWFlowActionsCallbacks?) {
        flowActionsCallback = callback
    }

    fun setGiphyProvider(giphyProvider: SpotGiphyProvider?) {
        this.giphyProvider = giphyProvider
    }

    fun setGoogleAdsProvider(provider: SPGoogleAdsProvider?) {
        googleAdsProvider = provider
    }

    fun setViewActionsCallback(callback: OWViewActionsCallbacks?) {
        viewActionsCallback = callback
    }

    /**
     * Reads the flag live from owManager on every call rather than caching it.
     */
    internal fun shouldDisplayLoginPromptForGuests(): Boolean {
        return owManager.authentication.shouldDisplayLoginPromptForGuests
    }

    @Throws(GuestUserCannotPostCommentException::class)
    internal fun startLoginUIFlow(activity: Context) {
        // With no login delegate registered, the guest cannot be sent to a login screen, so the
        // call throws GuestUserCannotPostCommentException.
        loginDelegate?.startLoginUIFlow(activity) ?: throw GuestUserCannotPostCommentException()
    }

    /**
     * Start user login process with spot ID from [initSDK] and optional secret.
     */
    fun startSSO(secret: String? = null, onCodeAReceived: (LandaZoResponse<StartSSOResponse>) -> Unit) {
        // The spot id comes from preferences at call time, and unlike the screen builders this
        // method does not validate it first.
        coroutineScope.startSSO(sharedPreferencesProvider.getSpotId(), secret) {
            onCodeAReceived(it)
        }
    }

    internal fun trackEvent(
        event: OWBIAnalyticEvent,
        additionalInfo: OWBIAnalyticAdditionalInfo,
        postId: String
    ) {
        // The postId is passed through exactly as the caller gave it, not taken from
        // encodedPostId. When no delegate is set, the event is dropped.
        analyticsEventDelegate?.trackEvent(event, additionalInfo, postId)
    }

    /**
     * The callback is handed directly to the coroutine scope, with no mapping of the response.
     */
    fun userStatus(onUserStatusReceived: (LandaZoResponse<UserStatusResponse>) -> Unit) {
        coroutineScope.getUserStatus(onUserStatusReceived)
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronised, so concurrent first accesses still produce one
         * shared instance. The empty anonymous subclass exists only because the class is abstract.
         */
        val instance: LandaZoSdkManager by lazy { object : LandaZoSdkManager() {} }
    }
}
