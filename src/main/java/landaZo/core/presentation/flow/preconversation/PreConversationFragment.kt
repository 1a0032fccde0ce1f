/*
 * Renders a pre-conversation widget in one of two layouts, chosen by
 * conversationOptions.preConversationStyle: a Compact card that shows a single comment or a status
 * panel, or a regular layout with a comment list, filter tabs, guidelines, questions, a login
 * prompt, and banner and web ads. User actions go to the view model as PreConversationUIEvent
 * values through viewModel.inputs.onUIEvent, and the view model's LiveData and flows, observed
 * from onViewCreated, decide what is shown. Most handlers branch on the Compact style before
 * touching bindingCompact or bindingRegular. onCreate loads the ad configuration and builds the
 * adapter, onViewCreated wires listeners and observers, onResume and onPause switch the visibility
 * listeners and banner setup, and onDestroyView releases the adapter, the JavaScript bridge and
 * the ad resources.
 */
package landaZo.core.presentation.flow.preconversation

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.model.settings.conversation.style.OWCommunityGuidelinesStyle
import landaZo.common.api.model.settings.conversation.style.OWCommunityQuestionsStyle
import landaZo.common.api.model.settings.preconversation.style.OWPreConversationStyle
import landaZo.common.internal.ads.SPAdSize
import landaZo.core.ConversationOptions
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.databinding.LandazoCoreAvatarBinding
import landaZo.core.databinding.LandazoCoreFragmentPreconversationBinding
import landaZo.core.databinding.LandazoCorePreconversationCompactBinding
import landaZo.core.databinding.LandazoCorePreconversationRegularBinding
import landaZo.core.di.CoreComponent
import landaZo.core.domain.appenum.AdProviderType
import landaZo.core.domain.appenum.CommentType
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.model.AdTagComponent
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Content
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.AdsWebViewData
import landaZo.core.presentation.flow.ads.AdvertisementManager
import landaZo.core.presentation.flow.conversation.adapters.ConversationAdapter
import landaZo.core.sample.ui.BaseArgs
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.text.style.underline
import landaZo.core.utils.*
import landaZo.core.utils.general.setLayoutVisibilityListener
import landaZo.core.utils.logger.OWLogger
import landaZo.core.view.*
import landaZo.core.view.filtertabs.FilterTabsVM
import landaZo.core.view.filtertabs.FilterTabsView

