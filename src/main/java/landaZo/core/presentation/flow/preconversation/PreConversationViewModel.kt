/*
 * Backs a short preview of a conversation that is shown before the full conversation, and turns
 * repository, user, config and realtime data into LiveData signals for the view. loadInitialState
 * stores the options, fetches the conversation in pre-conversation mode and picks the button-only
 * mode. onPostIdSetup connects the locally stored conversation and the user to commentViewModels,
 * whose observers post button texts, placeholder text and a capped list of comment view models.
 * Click handlers either show a loaded interstitial or post a navigation event. The view's
 * visibility callbacks drive reading tracking and ad view tracking, and onCleared undoes the
 * realtime subscription and the page view id.
 */
package landaZo.core.presentation.flow.preconversation

import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.UUID

import javax.inject.Inject

import landaZo.common.internal.model.SpotButtonOnlyMode
import landaZo.common.analytics.AnalyticsEventType
import landaZo.common.options.ConversationOptions
import landaZo.core.R
import landaZo.core.android.configuration.AdditionalConfigurationProvider
import landaZo.core.data.remote.NetworkErrorHandler
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.appenum.AdProviderType
import landaZo.core.domain.appenum.AdType
import landaZo.core.domain.appenum.CommentType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.NotificationCounter
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.Config
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.domain.repository.CommentRepository
import landaZo.core.domain.usecase.ButtonOnlyModeUseCase
import landaZo.core.domain.usecase.ConversationObserverWasRemovedUseCase
import landaZo.core.domain.usecase.CustomizeViewUseCase
import landaZo.core.domain.usecase.DeleteCommentUseCase
import landaZo.core.domain.usecase.GetAdProviderTypeUseCase
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetConversationUseCase
import landaZo.core.domain.usecase.GetRelevantAdsWebViewData
import landaZo.core.domain.usecase.GetShareLinkUseCase
import landaZo.core.domain.usecase.GetTypingAvailabilityUseCase
import landaZo.core.domain.usecase.GetUserIdUseCase
import landaZo.core.domain.usecase.GetUserSSOKeyUseCase
import landaZo.core.domain.usecase.MuteCommentUseCase
import landaZo.core.domain.usecase.NotificationFeatureAvailabilityUseCase
import landaZo.core.domain.usecase.ObserveNotificationCounterUseCase
import landaZo.core.domain.usecase.ProfileFeatureAvailabilityUseCase
import landaZo.core.domain.usecase.RankCommentUseCase
import landaZo.core.domain.usecase.RemoveBlitzUseCase
import landaZo.core.domain.usecase.RemoveTypingUseCase
import landaZo.core.domain.usecase.ReportCommentUseCase
import landaZo.core.domain.usecase.SSOStartLoginFlowModeUseCase
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.domain.usecase.ShouldShowBannersUseCase
import landaZo.core.domain.usecase.ShouldShowInterstitialUseCase
import landaZo.core.domain.usecase.SingleUseTokenUseCase
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase
import landaZo.core.domain.usecase.UpdateExtractDataUseCase
import landaZo.core.domain.usecase.ViewActionCallbackUseCase
import landaZo.core.domain.viewmodels.CommentViewModel
import landaZo.core.domain.viewmodels.CommentViewModeling
import landaZo.core.presentation.base.BaseConversationViewModel
import landaZo.core.utils.CombinedLiveData
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.ReadingEventHelper
import landaZo.core.utils.RealtimeDataService
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.WebSDKProvider
import landaZo.core.utils.coroutine.DispatchersProvider
import landaZo.core.view.onlineusersviewingcounter.OnlineViewingUsersCounterViewModel
import landaZo.core.view.onlineusersviewingcounter.OnlineViewingUsersCounterViewModeling

