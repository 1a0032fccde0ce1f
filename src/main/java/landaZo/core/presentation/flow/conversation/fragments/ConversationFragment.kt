/*
 * Runs the conversation screen: it builds the comment list and its adapter, ties each view model
 * output to the views, and applies theme and per-view customization. In onCreate it reads dark
 * mode and starts loading the ad configuration. In onViewCreated it restores the closed-ad flag,
 * waits once for initialization to complete and sets up the filter tabs. initAdapter must run
 * before init and before any comment update, because those read the lateinit conversationAdapter.
 * The list shows one of four flipper children (list, empty, read-only empty, error), chosen
 * through the inner PagingViewController. Scroll requests pass through pendingScrollPosition and a
 * listener that removes itself.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.model.settings.conversation.style.OWCommunityGuidelinesStyle
import landaZo.common.api.model.settings.conversation.style.OWCommunityQuestionsStyle
import landaZo.common.api.model.settings.conversation.style.OWConversationSpacing
import landaZo.common.api.model.settings.conversation.style.OWOnlineCountStyle
import landaZo.common.internal.ads.SPAdSize
import landaZo.common.internal.model.LoginStatus
import landaZo.core.R
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.databinding.LandazoCoreConversationBinding
import landaZo.core.di.CoreComponent
import landaZo.core.domain.appenum.AdProviderType
import landaZo.core.domain.appenum.ConversationErrorType
import landaZo.core.domain.model.AdTagComponent
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.ExtractData
import landaZo.core.presentation.flow.ads.AdvertisementManager
import landaZo.core.presentation.flow.conversation.ConversationUIEvent
import landaZo.core.presentation.flow.conversation.ConversationVM
import landaZo.core.presentation.flow.conversation.ConversationVMContract
import landaZo.core.presentation.flow.conversation.adapters.ConversationAdapter
import landaZo.core.presentation.flow.conversation.adapters.SortingArrayAdapter
import landaZo.core.presentation.navigation.args.ConversationArguments
import landaZo.core.presentation.pagination.PagingViewController
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.text.style.underline
import landaZo.core.utils.FormatHelper
import landaZo.core.utils.applyPrimaryBgColor
import landaZo.core.utils.applyPrimaryBgTintColor
import landaZo.core.utils.applyPrimarySeparatorColor
import landaZo.core.utils.applyPrimaryStrokeColor
import landaZo.core.utils.applySecondaryBgTintColor
import landaZo.core.utils.applySecondarySeparatorColor
import landaZo.core.utils.applySecondaryTextColor
import landaZo.core.utils.applyTertiaryHintTextColor
import landaZo.core.utils.applyTertiarySeparatorColor
import landaZo.core.utils.applyTertiaryTextColor
import landaZo.core.utils.collectLatestCombinedFlow
import landaZo.core.utils.collectLatestLifecycleFlow
import landaZo.core.utils.conversationStyle
import landaZo.core.utils.general.setLayoutVisibilityListener
import landaZo.core.utils.getCustomizedTheme
import landaZo.core.utils.getTheme
import landaZo.core.utils.theme
import landaZo.core.utils.article
import landaZo.core.utils.logger.OWLogger
import landaZo.core.utils.observeOnce
import landaZo.core.utils.showArticleImage
import landaZo.core.utils.toPx
import landaZo.core.utils.updateMargins
import landaZo.core.view.LiveIndicatorController
import landaZo.core.view.changeButtonColorDynamically
import landaZo.core.view.filtertabs.FilterTabsVM
import landaZo.core.view.filtertabs.FilterTabsView
import landaZo.core.view.setVisible

/**
 * Fragment for the full conversation, bound to LandazoCoreConversationBinding and driven by
 * ConversationVM through its inputs and outputs.
 */