internal class PreConversationFragment :
    BaseFragment<LandazoCoreFragmentPreconversationBinding, PreConversationVM,
        PreConversationVMContract, PreConversationFragment.PreConversationArguments>() {

    /**
     * Read once in onCreate and passed to every theme-color call below. customizeView instead asks
     * the theme again on each call.
     */
    private var isDarkMode: Boolean = false
    /**
     * Set only by setupAnimationController on the regular path, so in the Compact style it stays
     * null and the ?. calls on it do nothing.
     */
    internal var liveIndicatorController: LiveIndicatorController? = null
    internal var conversationAdapter: ConversationAdapter? = null
    /**
     * Holds the last web ad view created by setupWebViewAds, so onDestroyView can remove the
     * JavaScript interface registered on it.
     */
    internal var webView: WebView? = null

    override fun getViewBinding(owInflater: LayoutInflater) =
        LandazoCoreFragmentPreconversationBinding.inflate(owInflater)

    /**
     * Used in onCreate, where loadConfiguration is called, so injection through inject() has to
     * happen before that point.
     */
    @Inject
    lateinit var advertisementManager: AdvertisementManager

    /**
     * Loads the comment author's avatar and shows the online dot when the author is online or is
     * the logged-in user. For example, an author with online = false whose id equals the logged-in
     * user's id still gets the dot, unless disableOnlineDotIndicator is set.
     */
    private fun updateAvatarOnlineIndicator(
        binding: LandazoCoreAvatarBinding,
        comment: Comment
    ) {
        val landaZoCoreIndicator = binding.avatarOnlineIndicator
        val ctx = landaZoCoreIndicator.context

        ctx.showAvatarImage(comment.commentUser?.imageId, binding.avatarImage)
        // The as? cast gives null when userLiveData holds no User, so only the online flag can
        // enable the dot.
        val logedInUser = viewModel.outputs.userLiveData.value as? User
        if (comment.commentUser?.online == true ||
            logedInUser?.id == comment.commentUser?.id
        ) {
            if (viewModel.outputs.disableOnlineDotIndicator) {
                landaZoCoreIndicator.visibility = View.GONE
            } else {
                landaZoCoreIndicator.visibility = View.VISIBLE
            }
        } else {
            landaZoCoreIndicator.visibility = View.GONE
        }
    }

    /**
     * Prefers text over the image. The image content's own text is used when it is non-empty,
     * otherwise the text content's text. For example, an image text of "" and a text content of
     * "hi" renders "hi" through showTextContent. Only when both are missing or empty is the image
     * panel shown.
     */
    private fun showImageComment(binding: LandazoCorePreconversationCompactBinding, comment: Comment) {
        val imageContent: Content? = comment.content.firstOrNull { it.type == ContentType.IMAGE }
        val textContent: Content? = comment.content.firstOrNull { it.type == ContentType.TEXT }

        val text = imageContent?.text?.takeIf { it.isNotEmpty() } ?: textContent?.text
        if (!text.isNullOrEmpty()) {
            showTextContent(binding, comment, text)
            return
        }
        // landazoCoreItemBody switches panels by index. Across this class, 0 is the empty state, 1
        // is read-only, 2 is a text comment, 3 is an image comment and 4 is the error panel.
        binding.landazoCoreItemBody.displayedChild = 3

        updateAvatarOnlineIndicator(binding.landazoCoreItemImage.avatar, comment)
        // The card is clickable only when the image content has an image id. Otherwise any
        // listener from a previous comment is cleared.
        if (!imageContent?.imageId.isNullOrEmpty()) {
            binding.preConversationContainer.setOnClickListener(CompactContainerClickListener(this, comment))
        } else {
            binding.preConversationContainer.setOnClickListener(null)
        }
    }

    /**
     * Puts the first TEXT content into the text panel. showTextContent sets the same panel and
     * avatar again, and it also decides visibility and the click listener.
     */
    private fun showTextComment(binding: LandazoCorePreconversationCompactBinding, comment: Comment) {
        binding.landazoCoreItemBody.displayedChild = 2

        updateAvatarOnlineIndicator(binding.landazoCoreItemText.avatar, comment)

        val textContent: Content? = comment.content.firstOrNull { it.type == ContentType.TEXT }
        showTextContent(binding, comment, textContent?.text)
    }

    /**
     * Shows the title of the first PREVIEW_LINK content. Tapping the title opens the link with an
     * ACTION_VIEW intent, and tapping the card opens the comment. When there is no link content,
     * or its text is empty, the text view is hidden and the card becomes unclickable.
     */
    private fun showLinkPreviewComment(binding: LandazoCorePreconversationCompactBinding, comment: Comment) {
        val context = binding.root.context
        binding.landazoCoreItemBody.displayedChild = 2
        val textView = binding.landazoCoreItemText.landazoCoreTextview
        val linkContent: Content? = comment.content.firstOrNull { it.type == ContentType.PREVIEW_LINK }
        val link = linkContent?.text
        if (linkContent != null && !link.isNullOrEmpty()) {
            textView.visibility = View.VISIBLE
            textView.text = linkContent.title
            textView.setOnClickListener {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
            binding.preConversationContainer.setOnClickListener(CommentClickListener(this, comment))
            return
        }
        textView.visibility = View.GONE
        binding.preConversationContainer.setOnClickListener(null)
    }

    /**
     * Shared renderer for text comments, also reached from showImageComment. Null or empty text
     * hides the text view and clears the card listener, so an empty comment cannot be opened.
     */
    private fun showTextContent(binding: LandazoCorePreconversationCompactBinding, comment: Comment, text: String?) {
        binding.landazoCoreItemBody.displayedChild = 2

        updateAvatarOnlineIndicator(binding.landazoCoreItemText.avatar, comment)

        with(binding.landazoCoreItemText.landazoCoreTextview) {
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
                binding.preConversationContainer.setOnClickListener(null)
            } else {
                visibility = View.VISIBLE
                this.text = text
                // Inside with(textView), plain this refers to the text view, so the fragment has
                // to be named explicitly for the listener.
                binding.preConversationContainer.setOnClickListener(CommentClickListener(this@PreConversationFragment, comment))
            }
        }
    }

    /**
     * Shown as the initial Compact placeholder and for an empty, writable conversation. The count
     * is hidden, and tapping the card sends OnShowMoreBtnClicked to open the full conversation.
     */
    private fun showEmptyState(binding: LandazoCorePreconversationCompactBinding) {
        binding.landazoCoreItemHeaderCompact.landazoCoreTextCommentsCount.visibility = View.GONE
        binding.landazoCoreItemBody.displayedChild = 0
        binding.preConversationContainer.setOnClickListener {
            viewModel.inputs.onUIEvent(PreConversationUIEvent.OnShowMoreBtnClicked(requireContext()))
        }
        customizeView(
            binding.landazoCoreItemEmpty.landazoCoreTextview,
            CustomizableViewType.EMPTY_STATE_READ_ONLY_TEXT_VIEW
        )
    }

    /**
     * Used for a read-only conversation with no comments. It hides the counter and the arrow,
     * keeps the online viewers visible and switches the body to panel 1.
     */
    private fun showReadOnlyState(binding: LandazoCorePreconversationCompactBinding) {
        binding.landazoCoreItemHeaderCompact.landazoCoreTextCommentsCount.visibility = View.GONE
        binding.landazoCoreItemHeaderCompact.landazoCoreOnlineViewingUsers.setVisible(true)
        binding.landazoCoreItemHeaderCompact.landazoCoreArrow.visibility = View.GONE
        customizeView(
            binding.landazoCoreItemHeaderCompact.landazoCoreTextView,
            CustomizableViewType.PRE_CONVERSATION_HEADER_TEXT_VIEW
        )
        binding.landazoCoreItemBody.displayedChild = 1
        customizeView(
            binding.landazoCoreItemEnded.landazoCoreTextview,
            CustomizableViewType.READ_ONLY_TEXT_VIEW
        )
    }

    /**
     * Styling is not done here. The view, its type and the dark-mode flag, fetched fresh from the
     * theme, are handed to the view model as a CustomizeView event.
     */
    internal fun customizeView(view: View, type: CustomizableViewType) {
        val isDarkModeEnabled = owManager.theme.isDarkModeEnabled(requireContext())
        viewModel.inputs.onUIEvent(PreConversationUIEvent.CustomizeView(view, type, isDarkModeEnabled))
    }

    /**
     * Created lazily through the base fragment's viewModelFactory. observeRegularLiveData touches
     * it for every non-Compact style, including CtaButtonOnly, which shows no tabs.
     */
    private val filterTabsVM by viewModels<FilterTabsVM> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isDarkMode = owManager.theme.isDarkModeEnabled(requireContext())
        // A missing article URL is passed as an empty string, not null.
        advertisementManager.loadConfiguration(args.postId, args.conversationOptions.article?.url.orEmpty())

        // In the Compact style the method returns here, so no adapter is built and every
        // conversationAdapter?. call later does nothing.
        if (args.conversationOptions.preConversationStyle is OWPreConversationStyle.Compact) {
            return
        }

        initAdapter()
    }

    /**
     * The adapter gets lambdas rather than values for labels, translations, comment style and the
     * online-dot flag, so each call reads the view model's current state. Comment actions come
     * back through handleCommentAction.
     */
    private fun initAdapter() {
        val theme = owManager.theme
        val customizedTheme = owManager.customizedTheme

        conversationAdapter = ConversationAdapter(
            theme,
            customizedTheme,
            ::handleCommentAction,
            args.conversationOptions,
            { },
            { commentLabels -> viewModel.outputs.getCommentLabelConfigForCommentLabels(commentLabels) },
            { viewModel.outputs.translationTextOverrides },
            { },
            { viewModel.outputs.commentStyle },
            { viewModel.outputs.disableOnlineDotIndicator },
            owManager.theme.darkColor
        )
    }

    override fun onDestroyView() {
        // The adapter is recreated only for the non-Compact styles, so in the Compact style it
        // stays null and every conversationAdapter?. call is a no-op.
        conversationAdapter = null
        // The name has to match the one used in addJavascriptInterface in setupWebViewAds, or the
        // bridge stays registered on the old WebView.
        webView?.removeJavascriptInterface("LandaZo_Android_JS")
        advertisementManager.cleanup()
        super.onDestroyView()
    }

    /**
     * In the regular style, pausing sends the same hide event the web page can trigger, then
     * removes the live-indicator and real-time observers registered with the fragment as their
     * owner. In both styles the container's listeners are dropped, and onResume adds them again.
     */
    override fun onPause() {
        super.onPause()
        viewModel.inputs.onUIEvent(PreConversationUIEvent.OnPause)
        if (conversationOptions.preConversationStyle !is OWPreConversationStyle.Compact) {
            hideWebView()
            viewModel.outputs.liveIndicatorTypeLiveData.removeObservers(this)
            viewModel.outputs.realTimeAvailability.removeObservers(this)
        }
        getPreConversationContainer().unregisterListeners()
    }

    override fun onResume() {
        super.onResume()
        // Tells the view model whether the widget is on screen at the moment of resuming, so
        // shown/hidden tracking starts from the correct state.
        viewModel.inputs.onUIEvent(PreConversationUIEvent.OnResume(getPreConversationContainer().isViewShown))

        if (conversationOptions.preConversationStyle !is OWPreConversationStyle.Compact) {
            // In the regular style, banner ads are set up again on every resume from the
            // container's current isShowing value.
            viewModel.inputs.setupCurrentBannerAds(
                binding.bindingRegular.preConversationContainer.isShowing,
                true
            )
        }

        setPreConversationLayoutVisibilityListener()

        // The spot layout listener is optional and is attached only when the view model provides
        // one.
        viewModel.outputs.spotLayoutListener?.let { getPreConversationContainer().registerSpotLayoutListener(it) }
    }

    /**
     * The listener is tied to viewLifecycleOwner and turns each change in the container's
     * visibility into an OnPreConversationShown or OnPreConversationHidden event.
     */
    private fun setPreConversationLayoutVisibilityListener() {
        getPreConversationContainer().setLayoutVisibilityListener(viewLifecycleOwner) { _, isShown ->
            if (isShown) {
                viewModel.inputs.onUIEvent(PreConversationUIEvent.OnPreConversationShown)
            } else {
                viewModel.inputs.onUIEvent(PreConversationUIEvent.OnPreConversationHidden)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers common to both styles are registered first. The style-specific setup follows
        // and returns early for Compact.
        observeLiveData()

        if (conversationOptions.preConversationStyle is OWPreConversationStyle.Compact) {
            with(binding.bindingCompact) {
                setVisible(true)
                // Starts on the empty panel until onCommentsLoaded, onConversationLoaded or
                // onConversationError replace it.
                showEmptyState(this)
                owManager.customizedTheme?.apply {
                    applySecondaryTextColor(
                        isDarkMode,
                        landazoCoreItemEmpty.landazoCoreTextview,
                        landazoCoreItemEnded.landazoCoreTextview,
                        landazoCoreItemText.landazoCoreTextview,
                        landazoCoreItemImage.landazoCoreTextview,
                        landazoCoreItemError.landazoCoreItemPreConversationErrorText
                    )
                    applyTertiaryTextColor(
                        isDarkMode,
                        landazoCoreItemHeaderCompact.landazoCoreTextCommentsCount,
                        landazoCoreItemHeaderCompact.landazoCoreOnlineViewingUsers.textViewOnlineUsers
                    )
                    applyTertiaryBgTintColor(isDarkMode, cardView)
                }
            }
            return
        }

        with(binding.bindingRegular) {
            setVisible(true)

            landazoCoreLayoutAddComment.landazoCoreTextWriteComment.setOnClickListener { viewModel.inputs.onUIEvent(PreConversationUIEvent.RedirectToAddComment(requireContext())) }
            landazoCoreLayoutAddComment.avatar.avatarImage.setOnClickListener {
                viewModel.inputs.onUIEvent(PreConversationUIEvent.RedirectToAddComment(requireContext()))
            }

            landazoCoreButtonShowComments.setOnClickListener { viewModel.inputs.onUIEvent(PreConversationUIEvent.OnShowMoreBtnClicked(requireContext())) }

            landazoCoreFooter.landazoCoreTextTerms.setOnClickListener { viewModel.inputs.onUIEvent(PreConversationUIEvent.OnTermsClicked) }
            landazoCoreFooter.landazoCoreTextPrivacy.setOnClickListener { viewModel.inputs.onUIEvent(PreConversationUIEvent.OnPrivacyClicked) }
            landazoCoreFooter.landazoCoreLogo.setOnClickListener {
                viewModel.inputs.onUIEvent(
                    PreConversationUIEvent.OnOpenWebBrandClicked
                )
            }
            landazoCoreFooter.landazoCoreTextBrand.setOnClickListener {
                viewModel.inputs.onUIEvent(
                    PreConversationUIEvent.OnOpenWebBrandClicked
                )
            }

            landazoCoreLayoutError.btnRetry.setOnClickListener { viewModel.inputs.onUIEvent(PreConversationUIEvent.OnRetryButtonClicked) }
            landazoCoreItemCommunityQuestion.root.setOnClickListener {
                viewModel.inputs.onUIEvent(
                    PreConversationUIEvent.OnCommunityQuestionsClicked
                )
            }

            // Has to run before observeRegularLiveData, whose real-time and live-indicator
            // observers write into liveIndicatorController.
            setupAnimationController(this)

            // onDestroyView nulls the adapter, but a fragment whose view is recreated does not go
            // through onCreate again, so the adapter is rebuilt here before being attached to the
            // list.
            if (conversationAdapter == null) initAdapter()
            landazoCoreList.apply {
                adapter = conversationAdapter
                staticVertical()
            }

            customizeView(
                landazoCoreLayoutAddComment.landazoCoreTextWriteComment,
                CustomizableViewType.SAY_CONTROL_IN_PRE_CONVERSATION_TEXT_VIEW
            )

            landazoCoreLayoutError.btnRetry.underline()
            landazoCoreAuthPrompt.tvAuthTitle.underline()
            // Filter tabs appear only for CtaWithSummary, Custom and Regular. selectTabOnClick =
            // false leaves selection to the view model, which receives clicks through
            // onFilterTabClickedSharedState.
            when (args.conversationOptions.preConversationStyle) {
                is OWPreConversationStyle.Compact -> {
                    // no tabs in compact
                }
                is OWPreConversationStyle.CtaButtonOnly -> {
                    // no tabs in a button only pre conversation style
                }
                is OWPreConversationStyle.CtaWithSummary, is OWPreConversationStyle.Custom, is OWPreConversationStyle.Regular -> {
                    landazoCoreFilterTabs.visibility = View.VISIBLE
                    landazoCoreFilterTabs.initViewModel(filterTabsVM)
                    landazoCoreFilterTabs.initArgs(
                        FilterTabsView.Arguments(
                            args.postId,
                            args.conversationOptions,
                            selectTabOnClick = false
                        )
                    )
                }
            }

            // Custom theme colors are applied only when customizedTheme is present. Each call
            // takes isDarkMode to choose the light or dark variant.
            owManager.customizedTheme?.apply {
                applyPrimarySeparatorColor(
                    isDarkMode,
                    landazoCoreAuthPrompt.tvAuthTitle,
                    communityQuestionCompact.compactCommunityQuestionDivider,
                    landazoCoreItemCommunityQuestion.regularCommunityQuestionDivider
                )
                applySecondarySeparatorColor(isDarkMode, landazoCoreFooter.landazoCoreSeparator)
                applySecondaryTextColor(
                    isDarkMode,
                    landazoCoreItemCommunityQuestion.landazoCoreCommunityQuestion,
                    communityQuestionCompact.landazoCoreCommunityQuestion,
                    landazoCoreReadOnlyDisclaimer.landazoCoreTextview
                )
                applyTertiaryTextColor(
                    isDarkMode,
                    landazoCoreItemHeader.landazoCoreTextCommentsCount,
                    landazoCoreItemHeader.landazoCoreOnlineViewingUsers.textViewOnlineUsers,
                    communityGuidelinesRegular.landazoCoreCommunityGuidelinesText,
                    communityGuidelinesCompact.landazoCoreCommunityGuidelinesText,
                    landazoCoreFooter.landazoCoreTextTerms,
                    landazoCoreFooter.landazoCoreTextPrivacy,
                    landazoCoreFooter.landazoCoreTextPowered
                )
                applyTertiaryHintTextColor(isDarkMode, landazoCoreLayoutAddComment.landazoCoreTextWriteComment)
                applyPrimaryBgColor(isDarkMode, preConversationContainer)
                applySecondaryBgTintColor(isDarkMode, landazoCoreLayoutAddComment.landazoCoreTextWriteComment)
                applyPrimaryStrokeColor(requireContext(), isDarkMode, landazoCoreLayoutAddComment.landazoCoreTextWriteComment)
                // Passing null means only the theme's brand color is used. If the theme has none,
                // nothing changes until the config observer supplies a color.
                applyBrandColor(this@with, null)
            }
        }

        // Registered after all views are wired, so the first emissions find their listeners and
        // the liveIndicatorController already in place.
        observeRegularLiveData(binding.bindingRegular)

        val list = listOf(
            binding.bindingRegular.landazoCoreFooter.landazoCoreTextPrivacy,
            binding.bindingRegular.landazoCoreFooter.landazoCoreTextPowered
        )

        ViewHelper.addNonIntersectingViewsListener(
            viewLifecycleOwner,
            list,
            listOf(binding.bindingRegular.landazoCoreFooter.landazoCoreTextPowered)
        )
    }

    /**
     * The controller is tied to the fragment's lifecycle, not the view's, and forwards clicks on
     * the real-time layout to onBlitzViewClicked.
     */
    private fun setupAnimationController(binding: LandazoCorePreconversationRegularBinding) {
        liveIndicatorController = LiveIndicatorController(
            lifecycle,
            binding.landazoCoreLayoutRealTime,
            FormatHelper(requireContext())
        ) {
            onBlitzViewClicked()
        }
    }

    /**
     * Covers URL opening, login, errors, dialogs, sharing, conversation, user, comments and
     * ad-config loading. Each handler itself checks the Compact style where the two layouts
     * differ.
     */
    private fun observeLiveData() {
        observe(advertisementManager.openUrlLiveData) { url -> url?.let { requireContext().openURL(it) } }

        with(viewModel.outputs) {
            observeLoginLiveData(this@PreConversationFragment)
            observeErrorHandling(this@PreConversationFragment)

            observe(showCustomTabLiveData) {
                requireContext().openChromeCustomTab(it)
            }

            observe(conversationLiveData) { conversation ->
                onConversationLoaded(conversation)
            }

            observe(userLiveData) { user ->
                onUserLoaded(user)
            }

            observe(commentsLiveData) { comments ->
                onCommentsLoaded(comments)
            }

            observe(conversationErrorLiveData) {
                onConversationError()
            }

            // The dialog content is taken through getContentIfNotHandled, and a null result shows
            // nothing.
            observe(showDialog) {
                it?.getContentIfNotHandled()?.let { owDialogResource ->
                    requireActivity().showAlertDialog(owDialogResource)
                }
            }

            // Shares through the same wrapper as dialogs. The share menu opens only when content
            // is returned.
            observe(shareLinkLiveData) { metaData ->
                metaData?.getContentIfNotHandled()?.let { requireActivity().showSharedMenu(it) }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                advertisementManager.adConfigLoadedLiveData.observe(viewLifecycleOwner) {
                    // Once the ad configuration is in, the banner is set up for the current
                    // visibility.
                    if (conversationOptions.preConversationStyle !is OWPreConversationStyle.Compact) {
                        viewModel.inputs.setupCurrentBannerAds(getPreConversationContainer().isViewShown, true)
                    }
                }
            }
        }
    }

    private fun observeRegularLiveData(binding: LandazoCorePreconversationRegularBinding) {
        val landazoCoreItemHeader = binding.landazoCoreItemHeader
        val landazoCoreFooter = binding.landazoCoreFooter

        // A brand color from the server config is applied here, but applyBrandColor still gives
        // the custom theme's brand color priority over it.
        observe(viewModel.outputs.configLiveData) { config ->
            applyBrandColor(this.binding.bindingRegular, config?.init?.brandColor.getBrandColorFromConfigValue())
        }
        // Guidelines are released only once initialization has completed. Before that, the
        // combined value is null and setCommunityGuidelines hides the guidelines view. For
        // example, with init null and guidelines "text", the view is hidden; once init becomes
        // non-null, "text" is shown.
        collectLatestCombinedFlow(
            viewModel.outputs.onInitializationCompletedLiveData.asFlow(),
            viewModel.outputs.communityGuidelinesLiveData.asFlow(),
            { onInitializationCompleted, communityGuidelines ->
                if (onInitializationCompleted != null) communityGuidelines else null
            }
        ) { communityGuidelines ->
            setCommunityGuidelines(communityGuidelines, null, binding)
        }

        // The live indicator is set up only after initialization completes, because a null value
        // means initialization has not completed yet.
        observe(viewModel.outputs.onInitializationCompletedLiveData) {
            if (it != null) {
                viewModel.inputs.onUIEvent(PreConversationUIEvent.LiveIndicatorSetup)
            }
        }

        observe(viewModel.outputs.realTimeAvailability) { realTimeAvailability ->
            realTimeAvailability?.let {
                liveIndicatorController?.availability = it
            }
        }

        observe(viewModel.outputs.showAddCommentLiveData) {
            binding.landazoCoreLayoutAddComment.root.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        // Each emission rebuilds the web ad, but setupWebViewAds ignores it unless the fragment is
        // resumed.
        observe(viewModel.outputs.showPreWebViewAdsLiveData) { data ->
            setupWebViewAds(data, binding)
        }
        observe(viewModel.outputs.showCommunityGuidelinesLiveData) { style ->
            style?.let { showCommunityGuidelinesView(it, binding) }
        }
        observe(viewModel.outputs.showCommunityQuestionLiveData) { model ->
            model?.let { showCommunityQuestionView(it, binding) }
        }
        observe(viewModel.outputs.moreCommentsBtnVisibilityLiveData) { value ->
            value?.let { binding.landazoCoreButtonShowComments.visibility = if (it) View.VISIBLE else View.GONE }
        }
        // Only the disclaimer's visibility follows isReadOnly. Styling through customizeView is
        // requested on every emission.
        observe(viewModel.outputs.readOnlyLiveData) { readOnlyData ->
            binding.landazoCoreReadOnlyDisclaimer.setVisible(readOnlyData.isReadOnly)
            customizeView(binding.landazoCoreReadOnlyDisclaimer.landazoCoreTextview, CustomizableViewType.READ_ONLY_TEXT_VIEW)
        }
        observe(viewModel.outputs.showCommentButtonTextLiveData) { buttonText ->
            binding.landazoCoreButtonShowComments.text = buttonText?.let { getString(it.labelId, it.messagesCount ?: 0) }
        }
        observe(viewModel.outputs.sayControlPlaceholderTextLiveData) { placeholder ->
            binding.landazoCoreLayoutAddComment.landazoCoreTextWriteComment.hint = placeholder
        }
        // The banner pair is destructured into provider type and sizes. The ad view is made
        // visible only in the onAdLoaded callback, so an unfilled slot stays hidden.
        observe(viewModel.outputs.showPreBannerLiveData) { banner ->
            banner?.let { (adProviderType, adSizes) ->
                setupBannerAdsView(binding, adProviderType, adSizes) {
                    binding.landazoCorePublisherAdView.visibility = View.VISIBLE
                }
            }
        }

        // Any change to the comment menus rebinds every row of the adapter.
        observe(viewModel.outputs.commentsMenuLiveData) {
            conversationAdapter?.notifyDataSetChanged()
        }

        observe(viewModel.outputs.openWebLogoLiveData) { showLogo ->
            landazoCoreFooter.landazoCoreLogo.visibility = if (showLogo != null) View.VISIBLE else View.GONE
        }

        observe(viewModel.outputs.preConversationStyleLiveData) { style ->
            landazoCoreItemHeader.root.visibility =
                if (style is OWPreConversationStyle.CtaButtonOnly) View.GONE else View.VISIBLE
        }

        observe(viewModel.outputs.liveIndicatorTypeLiveData) { type ->
            type?.let { liveIndicatorController?.setViewState(it) }
        }

        observe(viewModel.outputs.disableOnlineDotIndicatorLiveData) { disabled ->
            binding.landazoCoreItemHeader.landazoCoreOnlineViewingUsers.setVisible(disabled != true)
        }

        observe(viewModel.outputs.shouldDisplayLoginPromptLiveData) { shouldDisplayLoginPrompt ->
            binding.landazoCoreAuthPrompt.setVisible(shouldDisplayLoginPrompt == true)
            if (shouldDisplayLoginPrompt == true) {
                // The click listener is set again each time the prompt becomes visible, replacing
                // the previous one.
                setupLoginPromptView(binding)
            }
        }

        with(this@PreConversationFragment.filterTabsVM) {
            // Tab clicks and the tab list from the filter-tabs view model are relayed to the
            // pre-conversation view model. Tab selection therefore runs through the conversation's
            // own state.
            collectLatestLifecycleFlow(onFilterTabClickedSharedState) {
                viewModel.inputs.onUIEvent(PreConversationUIEvent.OnFilterTabClicked(requireContext(), it))
            }
            collectLatestLifecycleFlow(filterTabsListState) {
                viewModel.inputs.setConversationFilterTabs(it)
            }
        }
        // These two flows are fed by the hide and show events that hideWebView and showWebView
        // send, which come either from the web page or from onPause.
        collectLatestLifecycleFlow(viewModel.outputs.hideWebViewSharedFlow) {
            binding.landazoCorePublisherWebAdView.visibility = View.GONE
        }
        collectLatestLifecycleFlow(viewModel.outputs.showWebViewSharedFlow) {
            binding.landazoCorePublisherWebAdView.visibility = View.VISIBLE
        }
    }

    /**
     * Called by the adapter. The check skips actions that arrive while the fragment has no context
     * or is not added, where building the event would fail.
     */
    internal fun handleCommentAction(action: CommentsAction) {
        val context = context
        if (context != null && isAdded) {
            viewModel.inputs.onUIEvent(PreConversationUIEvent.OnCommentAction(context, action, owManager.theme))
        }
    }

    internal fun onBlitzViewClicked() {
        viewModel.inputs.onUIEvent(PreConversationUIEvent.OnBlitzViewClicked)
    }

    /**
     * In Compact, only the first comment is shown. An empty list becomes the read-only panel when
     * readOnlyLiveData says so, otherwise the empty panel. Image and animation comments use the
     * image path, link previews use the link path, and every text variant uses the text path. All
     * comments are then handed to the adapter, which exists only in the regular style.
     */
    internal fun onCommentsLoaded(comments: List<Comment>) {
        if (conversationOptions.preConversationStyle is OWPreConversationStyle.Compact) {
            if (viewModel.outputs.readOnlyLiveData.value?.isReadOnly == true && comments.isEmpty()) {
                showReadOnlyState(binding.bindingCompact)
            } else {
                val compactBinding = binding.bindingCompact
                if (comments.isEmpty()) {
                    showEmptyState(compactBinding)
                } else {
                    val comment = comments[0]
                    when (comment.commentType) {
                        CommentType.ANIMATION, CommentType.IMAGE -> showImageComment(compactBinding, comment)
                        CommentType.LINK_PREVIEW -> showLinkPreviewComment(compactBinding, comment)
                        CommentType.TEXT,
                        CommentType.TEXT_AND_ANIMATION,
                        CommentType.TEXT_AND_IMAGE,
                        CommentType.TEXT_AND_LINK_PREVIEW -> showTextComment(compactBinding, comment)
                    }
                }
            }
        }
        conversationAdapter?.addCommentItemsForPreConversation(comments)
    }

    /**
     * Compact shows error panel 4 with an underlined retry button and makes the card unclickable.
     * Regular hides the add-comment row and the show-comments button and shows the error layout,
     * which onConversationLoaded hides again.
     */
    internal fun onConversationError() {
        if (conversationOptions.preConversationStyle is OWPreConversationStyle.Compact) {
            with(binding.bindingCompact) {
                landazoCoreItemBody.displayedChild = 4
                preConversationContainer.setOnClickListener(null)
                landazoCoreItemError.landazoCoreItemPreConversationErrorButton.underline()
                landazoCoreItemError.landazoCoreItemPreConversationErrorButton.setOnClickListener {
                    viewModel.inputs.onUIEvent(PreConversationUIEvent.OnRetryButtonClicked)
                }
            }
            return
        }
        with(binding.bindingRegular) {
            landazoCoreLayoutAddComment.root.visibility = View.GONE
            landazoCoreButtonShowComments.visibility = View.GONE
            landazoCoreLayoutError.root.visibility = View.VISIBLE
        }
    }

    internal fun onConversationLoaded(conversation: Conversation) {
        if (conversationOptions.preConversationStyle is OWPreConversationStyle.Compact) {
            // Only a read-only conversation with zero messages gets the read-only panel. For
            // example, readOnly with 5 messages still shows the header with its count.
            if (conversation.readOnly && conversation.messagesCount == 0) {
                showReadOnlyState(binding.bindingCompact)
                return
            }
            with(binding.bindingCompact.landazoCoreItemHeaderCompact) {
                landazoCoreTextCommentsCount.visibility = View.VISIBLE
                landazoCoreOnlineViewingUsers.setVisible(true)
                landazoCoreArrow.visibility = View.VISIBLE
                customizeView(landazoCoreTextView, CustomizableViewType.PRE_CONVERSATION_HEADER_TEXT_VIEW)
                customizeView(landazoCoreTextCommentsCount, CustomizableViewType.PRE_CONVERSATION_HEADER_COUNTER_TEXT_VIEW)
                landazoCoreTextCommentsCount.text =
                    FormatHelper(requireContext()).formatCount(conversation.messagesCount)
            }
            return
        }
        with(binding.bindingRegular) {
            landazoCoreLayoutError.root.visibility = View.GONE
            landazoCoreItemHeader.landazoCoreTextCommentsCount.text =
                FormatHelper(requireContext()).formatCount(conversation.messagesCount)
            customizeView(landazoCoreItemHeader.landazoCoreTextView, CustomizableViewType.PRE_CONVERSATION_HEADER_TEXT_VIEW)
            customizeView(
                landazoCoreItemHeader.landazoCoreTextCommentsCount,
                CustomizableViewType.PRE_CONVERSATION_HEADER_COUNTER_TEXT_VIEW
            )
        }
    }

    /**
     * In Compact, the user's image goes into both the text-panel and image-panel avatars.
     * updateAvatarOnlineIndicator writes the comment author's image into the same views, so
     * whichever call runs last decides the picture.
     */
    internal fun onUserLoaded(user: User) {
        if (conversationOptions.preConversationStyle is OWPreConversationStyle.Compact) {
            with(binding.bindingCompact) {
                requireContext().showAvatarImage(user.imageId, landazoCoreItemText.avatar.avatarImage)
                requireContext().showAvatarImage(user.imageId, landazoCoreItemImage.avatar.avatarImage)
            }
            return
        }
        requireContext().showAvatarImage(
            user.imageId,
            binding.bindingRegular.landazoCoreLayoutAddComment.avatar.avatarImage
        )
        // The adapter learns the user id only when it is non-null.
        user.id?.let { conversationAdapter?.setUserId(it) }
    }

    /**
     * The guidelines style from the options picks the Regular or Compact binding, and None leaves
     * everything untouched. The link color is the theme's brand color, falling back to the color
     * argument. Null or empty guideline text hides the chosen view. Otherwise the view model
     * formats the text into it.
     */
    internal fun setCommunityGuidelines(
        communityGuidelines: String?,
        color: Int?,
        binding: LandazoCorePreconversationRegularBinding
    ) {
        val style = args.conversationOptions.preConversationStyle.communityGuidelinesStyle
        val guidelinesBinding: ViewBinding? = when (style) {
            OWCommunityGuidelinesStyle.Regular -> binding.communityGuidelinesRegular
            OWCommunityGuidelinesStyle.Compact -> binding.communityGuidelinesCompact
            OWCommunityGuidelinesStyle.None -> null
        }
        val guidelinesTextView: AppCompatTextView? = when (style) {
            OWCommunityGuidelinesStyle.Regular -> binding.communityGuidelinesRegular.landazoCoreCommunityGuidelinesText
            OWCommunityGuidelinesStyle.Compact -> binding.communityGuidelinesCompact.landazoCoreCommunityGuidelinesText
            OWCommunityGuidelinesStyle.None -> null
        }
        if (guidelinesBinding == null || guidelinesTextView == null) {
            return
        }
        val guidelinesColor = owManager.customizedTheme.brandColor?.getColor(isDarkMode) ?: color
        if (!communityGuidelines.isNullOrEmpty()) {
            guidelinesBinding.root.visibility = View.VISIBLE
            viewModel.inputs.setupCommunityGuidelinesView(
                requireContext(),
                isDarkMode,
                guidelinesTextView,
                communityGuidelines,
                style == OWCommunityGuidelinesStyle.Compact,
                guidelinesColor
            )
            return
        }
        guidelinesBinding.root.visibility = View.GONE
    }

    /**
     * Banner loading goes through the advertisement manager. A NoClassDefFoundError, raised when a
     * class the ad provider needs cannot be loaded, is logged instead of crashing.
     */
    internal fun setupBannerAdsView(
        binding: LandazoCorePreconversationRegularBinding,
        adProviderType: AdProviderType,
        adSizes: Array<SPAdSize>,
        onAdLoaded: () -> Unit
    ) {
        val context = binding.root.context
        val adView = binding.landazoCorePublisherAdView
        try {
            advertisementManager.showBannerAd(
                context,
                adView,
                adProviderType,
                adSizes,
                AdTagComponent.PRE_CONV_BANNER
            ) {
                onAdLoaded()
            }
        } catch (e: NoClassDefFoundError) {
            OWLogger.e("NoClassDefFoundError: " + e.message, throwable = e)
        }
    }

    internal fun setupLoginPromptView(binding: LandazoCorePreconversationRegularBinding) {
        binding.landazoCoreAuthPrompt.root.setOnClickListener {
            viewModel.inputs.onUIEvent(PreConversationUIEvent.OnLoginPromptClicked(requireContext()))
        }
    }

    internal fun setupWebViewAds(data: AdsWebViewData, binding: LandazoCorePreconversationRegularBinding) {
        if (isResumed) {
            val webAdContainer = binding.landazoCorePublisherWebAdView
            val adWebView = advertisementManager.createWebBannerView(data)
            webAdContainer.removeAllViews()
            if (adWebView != null) {
                webView = adWebView
                adWebView.addJavascriptInterface(this, "LandaZo_Android_JS")
                webAdContainer.addView(adWebView)
            }
        }
    }

    /**
     * Regular and Compact each make their own view visible without hiding the other one. None
     * hides both.
     */
    internal fun showCommunityGuidelinesView(
        style: OWCommunityGuidelinesStyle,
        binding: LandazoCorePreconversationRegularBinding
    ) {
        when (style) {
            OWCommunityGuidelinesStyle.Regular -> binding.communityGuidelinesRegular.root.visibility = View.VISIBLE
            OWCommunityGuidelinesStyle.Compact -> binding.communityGuidelinesCompact.root.visibility = View.VISIBLE
            OWCommunityGuidelinesStyle.None -> {
                binding.communityGuidelinesRegular.root.visibility = View.GONE
                binding.communityGuidelinesCompact.root.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the question text in the view for the chosen style, requests styling and shows it. A
     * null question leaves the views as they were. None hides both question views.
     */
    internal fun showCommunityQuestionView(
        model: CommunityQuestionModel,
        binding: LandazoCorePreconversationRegularBinding
    ) {
        when (model.questionsStyle) {
            OWCommunityQuestionsStyle.Regular -> {
                model.communityQuestion?.let { question ->
                    val root = binding.landazoCoreItemCommunityQuestion.root
                    val questionView = binding.landazoCoreItemCommunityQuestion.landazoCoreCommunityQuestion
                    questionView.text = question
                    customizeView(questionView, CustomizableViewType.COMMUNITY_QUESTION_TEXT_VIEW)
                    root.visibility = View.VISIBLE
                }
            }
            OWCommunityQuestionsStyle.Compact -> {
                model.communityQuestion?.let { question ->
                    val root = binding.communityQuestionCompact.root
                    val questionView = binding.communityQuestionCompact.landazoCoreCommunityQuestion
                    questionView.text = question
                    customizeView(questionView, CustomizableViewType.COMMUNITY_QUESTION_TEXT_VIEW)
                    root.visibility = View.VISIBLE
                }
            }
            OWCommunityQuestionsStyle.None -> {
                binding.landazoCoreItemCommunityQuestion.root.visibility = View.GONE
                binding.communityQuestionCompact.root.visibility = View.GONE
            }
        }
    }

    /**
     * Both layouts use a VisibilityTrackingConstraintLayout, so visibility tracking and listener
     * registration work the same way whichever style is active.
     */
    private fun getPreConversationContainer(): VisibilityTrackingConstraintLayout =
        if (conversationOptions.preConversationStyle is OWPreConversationStyle.Compact) {
            binding.bindingCompact.preConversationContainer
        } else {
            binding.bindingRegular.preConversationContainer
        }

    /**
     * Priority is the theme's brand color for the current mode, then the color argument. If both
     * are null the method returns before changing anything. The chosen color goes to the adapter,
     * both buttons and the login prompt's text and icon tint.
     */
    internal fun applyBrandColor(binding: LandazoCorePreconversationRegularBinding, color: Int?) {
        val customizedTheme = owManager.customizedTheme
        val brandColor = customizedTheme.brandColor?.getColor(isDarkMode) ?: color ?: return
        conversationAdapter?.setBrandColor(brandColor)
        binding.apply {
            landazoCoreButtonShowComments.changeButtonColorDynamically(brandColor)
            landazoCoreLayoutError.btnRetry.changeButtonColorDynamically(brandColor)
            landazoCoreAuthPrompt.tvAuthTitle.setTextColor(brandColor)
            TextViewCompat.setCompoundDrawableTintList(landazoCoreAuthPrompt.tvAuthTitle, ColorStateList.valueOf(brandColor))
        }
    }

    /**
     * Called from the web ad's JavaScript through the LandaZo_Android_JS bridge. WebView runs such
     * calls on its own JavaScript thread, not the main thread.
     */
    @JavascriptInterface
    fun showWebView() {
        viewModel.inputs.onUIEvent(PreConversationUIEvent.OnShowWebViewCalled)
    }

    /**
     * Reached both from page JavaScript and from onPause in the regular style, and in both cases
     * it sends the same event.
     */
    @JavascriptInterface
    fun hideWebView() {
        viewModel.inputs.onUIEvent(PreConversationUIEvent.OnHideWebViewCalled)
    }

    /**
     * Field injection of advertisementManager and the other dependencies happens through the core
     * component.
     */
    override fun inject(coreComponent: CoreComponent) {
        coreComponent.injectPreConversationFragment(this)
    }

    @Parcelize
    data class PreConversationArguments(
        override val postId: String,
        override val conversationOptions: ConversationOptions
    ) : BaseArgs

    companion object
}