class PreConversationViewModel @Inject constructor(
        private val readingEventHelper: ReadingEventHelper,
        private val shouldShowInterstitialUseCase: ShouldShowInterstitialUseCase,
        private val notificationFeatureAvailabilityUseCase: NotificationFeatureAvailabilityUseCase,
        private val buttonOnlyModeUseCase: ButtonOnlyModeUseCase,
        private val conversationObserverWasRemovedUseCase: ConversationObserverWasRemovedUseCase,
        private val resourceProvider: ResourceProvider,
        private val realtimeDataService: RealtimeDataService,
        getAdProviderTypeUseCase: GetAdProviderTypeUseCase,
        shouldShowBannersUseCase: ShouldShowBannersUseCase,
        getRelevantAdsWebViewData: GetRelevantAdsWebViewData,
        customizeViewUseCase: CustomizeViewUseCase,
        getConfigUseCase: GetConfigUseCase,
        profileFeatureAvailabilityUseCase: ProfileFeatureAvailabilityUseCase,
        rankCommentUseCase: RankCommentUseCase,
        startLoginUIFlowUseCase: StartLoginUIFlowUseCase,
        conversationUseCase: GetConversationUseCase,
        reportCommentUseCase: ReportCommentUseCase,
        getShareLinkUseCase: GetShareLinkUseCase,
        singleUseTokenUseCase: SingleUseTokenUseCase,
        commentRepository: CommentRepository,
        deleteCommentUseCase: DeleteCommentUseCase,
        muteCommentUseCase: MuteCommentUseCase,
        removeTypingUseCase: RemoveTypingUseCase,
        getTypingAvailabilityUseCase: GetTypingAvailabilityUseCase,
        networkErrorHandler: NetworkErrorHandler,
        removeBlitzUseCase: RemoveBlitzUseCase,
        sharedPreferencesProvider: SharedPreferencesProvider,
        getUserIdUseCase: GetUserIdUseCase,
        getUserSSOKeyUseCase: GetUserSSOKeyUseCase,
        authorizationRepository: AuthorizationRepository,
        observeNotificationCounterUseCase: ObserveNotificationCounterUseCase,
        dispatchers: DispatchersProvider,
        webSDKProvider: WebSDKProvider,
        startLoginFlowModeUseCase: SSOStartLoginFlowModeUseCase,
        viewActionCallbackUseCase: ViewActionCallbackUseCase,
        updateExtractDataUseCase: UpdateExtractDataUseCase,
        additionalConfigurationProvider: AdditionalConfigurationProvider
) : BaseConversationViewModel(customizeViewUseCase,
        conversationUseCase,
        deleteCommentUseCase,
        muteCommentUseCase,
        reportCommentUseCase,
        getShareLinkUseCase,
        removeTypingUseCase,
        getTypingAvailabilityUseCase,
        removeBlitzUseCase,
        getUserIdUseCase,
        getUserSSOKeyUseCase,
        observeNotificationCounterUseCase,
        singleUseTokenUseCase,
        commentRepository,
        getConfigUseCase,
        profileFeatureAvailabilityUseCase,
        rankCommentUseCase,
        startLoginUIFlowUseCase,
        webSDKProvider,
        getAdProviderTypeUseCase,
        shouldShowBannersUseCase,
        getRelevantAdsWebViewData,
        startLoginFlowModeUseCase,
        realtimeDataService,
        viewActionCallbackUseCase,
        updateExtractDataUseCase,
        additionalConfigurationProvider,
        resourceProvider,
        networkErrorHandler,
        sharedPreferencesProvider,
        authorizationRepository,
        dispatchers
) {

    // These are set only by setupConfiguration from the config's mobileSdk section, so until a
    // config with that section arrives the terms, privacy and brand click handlers post nothing.
    private var termsUrl: String? = null
    private var privacyUrl: String? = null
    private var websiteUrl: String? = null

    // Fed only from the realtime stream subscribed in init, and only with counter data that is not
    // empty.
    private val onlineViewingUsersViewModel = OnlineViewingUsersCounterViewModel()

    // Holds the realtime subscription made in init and is cleared in onCleared.
    private val disposables = CompositeDisposable()

    // Gets no sources until onPostIdSetup runs, and its value is only ever set through
    // updateCommentVMs.
    private val commentViewModels = MediatorLiveData<List<CommentViewModeling>>()

    // The payload is the comment to open, or null when the full conversation opens without a
    // target comment.
    private val navigateToConversationEvent = MutableLiveData<LiveEvent<Comment?>>()

    // The second element is the comment that triggered the interstitial, or null when it came from
    // the show more button; navigateToFullConversation reads it back so the same comment is opened
    // after the ad.
    private val showInterstitialView = MutableLiveData<Pair<AdProviderType, Comment?>>()

    private val showNotificationView = MutableLiveData<Unit>()

    private val hideNotificationView = MutableLiveData<Unit>()

    private val closeNotification = MutableLiveData<Unit>()

    // The observer of notificationCounter and its data
    private val showNewNotificationView = MediatorLiveData<Unit>().apply {
        // The observer posts Unit only when the counter has a non-empty totalCount, so an empty
        // counter never shows the new notification view.
        addSource(notificationCounterLiveData, NotificationCounterObserver(this))
    }

    // A plain flag written by the view and read back through isShowMoreCommentsButtonVisible;
    // nothing in this class changes it on its own.
    private var showMoreCommentsButtonVisible = false

    private val showWebView = MutableLiveData<String>()

    // Holds a provider type only after onLoadInterstitial decides that an interstitial applies,
    // and the click handlers show an interstitial only when this has a value.
    private val loadInterstitial = MutableLiveData<AdProviderType>()

    // Reset by viewDestroyed and clearAdsInformation, so a banner view is tracked once per view
    // lifetime.
    private var bannerAdsTracked = false

    // No method here resets this flag, so a video ad view is tracked at most once per instance of
    // this ViewModel.
    private var videoAdsTracked = false

    private val hideShowMoreCommentsButton = MutableLiveData<Unit>()
    private val showShowMoreCommentsButton = MutableLiveData<Unit>()

    private val sayControlPlaceholderText = MutableLiveData<String>()
    private val buttonOnlyMode = MutableLiveData<SpotButtonOnlyMode>()

    private val showCommentButtonText = MutableLiveData<String>()

    // True only when a conversation has been posted and button-only mode is DISABLE; with a loaded
    // conversation and ENABLE_WITH_TITLE it is false.
    private val showAddComment = CombinedLiveData(conversationLiveData, buttonOnlyMode) { conversation, buttonOnlyMode ->
        conversation != null && buttonOnlyMode == SpotButtonOnlyMode.DISABLE
    }
    // A community question that is an empty string counts as absent, so the question stays hidden.
    private val showCommunityQuestion = CombinedLiveData(communityQuestionLiveData, buttonOnlyMode) { communityQuestion, buttonOnlyMode ->
        communityQuestion != null && communityQuestion.isNotEmpty() && buttonOnlyMode == SpotButtonOnlyMode.DISABLE
    }
    // The guidelines are shown whenever they are non-null, even when empty, and only when
    // button-only mode is DISABLE.
    private val showCommunityGuidelines = CombinedLiveData(communityGuidelinesLiveData, buttonOnlyMode) { communityGuidelines, buttonOnlyMode ->
        communityGuidelines != null && buttonOnlyMode == SpotButtonOnlyMode.DISABLE
    }

    // The base setup runs first, and the URLs are only overwritten when the config has a mobileSdk
    // section, so a config without it keeps the earlier URLs.
    override fun setupConfiguration(config: Config?) {
        super.setupConfiguration(config)
        config?.mobileSdk?.let {
            termsUrl = it.openWebTermsUrl
            privacyUrl = it.openWebPrivacyUrl
            websiteUrl = it.openWebWebsiteUrl
        }
    }

    fun getButtonOnlyModeLiveData(): LiveData<SpotButtonOnlyMode> = buttonOnlyMode

    fun getShowNotificationViewLiveData(): LiveData<Unit> = showNotificationView
    fun getHideNotificationViewLiveData(): LiveData<Unit> = hideNotificationView

    fun getCloseNotificationLiveData(): LiveData<Unit> = closeNotification

    fun getShowInterstitialViewLiveData(): LiveData<Pair<AdProviderType, Comment?>> = showInterstitialView
    fun getCommentVMsLiveData(): LiveData<List<CommentViewModeling>> = commentViewModels

    fun getNavigateToConversationLiveData(): LiveData<LiveEvent<Comment?>> = navigateToConversationEvent

    fun getOnlineViewingUsersViewModel(): OnlineViewingUsersCounterViewModeling = onlineViewingUsersViewModel

    fun getShowWebViewLiveData(): LiveData<String> = showWebView

    fun getLoadInterstitialLiveData(): LiveData<AdProviderType> = loadInterstitial
    fun getShowNewNotificationViewLiveData(): LiveData<Unit> = showNewNotificationView

    fun getHideShowMoreCommentsButtonLiveData(): LiveData<Unit> = hideShowMoreCommentsButton
    fun getShowShowMoreCommentsButtonLiveData(): LiveData<Unit> = showShowMoreCommentsButton
    fun isShowMoreCommentsButtonVisible(): Boolean = showMoreCommentsButtonVisible

    fun getSayControlPlaceholderTextLiveData(): LiveData<String> = sayControlPlaceholderText

    fun getShowCommentButtonTextLiveData(): LiveData<String> = showCommentButtonText

    fun getShowAddCommentLiveData(): LiveData<Boolean> = showAddComment
    fun getShowCommunityQuestionLiveData(): LiveData<Boolean> = showCommunityQuestion
    fun getShowCommunityGuidelinesLiveData(): LiveData<Boolean> = showCommunityGuidelines

    // A web view ad is posted at most once, because the check requires that
    // showPreWebViewAdsLiveData has no value yet, and only when the ad data's display mode is
    // "onView". Reading tracking starts here no matter how the ad lookup turns out.
    fun viewBecomeVisible() {
        execute {
            val providerType = getAdProviderTypeUseCase.execute(currentPostId)
            if (providerType == AdProviderType.WEB_VIEW_ADS && showPreWebViewAdsLiveData.value == null) {
                val adsWebViewData = getRelevantAdsWebViewData.execute(currentPostId)
                if (adsWebViewData != null && adsWebViewData.displayMode == "onView") {
                    showPreWebViewAdsLiveData.postValue(adsWebViewData)
                }
            }
        }
        readingEventHelper.startReading()
    }

    // Reading only continues when the preview was actually on screen when the user left.
    fun onComeBackFromActivityOrApplication(preConversationShown: Boolean) {
        if (preConversationShown) {
            readingEventHelper.continueReading()
        }
    }

    fun viewBecomeInvisible() {
        readingEventHelper.stopReading()
    }

    // The banner flag is reset so the next view can track a banner again, and a READING event is
    // sent for the current post after reading stops.
    fun viewDestroyed() {
        bannerAdsTracked = false
        readingEventHelper.stopReading()
        execute {
            sendEventUseCase.sendEvent(
                    AnalyticsEventType.READING,
                    SendEventUseCase.InParam(currentPostId)
            )
        }
    }

    fun onStartNewSession() {
        readingEventHelper.newConversation()
    }

    // Kotlin runs property initializers and init blocks in the order they are written, and
    // onlineViewingUsersViewModel and disposables are declared above, so both exist when this
    // block uses them. Null data and empty counter data are dropped, so the counter keeps its last
    // real value.
    init {
        this.realtimeDataService.addSubscriber(this)
        disposables.add(realtimeDataService
                .getData()
                .subscribe { data ->
                    if (data != null &&
                            !OnlineViewingUsersCounterViewModeling.OnlineViewingUsersCounterData.isEmpty(data.counterData())) {
                        this.onlineViewingUsersViewModel.submitData(data.counterData())
                    }
                }
        )
    }

    // Only stores the flag; no LiveData is posted, so the button does not change on screen from
    // this call.
    fun setShowMoreCommentsButtonVisibility(isVisible: Boolean) {
        this.showMoreCommentsButtonVisible = isVisible
    }

    // The options are stored first because updateCommentVMs later reads their
    // maxCountOfPreConversationComments. The button-only mode comes from the use case when it is
    // enabled; otherwise a cap of 0 comments gives ENABLE_WITH_TITLE, and anything else gives
    // DISABLE. For example, with the use case off and a cap of 0 the mode is ENABLE_WITH_TITLE,
    // and with a cap of 3 it is DISABLE.
    fun loadInitialState(conversationOptions: ConversationOptions) {
        this.conversationOptions = conversationOptions
        sendEventUseCase.setCustomBiData(conversationOptions.customBiData)
        handleLocalExtractData(conversationOptions.article)
        execute {
            sendEventUseCase.sendEvent(
                    AnalyticsEventType.LOADED,
                    SendEventUseCase.InParam(currentPostId)
            )
        }
        fetchConversation(initialSortOption)
        if (notificationFeatureAvailabilityUseCase.isNotificationFeatureEnabled()) {
            showNotificationView.postValue(Unit)
        } else {
            hideNotificationView.postValue(Unit)
        }
        // Extra data is updated only when both the article and its url are non-null.
        conversationOptions.article?.url?.run { updateExtraData(this) }
        val buttonOnlyMode = when {
            buttonOnlyModeUseCase.isEnabled -> buttonOnlyModeUseCase.mode
            conversationOptions.maxCountOfPreConversationComments == 0 -> SpotButtonOnlyMode.ENABLE_WITH_TITLE
            else -> SpotButtonOnlyMode.DISABLE
        }
        // The mode is posted rather than set, so observers that read buttonOnlyMode.value only see
        // the new mode once the main thread has delivered it.
        this.buttonOnlyMode.postValue(buttonOnlyMode)
    }

    fun observerWasRemoved() {
        conversationObserverWasRemovedUseCase.execute(
                currentPostId
        )
    }

    // Always requests the conversation as a pre-conversation, with the sort option passed through,
    // which may be null.
    fun fetchConversation(conversationSortOption: OWConversationSortOption?) {
        getConversationData(
                GetConversationUseCase.InParams(
                        conversationId = currentPostId,
                        isPreConversation = true,
                        sortBy = conversationSortOption
                )
        )
    }

    fun onRetryButtonClicked() {
        fetchConversation(initialSortOption)
    }

    fun onCloseNotificationClicked() {
        closeNotification.postValue(Unit)
    }

    // Opens the comment stored with the last interstitial; this is null when no interstitial was
    // shown or when it came from the show more button.
    fun navigateToFullConversation() {
        val comment = showInterstitialView.value?.second
        navigateToConversationEvent.postValue(LiveEvent(comment))
    }

    // The load more event is always tracked first. An interstitial is shown only when the use case
    // allows one for this post and onLoadInterstitial has already stored a provider type;
    // otherwise navigation happens at once with no target comment.
    fun onShowMoreButtonClicked(postId: String) {
        execute {
            trackLoadMoreCommentsEvent()
            val shouldShowInterstitialAd = shouldShowInterstitialUseCase.execute(postId)
            if (shouldShowInterstitialAd && loadInterstitial.value != null) {
                loadInterstitial.value?.run { showInterstitialView.postValue(Pair(this, null)) }
            } else {
                navigateToConversationEvent.postValue(LiveEvent(null))
            }
        }
    }

    // Uses the same decision as the show more button, but carries the clicked comment either in
    // the interstitial pair or directly in the navigation event.
    fun onCommentClicked(postId: String, comment: Comment) {
        execute {
            val shouldShowInterstitialAd = shouldShowInterstitialUseCase.execute(postId)
            if (shouldShowInterstitialAd && loadInterstitial.value != null) {
                loadInterstitial.value?.run { showInterstitialView.postValue(Pair(this, comment)) }
            } else {
                navigateToConversationEvent.postValue(LiveEvent(comment))
            }
        }
    }

    // The flag makes the video view event fire only on the first call.
    fun onWebVideoAdsBecomeVisibleAndLoaded() {
        if (!videoAdsTracked) {
            videoAdsTracked = true
            trackEngineMonetizationViewEvent(AdType.VIDEO.value)
        }
    }

    // Unlike banner and video ads, this has no guard, so every call sends an interstitial view
    // event.
    fun onInterstitialAdBecomeVisible() {
        trackEngineMonetizationViewEvent(AdType.INTERSTITIAL.value)
    }

    // Only the first call after a reset tracks the banner view.
    fun onBannerAdsBecomeVisibleAndLoaded() {
        if (!bannerAdsTracked) {
            bannerAdsTracked = true
            trackEngineMonetizationViewEvent(AdType.BANNER.value)
        }
    }

    // Each call stores a new random id, and onCleared removes it through removePageViewId.
    fun setupPageViewId() {
        sharedPreferencesProvider.savePageViewId(UUID.randomUUID().toString())
    }

    fun removePageViewId() {
        sharedPreferencesProvider.removePageViewId()
    }

    // Nothing is stored when the use case rejects interstitials for this post. The web view
    // provider is replaced by GOOGLE_ADS for the interstitial, and any other provider type leaves
    // loadInterstitial unchanged, so later clicks navigate directly.
    fun onLoadInterstitial(postId: String) {
        execute {
            if (!shouldShowInterstitialUseCase.execute(postId)) return@execute

            val providerType = getAdProviderTypeUseCase.execute(currentPostId)
            when (providerType) {
                AdProviderType.PUBMATIC_ADS, AdProviderType.GOOGLE_ADS -> loadInterstitial.postValue(providerType)
                AdProviderType.WEB_VIEW_ADS -> loadInterstitial.postValue(AdProviderType.GOOGLE_ADS)
                else -> Unit
            }
        }
    }

    // Fetches again with the sort stored in the locally cached conversation, or with a null sort
    // when nothing is cached for the current post.
    override fun reloadConversation() {
        super.reloadConversation()
        val conversation = commentRepository.observeLocalConversation(currentPostId).value
        fetchConversation(conversation?.sortBy)
    }

    fun clearAdsInformation() {
        bannerAdsTracked = false
    }

    // The realtime unsubscription and the disposal come before super.onCleared, and the
    // conversation observer and the page view id are released in between.
    override fun onCleared() {
        realtimeDataService.removeSubscriber(this)
        disposables.clear()
        observerWasRemoved()
        removePageViewId()
        super.onCleared()
    }

    // Both sources are removed before they are added again. If observeLocalConversation returns
    // the same LiveData for the same id, this keeps addSource from rejecting a second observer for
    // that LiveData when the post id is set again.
    override fun onPostIdSetup(postId: String) {
        super.onPostIdSetup(postId)
        commentViewModels.apply {
            removeSource(commentRepository.observeLocalConversation(postId))
            removeSource(userLiveData)
            addSource(commentRepository.observeLocalConversation(postId)) {
                val conversation = it as? Conversation
                conversationLiveData.postValue(conversation)

                // Any mode other than DISABLE is treated as button-only: a show button is shown
                // instead of a comment list.
                var shouldShowMoreCommentsButton = buttonOnlyMode.value != SpotButtonOnlyMode.DISABLE

                if (conversation != null) {
                    if (shouldShowMoreCommentsButton) {
                        showShowMoreCommentsButton.postValue(Unit)
                        // ENABLE_WITH_TITLE shows the post a comment text; other button-only modes
                        // show the comment count, so 12 messages gives the show comments text with
                        // 12, and a null count gives 0.
                        val showCommentButtonText = if (buttonOnlyMode.value == SpotButtonOnlyMode.ENABLE_WITH_TITLE) {
                            resourceProvider.getString(R.string.landazo_core_post_a_comment)
                        } else {
                            resourceProvider.getString(R.string.landazo_core_show_comments, conversation.messagesCount
                                    ?: 0)
                        }
                        this@PreConversationViewModel.showCommentButtonText.postValue(showCommentButtonText)
                    } else {
                        this@PreConversationViewModel.showCommentButtonText.postValue(resourceProvider.getString(R.string.landazo_core_show_more_comments))
                        // A null message count is treated as 0, which shows the first to comment
                        // placeholder and hides the show more button; a count of 1 or more shows
                        // the other placeholder and the button.
                        val sayControlPlaceholder: String = if ((conversation.messagesCount ?: 0) == 0) {
                            resourceProvider.getString(R.string.landazo_core_first_to_comment)
                        } else {
                            resourceProvider.getString(R.string.landazo_core_what_do_you_think)
                        }
                        sayControlPlaceholderText.postValue(sayControlPlaceholder)

                        if ((conversation.messagesCount ?: 0) > 0) {
                            showShowMoreCommentsButton.postValue(Unit)
                        } else {
                            hideShowMoreCommentsButton.postValue(Unit)
                        }

                        communityQuestionLiveData.postValue(conversation.communityQuestion)

                        this@PreConversationViewModel.readOnly = conversation.readOnly
                        // Comments follow the order of commentsIds, and any id that is missing
                        // from commentsMapper is dropped.
                        val comments = conversation.commentsIds?.mapNotNull { conversation.commentsMapper[it] }
                        this@PreConversationViewModel.updateCommentVMs(comments, (userLiveData.value as? User)?.id)
                    }
                }
            }
            // User changes rebuild the list only in DISABLE mode, and they use whatever
            // conversation is cached at that moment so comment filtering follows the new user id.
            addSource(userLiveData) {
                if (buttonOnlyMode.value == SpotButtonOnlyMode.DISABLE) {
                    val conversation = commentRepository.observeLocalConversation(postId).value as? Conversation
                    val comments = conversation?.commentsIds?.mapNotNull { conversation.commentsMapper[it] }
                    this@PreConversationViewModel.updateCommentVMs(comments, (it as? User)?.id)
                }
            }
        }
    }

    // Keeps only root comments of the text, image, animation and link preview types. It drops
    // other users' comments that have a moderation status and muted comments with no replies, then
    // takes at most the configured count, so 5 eligible comments with a cap of 3 give the first 3.
    // A null list posts an empty list, and take throws IllegalArgumentException on a negative cap.
    private fun updateCommentVMs(comments: List<Comment>?, currentUserId: String?) {
        val config = configLiveData.value
        commentViewModels.postValue(comments
                ?.filter { it.isRootComment }
                ?.filter { it.commentType == CommentType.TEXT || it.commentType == CommentType.TEXT_AND_IMAGE || it.commentType == CommentType.TEXT_AND_ANIMATION || it.commentType == CommentType.ANIMATION || it.commentType == CommentType.TEXT_AND_LINK_PREVIEW }
                ?.filterNot { it.isNotOwnCommentWithModerationStatus(currentUserId) }
                ?.filterNot { it.isMuted && it.repliesCount == 0 }
                ?.take(conversationOptions.maxCountOfPreConversationComments)
                ?.map { comment -> CommentViewModel(comment, config) }
                ?: emptyList())
    }

    // Always customizes in pre-conversation style, whatever the caller passes
    override fun customizeSayControlTextView(textView: TextView, isDarkModeEnabled: Boolean, isPreConversation: Boolean) {
        super.customizeSayControlTextView(textView, isDarkModeEnabled, true)
    }

    // Delegates to the customize use case with the pre-conversation header style.
    fun customizeHeaderTextView(textView: TextView, isDarkModeEnabled: Boolean) {
        customizeViewUseCase.customizePreConversationHeaderTextView(textView, isDarkModeEnabled)
    }

    // Delegates the show more comments button styling to the customize use case.
    fun customizeShowMoreCommentsButton(button: Button, isDarkModeEnabled: Boolean) {
        customizeViewUseCase.customizeShowMoreCommentsButton(button, isDarkModeEnabled)
    }

    // Delegates to the customize use case with the pre-conversation header counter style.
    fun customizeHeaderCounterTextView(textView: TextView, isDarkModeEnabled: Boolean) {
        customizeViewUseCase.customizePreConversationHeaderCounterTextView(textView, isDarkModeEnabled)
    }

    // Posts the terms URL only when setupConfiguration has set one.
    fun onTermsClicked() {
        termsUrl?.run { showWebView.postValue(this) }
    }

    // Posts the privacy URL only when setupConfiguration has set one.
    fun onPrivacyClicked() {
        privacyUrl?.run { showWebView.postValue(this) }
    }

    // Posts the website URL only when setupConfiguration has set one.
    fun onOpenWebBrandClicked() {
        websiteUrl?.run { showWebView.postValue(this) }
    }

    // The comment count is null when no conversation has been posted yet.
    fun trackPreConversationViewed() {
        execute {
            sendEventUseCase.sendEvent(
                    AnalyticsEventType.VIEWED,
                    SendEventUseCase.InParam(
                            conversationId = currentPostId,
                            commentsCount = conversationLiveData.value?.messagesCount
                    )
            )
        }
    }

    // The origin is fixed to "pre-main", so every create or reply click sent from here is tagged
    // as coming from the preview.
    fun trackCreateOrReplyMessageEvent(type: String, messageId: String? = null, rootCommentId: String? = null) {
        execute {
            sendEventUseCase.sendEvent(
                    AnalyticsEventType.CREATE_MESSAGE_CLICKED,
                    SendEventUseCase.InParam(
                            currentPostId,
                            messageId,
                            rootCommentId,
                            origin = "pre-main",
                            type = type
                    )
            )
        }
    }

    // Values that are not a NotificationCounter, or whose totalCount is null or empty, are
    // ignored.
    private class NotificationCounterObserver(private val data: MediatorLiveData<Unit>) : Observer<Any> {
        override fun onChanged(notificationCounter: Any?) {
            (notificationCounter as? NotificationCounter)?.run {
                totalCount?.run {
                    if (isNotEmpty()) {
                        data.postValue(Unit)
                    }
                }
            }
        }
    }
}