internal class ConversationFragment :
    BaseFragment<LandazoCoreConversationBinding, ConversationVM, ConversationVMContract, ConversationArguments>() {

    /**
     * Set only by initAdapter; reading it earlier throws UninitializedPropertyAccessException, so
     * init, onNewCommentsReceived, the padding helpers and applyBrandColor all depend on
     * initAdapter having run.
     */
    internal lateinit var conversationAdapter: ConversationAdapter

    /**
     * Filled by the DI component in inject; onCreate calls it, so injection has to happen before
     * onCreate.
     */
    @Inject
    lateinit var advertisementManager: AdvertisementManager

    /**
     * Created in setupAnimationController during init; observers reach it with ?. so realtime
     * state that arrives before init is dropped.
     */
    internal var liveIndicatorController: LiveIndicatorController? = null
    /**
     * Passed to the adapter with every comment update, together with the leading full-conversation
     * ad marker.
     */
    internal var adMarkerEnabled: Boolean = false
    /**
     * Kept across recreation: onSaveInstanceState writes it and onViewCreated reads it back under
     * KEY_FULL_CONV_AD_CLOSED, defaulting to false.
     */
    internal var fullConvAdClosed = false
    /**
     * Read once in onCreate and used by the theme color calls in init and applyBrandColor.
     */
    private var isDarkMode = false

    /**
     * Filter tabs view model built by the same factory as the main view model and scoped to this
     * fragment.
     */
    internal val conversationFilterTabsVM: FilterTabsVM by viewModels { viewModelFactory }

    /**
     * -1 means no scroll is pending; scrollToPendingPosition takes the value and resets it to -1.
     */
    internal var pendingScrollPosition = -1

    /**
     * Paging events from the view model are passed to this controller, which turns them into
     * flipper, loader and refresh changes.
     */
    internal val viewController: PagingViewController = ViewController()

    internal var sortSelectedItem: OWConversationSortOption? = null

    internal var loginStatus = LoginStatus.LOGOUT

    private val appBarVerticalOffset = 0

    override fun getViewBinding(owInflater: LayoutInflater) = LandazoCoreConversationBinding.inflate(owInflater)

    override fun inject(coreComponent: CoreComponent) {
        coreComponent.injectConversationFragment(this)
    }

    /**
     * Wires every click, refresh and scroll listener and puts the list together, then applies
     * per-view customizations and, when a customized theme exists, the theme colors. It assigns
     * conversationAdapter to the list and ends with applyBrandColor, so initAdapter must have run
     * first.
     */
    internal fun init(
        context: Context,
        binding: LandazoCoreConversationBinding,
    ) {
        with(binding) {
            layoutConversationInfo.root.visibility = View.VISIBLE
            // The login prompt title is underlined once here; setupLoginPromptView sets its click
            // listener and applyBrandColor sets its color.
            landazoCoreAuthPrompt.tvAuthTitle.underline()
        }

        // Back presses finish the whole activity rather than popping a back stack; the callback is
        // tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addOnBackPressedListener(viewLifecycleOwner)
        // Creates liveIndicatorController, which the realtime and live-indicator observers then
        // update.
        setupAnimationController(context)

        with(binding.includeConvToolbar) {
            toolbarTitle.text = resourceProvider.getString(R.string.landazo_core_conversation)
        }
        // Pull-to-refresh only reports the gesture; the refresh spinner is turned off through the
        // paging controller's showRefreshProgress.
        binding.srConversation.setOnRefreshListener { viewModel.inputs.onUIEvent(ConversationUIEvent.OnSwipeToRefresh) }
        // Adds the pagination scroll listener before the adapter and layout manager are set.
        binding.setupPagination()

        with(binding.landazoCoreList) {
            // Fixed size tells RecyclerView that content changes do not resize the list itself, so
            // it can skip relayout of the list's bounds.
            setHasFixedSize(true)
            adapter = conversationAdapter
            // A LinearLayoutManager is required: addBottomPadding and scrollToPendingPosition cast
            // layoutManager to it.
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // The toolbar back arrow goes through activity.onBackPressed, which reaches the callback
        // registered above and finishes the activity.
        binding.includeConvToolbar.ivBack.setOnClickListener { activity?.onBackPressed() }
        // Retry stays clickable because showErrorState sets btnRetry.isEnabled to true each time
        // the error appears.
        binding.clConversationError.btnRetry.setOnClickListener(RetryClickListener(this, binding))
        // Both the write-comment field and the user's avatar open the add-comment flow.
        binding.landazoCoreLayoutAddComment.landazoCoreTextWriteComment.setOnClickListener { showCommentSay() }
        binding.landazoCoreLayoutAddComment.avatar.avatarImage.setOnClickListener { showCommentSay() }
        binding.layoutConversationInfo.sorting.spSorting.setSpinnerEventsListener(SpinnerEventsListener(this))

        // articlePreview is nullable on the binding, so the listener is set only when the layout
        // includes the preview.
        binding.articlePreview?.root?.setOnClickListener {
            viewModel.inputs.onUIEvent(ConversationUIEvent.OnArticleHeaderClicked)
        }
        // Shared by both community question layouts: it reports the click to the view model, then
        // opens the add-comment flow.
        val communityQuestionListener: (View) -> Unit = {
            viewModel.inputs.onUIEvent(ConversationUIEvent.OnCommunityQuestionsClicked)
            showCommentSay()
        }

        binding.communityQuestionRegular.root.setOnClickListener(communityQuestionListener)
        binding.communityQuestionCompact.root.setOnClickListener(communityQuestionListener)
        // Only the text view of the configured question style is customized; None, and any other
        // style, customizes nothing.
        when (conversationOptions.conversationStyle.communityQuestionsStyle) {
            OWCommunityQuestionsStyle.Regular ->
                customizeView(binding.communityQuestionRegular.landazoCoreCommunityQuestion, CustomizableViewType.COMMUNITY_QUESTION_TEXT_VIEW)
            OWCommunityQuestionsStyle.Compact ->
                customizeView(binding.communityQuestionCompact.landazoCoreCommunityQuestion, CustomizableViewType.COMMUNITY_QUESTION_TEXT_VIEW)
            else -> {
                //no-op
            }
        }
        // Each customizeView call sends the view and its type to the view model, which applies the
        // customization.
        customizeView(binding.clEmptyConversation.tvEmptyMessage, CustomizableViewType.EMPTY_STATE_READ_ONLY_TEXT_VIEW)
        customizeView(binding.clEmptyEndedConversation.tvEmptyMessage, CustomizableViewType.EMPTY_STATE_READ_ONLY_TEXT_VIEW)
        customizeView(binding.clEmptyEndedConversation.tvEmptyMessage, CustomizableViewType.EMPTY_STATE_READ_ONLY_TEXT_VIEW)
        customizeView(binding.landazoCoreLayoutAddComment.root, CustomizableViewType.CONVERSATION_FOOTER_VIEW)
        customizeView(binding.landazoCoreAuthPrompt.tvAuthTitle, CustomizableViewType.LOGIN_PROMPT_TEXT_VIEW)
        customizeView(binding.landazoCoreReadOnlyDisclaimer.landazoCoreTextview, CustomizableViewType.READ_ONLY_TEXT_VIEW)
        customizeView(binding.landazoCoreLayoutAddComment.landazoCoreTextWriteComment, CustomizableViewType.SAY_CONTROL_IN_CONVERSATION_TEXT_VIEW)
        customizeView(binding.includeConvToolbar.toolbarTitle, CustomizableViewType.NAVIGATION_TITLE_TEXT_VIEW)
        customizeView(binding.includeConvToolbar.ivBack, CustomizableViewType.NAVIGATION_BACK_IMAGE_VIEW)
        customizeView(binding.includeConvToolbar.toolbar, CustomizableViewType.NAVIGATION_TOOLBAR_VIEW)

        // apply theme customizations
        val customizedTheme = owManager.getCustomizedTheme() ?: return
        // When getCustomizedTheme returns null, the early return above skips every color below and
        // also the final applyBrandColor call.
        customizedTheme.applyPrimarySeparatorColor(isDarkMode,
            binding.landazoCoreTopSeparator,
            binding.articlePreview?.topDivider,
            binding.articlePreview?.bottomDivider,
            binding.communityQuestionCompact.compactCommunityQuestionDivider,
            binding.communityQuestionRegular.regularCommunityQuestionDivider)

        customizedTheme.applySecondarySeparatorColor(isDarkMode, binding.layoutConversationInfo.details.landazoCoreConversationInfoVerticalSeparator)
        customizedTheme.applyTertiarySeparatorColor(isDarkMode, binding.landazoCoreBottomSeparator)

        customizedTheme.applySecondaryTextColor(isDarkMode,
            binding.communityQuestionRegular.landazoCoreCommunityQuestion,
            binding.communityQuestionCompact.landazoCoreCommunityQuestion,
            binding.landazoCoreReadOnlyDisclaimer.landazoCoreTextview,
            binding.clEmptyConversation.tvEmptyMessage,
            binding.clEmptyEndedConversation.tvEmptyMessage,
            binding.clConversationError.tvErrorMessage)

        customizedTheme.applyTertiaryTextColor(isDarkMode,
            binding.articlePreview?.tvArticle,
            binding.articlePreview?.tvSpotName,
            binding.layoutConversationInfo.details.tvCommentsCount,
            binding.layoutConversationInfo.details.landazoCoreOnlineViewingUsers.textViewOnlineUsers,
            binding.layoutConversationInfo.sorting.tvSortBy,
            binding.communityGuidelinesRegular.landazoCoreCommunityGuidelinesText,
            binding.communityGuidelinesCompact.landazoCoreCommunityGuidelinesText)

        customizedTheme.applyTertiaryHintTextColor(isDarkMode, binding.landazoCoreLayoutAddComment.landazoCoreTextWriteComment)
        customizedTheme.applyPrimaryBgColor(isDarkMode, binding.clConvRoot)
        customizedTheme.applyPrimaryBgTintColor(isDarkMode, binding.llRealtimeLayout)
        customizedTheme.applySecondaryBgTintColor(isDarkMode, binding.landazoCoreLayoutAddComment.landazoCoreTextWriteComment)

        // The spinner popup takes the secondary background only when the theme defines it and the
        // drawable resource loads as a GradientDrawable; otherwise the popup keeps its default
        // background.
        customizedTheme.secondaryBackgroundColor?.getColor(isDarkMode)?.let { color ->
            val spinnerPopupDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.landazo_core_bg_popup)
            if (spinnerPopupDrawable is GradientDrawable) {
                spinnerPopupDrawable.setColor(color)
                binding.layoutConversationInfo.sorting.spSorting.setPopupBackgroundDrawable(spinnerPopupDrawable)
            }
        }

        // Sets the pull-to-refresh spinner to the loader color, when the theme has one.
        customizedTheme.loaderColor?.getColor(isDarkMode)?.let {
            binding.srConversation.setColorSchemeColors(it)
        }
        customizedTheme.applyPrimaryStrokeColor(requireContext(), isDarkMode, binding.landazoCoreLayoutAddComment.landazoCoreTextWriteComment)

        binding.llRealtimeLayout.setupCustomThemeColors(isDarkMode, customizedTheme)
        // Called without an argument, so it applies the theme's brand color, or does nothing if
        // there is none.
        applyBrandColor()
    }

    /**
     * Sends the activity and the screen arguments with the event so the view model can start the
     * add-comment screen.
     */
    private fun showCommentSay() {
        viewModel.inputs.onUIEvent(ConversationUIEvent.RedirectToAddComment(requireActivity(), args))
    }

    /**
     * Registers an always-enabled callback scoped to the given owner, so it is dropped with that
     * owner's lifecycle.
     */
    private fun OnBackPressedDispatcher.addOnBackPressedListener(owner: LifecycleOwner) {
        addCallback(
            owner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            },
        )
    }

    /**
     * Reads the dark mode flag before any view is built, so init and applyBrandColor see it; it
     * also starts loading the ad configuration for this post.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isDarkMode = owManager.getTheme().isDarkModeEnabled(requireContext())

        // When no article or no url is set, orEmpty passes an empty string instead of null.
        advertisementManager.loadConfiguration(args.postId, conversationOptions.article?.url.orEmpty())
    }

    /**
     * Mirrors onResume: the view model gets OnPause and the root's layout listeners registered
     * there are removed.
     */
    override fun onPause() {
        super.onPause()
        viewModel.inputs.onUIEvent(ConversationUIEvent.OnPause)
        binding.clConvRoot.unregisterListeners()
    }

    override fun onResume() {
        super.onResume()
        // Reports whether the root is shown at this moment; later visibility changes come through
        // the listener registered next.
        viewModel.inputs.onUIEvent(ConversationUIEvent.OnResume(binding.clConvRoot.isViewShown))
        registerConversationLayoutListeners()
    }

    private fun registerConversationLayoutListeners() {
        // Each visibility change of the root, including the first appearance, goes to the view
        // model, which starts or stops the viewable-time reading.
        binding.clConvRoot.setLayoutVisibilityListener(viewLifecycleOwner, VisibilityChangeHandler(this))
    }

    /**
     * Handles the first initialization result only; observeOnce stops after one delivery.
     */
    private fun observeOnInitializationCompleted() {
        viewModel.outputs.onInitializationCompletedLiveData.observeOnce(
            lifecycleScope,
            lifecycleScope.coroutineContext,
            InitializationCompletedHandler(this),
        )
    }

    /**
     * Builds the adapter with the current theme, the customized theme, the options and callback
     * objects bound to this fragment. It then registers a data observer and gives the adapter an
     * empty FrameLayout as its ad container. conversationAdapter is assigned last, so it is set
     * only once fully configured.
     */
    internal fun initAdapter(context: Context) {
        val adapter =
            ConversationAdapter(
                owManager.theme,
                owManager.getCustomizedTheme(),
                onItemActionListener = CommentActionListener(this, context),
                conversationOptions = conversationOptions,
                onAddListFinished = ScrollToTopAction(this),
                getCommentLabelConfig = CommentLabelConfigProvider(this),
                getTranslationTextOverrides = TranslationTextOverridesProvider(this),
                onCloseFullConversationAd = FullConvAdClosedSetter(this),
                getCommentStyle = CommentStyleProvider(this),
                getDisableOnlineDotIndicator = DisableOnlineDotIndicatorProvider(this),
                darkColor = owManager.getTheme().darkColor,
            )

        adapter.registerAdapterDataObserver(ConversationAdapterDataObserver(this, adapter))

        // setupBannerAdsView later loads the banner into this container; without it no banner is
        // requested.
        adapter.adView = FrameLayout(context)
        conversationAdapter = adapter
    }

    /**
     * Subscribes every view model, ad manager and filter tab output to its view update. The flows
     * started here are launched in viewLifecycleOwner.lifecycleScope, so they stop with the view.
     */
    internal fun observeLiveData(
        activity: Activity,
        binding: LandazoCoreConversationBinding,
    ) {
        // The user, login and error outputs go to their handlers here; the extract data fills the
        // article header.
        viewModel.outputs.userLiveData.observe(UserAvatarObserver(binding, activity, this))
        viewModel.outputs.observeLoginLiveData(this)
        viewModel.outputs.observeErrorHandling(this)
        viewModel.outputs.extractLiveData.observe(ExtractDataObserver(this, activity, binding))

        // Each new emission from either initialization or guidelines sets the community
        // guidelines again, with the brand color of the latest initialization.
        collectLatestCombinedFlow(
            viewModel.outputs.onInitializationCompletedLiveData.asFlow(),
            viewModel.outputs.communityGuidelinesLiveData.asFlow(),
            { initialized, guidelines -> Pair(initialized, guidelines) },
        ) { (initialized, guidelines) -> setCommunityGuidelines(guidelines, initialized.configBrandColor) }

        // Community question text goes to its handler.
        viewModel.outputs.communityQuestionLiveData.observe(CommunityQuestionHandler(this))
        // The read-only disclaimer follows isReadOnly before the read-only handler runs with the
        // same state.
        viewModel.outputs.readOnlyLiveData.observe {
            binding.landazoCoreReadOnlyDisclaimer.landazoCoreReadOnlyDisclaimerView.visibility =
                if (it.isReadOnly) View.VISIBLE else View.GONE
            ReadOnlyHandler(binding, this).invoke(it)
        }
        viewModel.outputs.conversationCountsLiveData.observe {
            // Missing counts are shown as 0 comments.
            CommentsCountHandler(binding, this, activity).invoke(it ?: 0)
        }
        // The online count comes with each realtime update.
        viewLifecycleOwner.lifecycleScope.launch(block = RealtimeDataCollector(this, binding, activity))
        // Share link events open the share menu for the activity.
        viewModel.outputs.shareLinkLiveData.observe(SharedMenuHandler(activity))
        // A null paging event is ignored; others are applied to viewController, which changes the
        // flipper, loaders or refresh state.
        viewModel.outputs.observePagingEvents(this) { pagingEvent ->
            pagingEvent?.handleEvent(viewController)
        }
        // A null position is ignored; otherwise it becomes pendingScrollPosition and is scrolled
        // to at once.
        viewModel.outputs.observeListScrolling(this) { position ->
            pendingScrollPosition = position ?: return@observeListScrolling
            scrollToPendingPosition(this.binding)
        }

        // The output carries a pair of the available options and the selected one; setupSorting
        // hides the sorting view if either is missing.
        viewModel.outputs.sortOptionsToSelectedOptionLiveData.observe(viewLifecycleOwner) { (sortingList, sortOption) ->
            setupSorting(binding, sortingList, sortOption)
        }

        // Toggles extra bottom padding on the list according to the view state, through
        // addBottomPadding and removeBottomPadding.
        viewModel.outputs.extraPaddingViewStateLiveData.observe(BottomPaddingToggle(this, binding))

        viewModel.outputs.showLoaderLiveData.observe { event ->
            // Each loader request shows the refresh progress once.
            event.contentIfNotHandled?.let { viewController.showRefreshProgress(true) }
        }

        // A null state is skipped, and so is any state that arrives while liveIndicatorController
        // is still null.
        viewModel.outputs.liveIndicatorTypeLiveData.observe { indicatorState ->
            indicatorState?.let { liveIndicatorController?.setViewState(it) }
        }

        // The availability is handed to the live indicator controller only when it is not null.
        viewModel.outputs.realTimeAvailability.observe {
            it?.let { liveIndicatorController?.availability = it }
        }

        // The menu opens only when the event has not been handled yet.
        viewModel.outputs.commentsMenuLiveData.observe(CommentMenuObserver(this, activity))
        // The dialog opens only when the event has not been handled yet.
        viewModel.outputs.showDialog.observe { event ->
            event?.let(ConversationDialogObserver(activity, this))
        }

        // Login prompt visibility, full banner requests, the online dot setting, the loaded ad
        // configuration and the login status each go to their own observer.
        viewModel.outputs.shouldDisplayLoginPromptLiveData.observe(AuthPromptVisibilityObserver(binding, this, activity))
        viewModel.outputs.showFullBannerLiveData.observe(BannerAdsObserver(this, activity))

        viewModel.outputs.disableOnlineDotIndicatorLiveData.observe(AvatarOnlineIndicatorObserver(binding))
        advertisementManager.adConfigLoadedLiveData.observe(BannerAdsSetupObserver(this))
        viewModel.outputs.loginStatusLiveData.observe(LoginStatusObserver(this))
        // Clicks on a tab go to the filter tabs view model; the tab it selects reloads the
        // conversation, and the tabs it loads go to this view model.
        viewLifecycleOwner.lifecycleScope.launch(block = ClickOnFilterTabFlowCollector(this))
        // Both filter tab flows are collected with collectLatest, so a newer emission cancels the
        // handling of an older one.
        collectLatestLifecycleFlow(conversationFilterTabsVM.outputs.onFilterTabClickedSharedState, FilterTabSelectedCollector(this))
        collectLatestLifecycleFlow(conversationFilterTabsVM.outputs.filterTabsListState, ConversationFilterTabsObserver(this))

        // Starts collecting comments in the view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch(block = CommentsObservation(this))
    }

    /**
     * Handles new comments received by:
     * 1. Adding the full conversation ad marker at the start
     * 2. Updating the adapter with new comments
     * 3. Showing the comments list
     * @param comments The list of new comments to display
     */
    internal fun onNewCommentsReceived(comments: List<Comment>) {
        // Initialize with the ad marker that will be displayed at the top of the list
        val updatedComments = listOf(Comment.FULL_CONV_AD_MARKER)
        // Update the comments adapter with the new data
        conversationAdapter.updateCommentsData(updatedComments + comments, adMarkerEnabled)
        // Show the comments list and footer UI elements
        showCommentsList(comments)
    }

    /**
     * Shows the comments list and footer UI elements when comments are received
     * @param comments The list of comments received
     */
    private fun showCommentsList(comments: List<Comment>) {
        // The list passed in here leaves out the ad marker that onNewCommentsReceived adds, so a
        // result with no comments counts as empty even though the adapter holds the marker.
        binding
            .run {
                // An empty result leaves the flipper and footer unchanged; the empty state is
                // shown through the paging controller's showEmptyView.
                if (comments.isEmpty()) return@run
                listFlipper.displayedChild = 0 // Show the RecyclerView
                landazoCoreFooter.visibility = View.VISIBLE // Show footer view
            }
    }

    /**
     * Fills the article header from the extracted data when the header setting is on and the
     * device is in portrait; otherwise it hides the header. For example, with the setting on but
     * in landscape, shouldThumbnailDisplayed is false and the root is GONE.
     */
    internal fun updateExtractData(
        context: Context,
        binding: LandazoCoreConversationBinding,
        extractData: ExtractData,
    ) {
        // Does nothing when the layout has no article preview.
        binding.articlePreview?.run {
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

            // A missing articleSettings or additionalSettings makes the comparison with true fail,
            // which hides the header.
            val shouldThumbnailDisplayed =
                conversationOptions.articleSettings
                    ?.additionalSettings
                    ?.shouldDisplayArticleHeader() == true && !isLandscape

            if (shouldThumbnailDisplayed) {
                context.showArticleImage(extractData.thumbnailUrl, ivArticle)
                tvArticle.text = extractData.title
                root.visibility = View.VISIBLE
            } else {
                root.visibility = View.GONE
            }
        }
    }

    /**
     * Shows flipper child 2 for a read-only conversation and child 1 otherwise; a null read-only
     * value counts as not read-only. The footer is shown in both cases.
     */
    private fun showEmptyState(binding: LandazoCoreConversationBinding) {
        if (viewModel.outputs.readOnlyLiveData.value?.isReadOnly == true) {
            binding.listFlipper.displayedChild = 2
        } else {
            binding.listFlipper.displayedChild = 1
        }
        binding.landazoCoreFooter.visibility = View.VISIBLE // Show footer view
    }

    /**
     * Switches to flipper child 3 and hides the footer and the community question and guidelines
     * views for the configured styles. It re-enables retry and picks the message: NETWORK_ERROR
     * gets the connectivity text and any other type gets the generic load failure text.
     */
    private fun showErrorState(
        binding: LandazoCoreConversationBinding,
        type: ConversationErrorType,
    ) {
        binding.listFlipper.displayedChild = 3
        binding.landazoCoreFooter.visibility = View.GONE // Hide footer view

        when (conversationOptions.conversationStyle.communityQuestionsStyle) {
            OWCommunityQuestionsStyle.Regular -> binding.communityQuestionRegular.setVisible(false)
            OWCommunityQuestionsStyle.Compact -> binding.communityQuestionCompact.setVisible(false)
            else -> {
                //no-op
            }
        }

        when (conversationOptions.conversationStyle.communityGuidelinesStyle) {
            OWCommunityGuidelinesStyle.Regular -> binding.communityGuidelinesRegular.setVisible(false)
            OWCommunityGuidelinesStyle.Compact -> binding.communityGuidelinesCompact.setVisible(false)
            else -> {
                //no-op
            }
        }

        binding.clConversationError.btnRetry.isEnabled = true
        binding.clConversationError.tvErrorMessage.setText(
            if (type == ConversationErrorType.NETWORK_ERROR) {
                R.string.landazo_core_error_connectivity
            } else {
                R.string.landazo_core_unable_load_conversation
            },
        )
    }

    /**
     * Adds 48 dp of bottom padding and lets items draw into it. If the last item was visible, the
     * list scrolls to it so it stays on screen. For example, with 10 items listItemCount is 9, and
     * a last visible position of 9 scrolls to 9. With no items the count becomes 0, and
     * NO_POSITION (-1) never matches.
     */
    internal fun addBottomPadding(binding: LandazoCoreConversationBinding) {
        with(binding.landazoCoreList) {
            updatePadding(bottom = 48.toPx(context))
            clipToPadding = false
            refreshDrawableState()
            val lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // coerceAtLeast keeps the index at 0 when the adapter is empty or absent, instead of
            // -1.
            val listItemCount = ((adapter?.itemCount ?: 0) - 1).coerceAtLeast(0)
            if (lastVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem == listItemCount) {
                scrollToPosition(listItemCount)
            }
        }
        // The last comment shows its bottom separator while the padding is in place;
        // removeBottomPadding turns it off again.
        conversationAdapter.showBottomSeparatorForLastComment(true)
    }

    /**
     * Undoes addBottomPadding: no padding, clipping restored and the last comment's separator
     * hidden.
     */
    internal fun removeBottomPadding(binding: LandazoCoreConversationBinding) {
        with(binding.landazoCoreList) {
            updatePadding(bottom = 0)
            clipToPadding = true
            refreshDrawableState()
        }
        conversationAdapter.showBottomSeparatorForLastComment(false)
    }

    /**
     * Takes the pending position and clears it before scrolling, so a later call does not repeat
     * the same scroll. Position 0 is scrolled to smoothly. Any other position jumps straight there
     * with its top aligned to the list's top.
     */
    internal fun scrollToPendingPosition(binding: LandazoCoreConversationBinding) {
        with(binding.landazoCoreList) {
            val position = pendingScrollPosition
            pendingScrollPosition = -1
            // Attached for this scroll only; the listener removes itself when scrolling goes idle.
            addOnScrollListener(scrollListener)

            if (position != 0) {
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            } else {
                smoothScrollToPosition(position)
            }
        }
    }

    /**
     * One-shot listener added by scrollToPendingPosition; it detaches on the first idle state, so
     * each scroll request attaches it anew.
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                // once scrolling settles, compensate for the app bar offset
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this)
                    if (appBarVerticalOffset > 0) {
                        recyclerView.scrollBy(0, appBarVerticalOffset)
                    }
                }
            }
        }

    /**
     * Stores the closed-ad flag so onViewCreated can restore it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_FULL_CONV_AD_CLOSED, fullConvAdClosed)
        super.onSaveInstanceState(outState)
    }

    /**
     * Restores the closed-ad flag before anything reads it, subscribes once to initialization
     * completion, then sets up the filter tabs: the view model first, then the arguments for this
     * post with the preselected tab.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.run {
            fullConvAdClosed = getBoolean(KEY_FULL_CONV_AD_CLOSED, false)
        }

        observeOnInitializationCompleted()

        with(binding.landazoCoreFilterTabs) {
            initViewModel(conversationFilterTabsVM)
            initArgs(
                FilterTabsView.Arguments(
                    postId = args.postId,
                    conversationOptions = conversationOptions,
                    filterTabs = args.filterTabs,
                    selectedTab = args.selectedFilterTab,
                    selectTabOnClick = true,
                ),
            )
        }
    }

    /**
     * Picks the guidelines layout for the configured style; None gives null, so nothing below
     * runs. With custom spacing, belowCommunityGuidelines sets equal top and bottom margins.
     * Non-empty text makes the view visible and passes the HTML to the view model with a color.
     * Null or empty text hides it.
     */
    internal fun setCommunityGuidelines(
        text: String?,
        userBadgeColorDefault: Int?,
    ) {
        val binding =
            when (conversationOptions.conversationStyle.communityGuidelinesStyle) {
                OWCommunityGuidelinesStyle.Regular -> this.binding.communityGuidelinesRegular
                OWCommunityGuidelinesStyle.Compact -> this.binding.communityGuidelinesCompact
                OWCommunityGuidelinesStyle.None -> null
            }

        val style = conversationOptions.conversationStyle.spacing
        if (style is OWConversationSpacing.Custom) {
            binding?.root?.let { guidelinesView ->
                val margin = style.belowCommunityGuidelines.toPx(requireContext())
                guidelinesView.updateMargins(top = margin, bottom = margin)
            }
        }

        binding?.apply {
            if (!text.isNullOrEmpty()) {
                root.visibility = View.VISIBLE
                // The customized theme's brand color wins; userBadgeColorDefault is used only when
                // the theme defines none.
                val color =
                    owManager.getCustomizedTheme().brandColor?.getColor(isDarkMode)
                        ?: userBadgeColorDefault
                viewModel.inputs.setupCommunityGuidelinesView(
                    context = requireContext(),
                    isDarkMode = owManager.getTheme().isDarkModeEnabled(requireContext()),
                    communityGuidelinesTextView =
                        when (conversationOptions.conversationStyle.communityGuidelinesStyle) {
                            OWCommunityGuidelinesStyle.Regular, OWCommunityGuidelinesStyle.None ->
                                this@ConversationFragment.binding.communityGuidelinesRegular.landazoCoreCommunityGuidelinesText
                            OWCommunityGuidelinesStyle.Compact ->
                                this@ConversationFragment.binding.communityGuidelinesCompact.landazoCoreCommunityGuidelinesText
                        },
                    htmlString = text,
                    isCompact = conversationOptions.conversationStyle.communityGuidelinesStyle == OWCommunityGuidelinesStyle.Compact,
                    brandColor = color,
                )
            } else {
                root.visibility = View.GONE
            }
        }
    }

    /**
     * Like setCommunityGuidelines, but for the question layout of the configured style. Custom
     * spacing sets the top and bottom padding from belowCommunityGuidelines and keeps the left and
     * right padding. Non-empty text is shown as plain text; null or empty text hides the view.
     */
    internal fun setCommunityQuestion(text: String?) {
        val style = conversationOptions.conversationStyle.spacing
        val binding =
            when (conversationOptions.conversationStyle.communityQuestionsStyle) {
                OWCommunityQuestionsStyle.Regular -> this.binding.communityQuestionRegular
                OWCommunityQuestionsStyle.Compact -> this.binding.communityQuestionCompact
                OWCommunityQuestionsStyle.None -> null
            }

        if (style is OWConversationSpacing.Custom) {
            binding?.root?.let { questionView ->
                val padding = style.belowCommunityGuidelines.toPx(requireContext())
                questionView.setPadding(
                    questionView.paddingLeft,
                    padding,
                    questionView.paddingRight,
                    padding,
                )
            }
        }

        binding?.apply {
            if (!text.isNullOrEmpty()) {
                setVisible(true)
                when (conversationOptions.conversationStyle.communityQuestionsStyle) {
                    OWCommunityQuestionsStyle.Regular, OWCommunityQuestionsStyle.None ->
                        this@ConversationFragment.binding.communityQuestionRegular.landazoCoreCommunityQuestion
                    OWCommunityQuestionsStyle.Compact ->
                        this@ConversationFragment.binding.communityQuestionCompact.landazoCoreCommunityQuestion
                }.text = text
            } else {
                setVisible(false)
            }
        }
    }

    /**
     * A null name clears the text; nothing happens when the layout has no article preview.
     */
    internal fun setupSpotName(spotName: String?) {
        binding.articlePreview?.tvSpotName?.text = spotName
    }

    /**
     * Loads a full-conversation banner into the adapter's ad container, if it exists, and passes
     * function on to the loaded-ad handler. A NoClassDefFoundError, thrown when an ad provider
     * class is missing at runtime, is logged as an error. Any other exception is logged as a
     * warning and not rethrown.
     */
    internal fun setupBannerAdsView(
        context: Context,
        adType: AdProviderType,
        adSizes: Array<SPAdSize>,
        function: () -> Unit,
    ) {
        try {
            conversationAdapter.adView?.let { bannerView ->
                advertisementManager.showBannerAd(
                    activityContext = context,
                    bannerView,
                    provider = adType,
                    bannerSize = adSizes,
                    componentTag = AdTagComponent.FULL_CONV_BANNER,
                    onAdLoaded = BannerAdLoadedHandler(this, function),
                )
            }
        } catch (e: NoClassDefFoundError) {
            OWLogger.e("NoClassDefFoundError: ${e.message}", throwable = e)
        } catch (e: Exception) {
            OWLogger.w("Show ad banner: ${e.message}", throwable = e)
        }
    }

    /**
     * A click on the prompt title sends the login event with the context and the current theme.
     */
    internal fun setupLoginPromptView(
        context: Context,
        binding: LandazoCoreConversationBinding,
    ) {
        binding.landazoCoreAuthPrompt.tvAuthTitle.setOnClickListener {
            viewModel.inputs.onUIEvent(ConversationUIEvent.OnLoginPromptClicked(context, owManager.theme))
        }
    }

    /**
     * The controller is given the fragment lifecycle, the realtime layout and a formatter, and
     * reports clicks on that layout through the upload handler.
     */
    private fun setupAnimationController(context: Context) {
        this.liveIndicatorController =
            LiveIndicatorController(
                this.lifecycle,
                this.binding.llRealtimeLayout,
                FormatHelper(context),
                onViewClicked = AnimationUploadHandler(this),
            )
    }

    /**
     * Pages load as the list scrolls, through a listener bound to this fragment.
     */
    private fun LandazoCoreConversationBinding.setupPagination() {
        landazoCoreList.addOnScrollListener(PaginationScrollListener(this@ConversationFragment))
    }

    /**
     * Shows the sorting control only when the option list is non-empty and a selected option
     * exists; otherwise it hides it. Each call builds a fresh adapter, selects the current option
     * by its index, and attaches the selection listener only after that selection is made.
     */
    internal fun setupSorting(
        binding: LandazoCoreConversationBinding,
        sortingList: List<OWConversationSortOption>?,
        sortOption: OWConversationSortOption?,
    ) {
        if (sortingList?.isNotEmpty() == true && sortOption != null) {
            binding.layoutConversationInfo.sorting.setVisible(true)
            val adapter =
                SortingArrayAdapter(
                    requireContext(),
                    owManager,
                    sortingList,
                    R.layout.landazo_core_spinner_sort,
                    android.R.id.text1,
                    owManager.ui.customizations.sorting.sortOptionText,
                )
            adapter.setDropDownViewResource(R.layout.landazo_core_spinner_sort_item)
            binding.layoutConversationInfo.sorting.spSorting.adapter = adapter
            binding.layoutConversationInfo.sorting.spSorting
                .setSelection(adapter.indexOf(sortOption))
            binding.layoutConversationInfo.sorting.spSorting
                .onItemSelectedListener = SortingItemSelectedListener(adapter, this)
        } else {
            binding.layoutConversationInfo.sorting.setVisible(false)
        }
    }

    /**
     * Chooses a color in this order: the customized theme's brand color, then updatedColor; if
     * neither exists it returns and changes nothing. For example, with no theme brand color and
     * updatedColor = X, X is applied to the adapter, the retry button and the login prompt's text
     * and icon tint.
     */
    fun applyBrandColor(updatedColor: Int? = null) {
        val color =
            owManager
                .getCustomizedTheme()
                .brandColor
                ?.getColor(isDarkMode)
                ?: updatedColor ?: return
        conversationAdapter.setBrandColor(color)

        binding.clConversationError.btnRetry.changeButtonColorDynamically(
            color,
        )

        binding.landazoCoreAuthPrompt.tvAuthTitle.apply {
            setTextColor(color)
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
        }
    }

    /**
     * Hands the comment to the view model; with applyScrollPosition true it also asks the view
     * model to apply the pending scroll position at once.
     */
    internal fun setPendingScrollingComment(
        comment: Comment,
        applyScrollPosition: Boolean = false,
    ) {
        viewModel.inputs.setPendingScrollingComment(comment)
        if (applyScrollPosition) {
            viewModel.inputs.applyPendingScrollingPosition()
        }
    }

    /**
     * Maps paging callbacks to this fragment's views; showEmptyProgress and showErrorMessage do
     * nothing.
     */
    private inner class ViewController : PagingViewController {
        override fun showEmptyError(conversationErrorType: ConversationErrorType) {
            showErrorState(binding, conversationErrorType)
        }

        override fun showEmptyProgress(show: Boolean) {}

        override fun showEmptyView() {
            showEmptyState(binding)
        }

        override fun showErrorMessage(error: Throwable) {}

        /**
         * Next-page loading shows or hides the loader row inside the adapter.
         */
        override fun showPageProgress(show: Boolean) {
            with(conversationAdapter) {
                if (show) showNextPageLoader() else hideNextPageLoader()
            }
        }

        /**
         * Drives the pull-to-refresh spinner, both for the showLoader output and for the end of a
         * refresh.
         */
        override fun showRefreshProgress(show: Boolean) {
            binding.srConversation.isRefreshing = show
        }
    }

    /**
     * Reads dark mode from the theme on every call, not from the isDarkMode field, and sends the
     * view, its type and that flag to the view model.
     */
    private fun customizeView(
        view: View,
        type: CustomizableViewType,
    ) {
        val isDarkModeEnabled = owManager.getTheme().isDarkModeEnabled(requireContext())
        viewModel.inputs.onUIEvent(
            ConversationUIEvent.CustomizeView(view, type, isDarkModeEnabled),
        )
    }

    companion object {
        /**
         * Bundle key for fullConvAdClosed in the saved instance state.
         */
        private const val KEY_FULL_CONV_AD_CLOSED = "full_conv_ad_closed"
    }
}
