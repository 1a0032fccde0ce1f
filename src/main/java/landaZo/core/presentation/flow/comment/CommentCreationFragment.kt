/*
 * Drives a screen for writing a new comment or editing an existing one, and turns every user
 * action into a CommentCreationUIEvent sent to the view model. onViewCreated wires the listeners,
 * observes the view model's LiveData outputs and a mentions flow, then applies the customized
 * theme colours to the views. Typing and label changes call updatePostButtonState, which hands the
 * current text, nickname and label count to the view model; the button itself changes only when
 * postButtonStateEnabledLiveData reaches togglePostButtonState. A camera photo takes a longer
 * path: permission check, then the camera activity, then a bitmap on the view lifecycle scope. The
 * pendingImageAction field carries state from the camera launch to its result callback.
 */
package landaZo.core.presentation.flow.comment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.model.settings.commentcreation.styles.OWCommentCreationStyle
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreFragmentCommentCreationBinding
import landaZo.core.di.CoreComponent
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.appenum.GiphyProvider
import landaZo.core.domain.model.CommentLabelsConfig
import landaZo.core.domain.model.Content
import landaZo.core.presentation.flow.comment.mentions.CustomDividerItemDecoration
import landaZo.core.presentation.flow.comment.mentions.UserMentionItem
import landaZo.core.presentation.flow.comment.mentions.UserMentionsAdapter
import landaZo.core.presentation.mapper.toNewReplaceableSpanModel
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.utils.ImagePickerHelper
import landaZo.core.utils.applyPrimaryBgColor
import landaZo.core.utils.applyPrimarySeparatorColor
import landaZo.core.utils.applySecondaryTextColor
import landaZo.core.utils.applyTertiaryHintTextColor
import landaZo.core.utils.applyTertiaryTextColor
import landaZo.core.utils.collectLatestLifecycleFlow
import landaZo.core.utils.fetchImage
import landaZo.core.utils.getBitmapFromUri
import landaZo.core.utils.showAlertDialog
import landaZo.core.utils.general.setLayoutVisibilityListener
import landaZo.core.utils.getCommentCreationStyle
import landaZo.core.utils.getCustomizedTheme
import landaZo.core.utils.getTheme
import landaZo.core.utils.gone
import landaZo.core.utils.logger.OWLogger
import landaZo.core.utils.showAnimationContentWithoutCorners
import landaZo.core.utils.visible
import landaZo.core.view.CommentLabel

/**
 * The binding, view model, contract and arguments types come in through BaseFragment's type
 * parameters, which is where binding, viewModel, args, owManager and observe are declared.
 */
internal class CommentCreationFragment : BaseFragment<LandazoCoreFragmentCommentCreationBinding, CommentCreationVM, CommentCreationVMContract, CommentCreationArguments>() {
    /**
     * Stays null until setupMentionsView runs, which happens after observeViewModel, so the
     * mentions collector reaches the adapter only through a safe call.
     */
    var mentionsAdapter: UserMentionsAdapter? = null
    /**
     * launchCamera sets this just before starting the camera activity, and the result callback
     * reads it and then resets it to NONE.
     */
    var pendingImageAction: ImageAction = ImageAction.NONE
    val imagePickerHelper = ImagePickerHelper()

    /**
     * The layout is inflated without a parent container.
     */
    override fun getViewBinding(owInflater: LayoutInflater): LandazoCoreFragmentCommentCreationBinding {
        return LandazoCoreFragmentCommentCreationBinding.inflate(owInflater)
    }

    override fun inject(coreComponent: CoreComponent) {
        coreComponent.injectCommentCreationFragment(this)
    }

    /**
     * The root's visibility listeners exist only between onResume and onPause, because onResume
     * registers them again each time the screen comes back.
     */
    override fun onPause() {
        super.onPause()
        viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnPause)
        binding.clCommentCreationRoot.unregisterListeners()
    }

    override fun onResume() {
        super.onResume()
        // Sends the root's current visibility first, so the view model has a starting value before
        // any change arrives from the listener registered below.
        viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnResume(binding.clCommentCreationRoot.isViewShown))
        binding.clCommentCreationRoot.setLayoutVisibilityListener(viewLifecycleOwner) { isFirstTimeVisible, isVisible ->
            viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnViewVisibilityChanged(isFirstTimeVisible, isVisible))
        }
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The setup steps come before observeViewModel, so click and text listeners exist before
        // any view model output can change the views.
        requestCommentInputFocus()
        initClickListeners()
        addOnBackPressedListener()
        setupTextWatchers()
        observeViewModel()
        // The light style hides the article preview and has its own header title, whose text is
        // the edit variant when editCommentInfo is non-null and the add variant when it is null.
        if (conversationOptions.getCommentCreationStyle() == OWCommentCreationStyle.Light) {
            binding.articlePreview.root.gone()
            viewModel.inputs.onUIEvent(
                CommentCreationUIEvent.CustomizeView(
                    binding.headerLightStyle.landazoCoreCommentCreationTitle,
                    CustomizableViewType.NAVIGATION_TITLE_TEXT_VIEW,
                    owManager.getTheme().isDarkModeEnabled(requireContext())
                )
            )
            binding.headerLightStyle.landazoCoreCommentCreationTitle.text = args.editCommentInfo?.let {
                resourceProvider.getString(R.string.landazo_core_comment_creation_header_light_edit_comment)
            } ?: run {
                resourceProvider.getString(R.string.landazo_core_comment_creation_header_light_add_comment)
            }
        }
        // Must run after observeViewModel: it reads the nickname straight from the view model
        // outputs instead of waiting for an observer.
        initNicknameInputEnableState()
        setupMentionsView()
        val customizedTheme = owManager.getCustomizedTheme()
        // Dark mode is checked once here, and every theme helper below receives the same value.
        var isDarkMode = owManager.getTheme().isDarkModeEnabled(requireContext())
        binding.commentInput.commentText.setCustomTheme(isDarkMode, customizedTheme)
        customizedTheme.applyPrimarySeparatorColor(isDarkMode,
            binding.articlePreview.topDivider, binding.articlePreview.bottomDivider)
        customizedTheme.applySecondaryTextColor(isDarkMode, binding.commentInput.commentText)
        customizedTheme.applyTertiaryTextColor(isDarkMode,
            binding.articlePreview.tvArticle, binding.articlePreview.tvSpotName, binding.subheader.tvLabel)
        customizedTheme.applyTertiaryHintTextColor(isDarkMode, binding.commentInput.commentText)
        customizedTheme.applyPrimaryBgColor(isDarkMode, binding.root)
        // The progress bar is tinted only when the theme defines a loader colour for the current
        // mode; otherwise it keeps its default tint.
        customizedTheme.loaderColor?.getColor(isDarkMode)?.let { color ->
            binding.landazoCoreProgressBar.indeterminateTintList = ColorStateList.valueOf(color.toInt())
        }
    }

    /**
     * Returns null, not an empty list, while the labels view is hidden, so the view model can tell
     * that labels are off from nothing being selected.
     */
    fun getSelectedLabelIds() = binding.commentLabels.let { commentLabels ->
        if (commentLabels.isVisible) commentLabels.getSelectedLabelIds() else null
    }

    /**
     * Runs once initialization completes. If neither the theme nor the config supplies a colour,
     * the three views keep their default colours, but the post button is still sent for
     * customization.
     */
    fun onBrandColorReady(color: Int?) {
        val isDarkMode = owManager.getTheme().isDarkModeEnabled(requireContext())
        // A brand color from the customized theme takes precedence over the given one
        val brandColor = owManager.getCustomizedTheme().brandColor?.getColor(isDarkMode) ?: color
        brandColor?.let {
            binding.commentInput.commentText.setBrandColor(it)
            binding.actionItems.btnPost.backgroundTintList = ColorStateList.valueOf(it)
            binding.nicknameInput.btnLogin.setTextColor(it)
        }
        viewModel.inputs.onUIEvent(
            CommentCreationUIEvent.CustomizeView(
                binding.actionItems.btnPost,
                CustomizableViewType.COMMENT_CREATION_ACTION_BUTTON,
                isDarkMode
            )
        )
    }

    /**
     * The mention span is inserted first and its callback rechecks the post button. The full text,
     * spans included, then goes to the view model, which asserts the text is non-null.
     */
    fun onMentionClick(item: UserMentionItem) {
        binding.commentInput.commentText.addNewUserMention(item.toNewReplaceableSpanModel()) {
            updatePostButtonState()
        }
        viewModel.inputs.onUIEvent(
            CommentCreationUIEvent.OnMentionClicked(binding.commentInput.commentText.text!!)
        )
    }

    /**
     * Making the labels view visible here is what makes getSelectedLabelIds and
     * updatePostButtonState start counting labels. Each change in the selection count rechecks the
     * post button.
     */
    fun setupCommentLabelsUi(config: CommentLabelsConfig) {
        val labels = config.labelConfigs.map {
            CommentLabel.Params(it.id, it.text, it.colorInt, it.imageUrlString)
        }
        binding.commentLabels.apply {
            configureLabelViews(labels, config.guidelineText, config.minSelected, config.maxSelected)
            isVisible = true
            setSelectedLabelsCountChangedListener {
                updatePostButtonState()
            }
        }
    }

    /**
     * Only the first image item and the first animation item are shown, and a missing imageId goes
     * to fetchImage as an empty string. The initial text is sent back as OnTextSpanChanged so the
     * view model sees any spans it contains.
     */
    fun setupInputText(contents: List<Content>) {
        contents.firstOrNull { it.type == ContentType.IMAGE }?.let { content ->
            binding.landazoCoreIvContentImage.root.isVisible = true
            binding.landazoCoreIvRemoveMediaContent.isVisible = true
            binding.landazoCoreIvContentImage.root.context.fetchImage(
                content.originalWidth,
                content.originalHeight,
                content.imageId ?: "",
                binding.landazoCoreIvContentImage.imageView
            )
        }
        contents.firstOrNull { it.type == ContentType.ANIMATION }?.let { content ->
            showAnimationPreview(content.previewUrl)
        }
        binding.commentInput.commentText.setInitialTextFromCommentContent(contents)
        viewModel.inputs.onUIEvent(
            CommentCreationUIEvent.OnTextSpanChanged(binding.commentInput.commentText.text!!)
        )
    }

    /**
     * A disabled button is drawn at half opacity so its state is visible.
     */
    fun togglePostButtonState(isEnabled: Boolean) {
        binding.actionItems.btnPost.isEnabled = isEnabled
        binding.actionItems.btnPost.alpha = if (isEnabled) 1.0f else 0.5f
    }

    /**
     * Taps on a suggestion go to onMentionClick, which inserts the mention into the comment text.
     */
    private fun setupMentionsView() {
        mentionsAdapter = UserMentionsAdapter(owManager) { item ->
            onMentionClick(item)
        }
        with(binding.mentionsContainer.mentionsRecyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mentionsAdapter
            addItemDecoration(CustomDividerItemDecoration(requireContext(), R.drawable.landazo_core_divider))
        }
    }

    /**
     * When a nickname already exists, the field is filled in, locked and shown in bold. When it is
     * empty, the field stays editable in the normal typeface.
     */
    private fun initNicknameInputEnableState() {
        binding.nicknameInput.etNickname.apply {
            val nickname = viewModel.outputs.nickname
            isEnabled = nickname.isEmpty()
            setText(nickname)
            typeface = if (nickname.isEmpty()) {
                Typeface.DEFAULT
            } else {
                Typeface.DEFAULT_BOLD
            }
        }
    }

    /**
     * The focus request is posted to the view's message queue, so it runs after the current
     * frame's work rather than during onViewCreated.
     */
    private fun requestCommentInputFocus() {
        val commentText = binding.commentInput.commentText
        commentText.post {
            commentText.requestFocus()
        }
    }

    /**
     * The callback is always enabled and is tied to the view lifecycle. System back therefore
     * always goes to notifyBackPressed, the same path as the close button, until the view is
     * destroyed.
     */
    private fun addOnBackPressedListener() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    notifyBackPressed()
                }
            }
        )
    }

    private fun observeViewModel() {
        observe(viewModel.outputs.onInitializationCompletedLiveData) {
            onBrandColorReady(it.configBrandColor)
        }
        observe(viewModel.outputs.progressLiveData) {
            binding.landazoCoreProgressBar.isVisible = it
        }
        observe(viewModel.outputs.postButtonStateEnabledLiveData) {
            togglePostButtonState(it)
        }
        observe(viewModel.outputs.commentHintLiveData) { hint ->
            binding.commentInput.commentText.hint = hint
        }
        observe(viewModel.outputs.articleHeaderVisibility) {
            binding.articlePreview.root.isVisible = it
        }
        observe(viewModel.outputs.updatePostButtonTextLiveData) {
            binding.actionItems.btnPost.text = it
        }
        // With no user post, both the avatar and the login button are shown.
        // showLoginButtonLiveData also sets the login button, so whichever of the two emits last
        // decides its visibility.
        observe(viewModel.outputs.userPostLiveData) {
            if (it == null) {
                binding.nicknameInput.ivAvatar.isVisible = true
                binding.nicknameInput.btnLogin.isVisible = true
            } else {
                binding.nicknameInput.btnLogin.isVisible = false
                binding.nicknameInput.ivAvatar.isVisible = false
            }
        }
        observe(viewModel.outputs.gifButtonVisibility) {
            binding.actionItems.mediaButtons.btnGif.isVisible = it
        }
        // The emitted value is ignored. The camera button is made unclickable and dimmed, and
        // nothing in this fragment undoes that.
        observe(viewModel.outputs.disableImageButtonLiveData) {
            binding.actionItems.mediaButtons.btnCamera.isClickable = false
            binding.actionItems.mediaButtons.btnCamera.alpha = 0.3f
        }
        // Only KLIPY selects the Klipy icon; any other provider, or a null value, shows the Giphy
        // icon.
        observe(viewModel.outputs.giphyProviderLiveData) {
            binding.actionItems.mediaButtons.btnGif.setImageResource(
                if (it?.giphyProvider == GiphyProvider.KLIPY)
                    R.drawable.landazo_core_ic_klipy
                else
                    R.drawable.landazo_core_ic_giphy
            )
        }
        observe(viewModel.outputs.showLoginButtonLiveData) {
            binding.nicknameInput.btnLogin.isVisible = it
        }
        observe(viewModel.outputs.counterTextLiveData) {
            binding.articlePreview.tvSpotNum.text = it
        }
        observe(viewModel.outputs.hideKeyboardLiveData) {
            ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(binding.commentInput.commentText.windowToken, 0)
        }
        // Only content not yet handled opens a dialog, so a dialog shown once is not shown again
        // when the observer re-attaches.
        observe(viewModel.outputs.showDialogLiveData) {
            it.getContentIfNotHandled()?.let { dialogData -> requireContext().showAlertDialog(dialogData) }
        }
        // Both a successful post and an auto-rejected comment close the whole hosting activity,
        // not just this fragment.
        observe(viewModel.outputs.commentCreatedOrReplyLiveData) {
            requireActivity().finish()
        }
        observe(viewModel.outputs.autoRejectedCommentLiveData) {
            requireActivity().finish()
        }

        // A failed request shows its message; the binding has no error view of its own.
        observe(viewModel.outputs.errorRequestFailedLiveData) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

        observe(viewModel.outputs.subHeaderVisibilityLiveData) {
            binding.subheader.root.isVisible = it
        }

        observe(viewModel.outputs.lightStyleHeaderVisibilityLiveData) {
            binding.headerLightStyle.root.isVisible = it
        }

        observe(viewModel.outputs.descriptionLiveData) {
            binding.subheader.tvLabel.text = it
        }
        // The limit received from the view model is passed straight back to it as an event.
        observe(viewModel.outputs.maxCommentTextLengthLiveData) { maxCommentTextLength ->
            viewModel.inputs.onUIEvent(CommentCreationUIEvent.SetMaxCommentTextLength(maxCommentTextLength))
        }

        // The publisher name is read from whatever the initialization LiveData holds right now, so
        // it is null if that output has not emitted yet.
        observe(viewModel.outputs.articleHeaderData) { data ->
            binding.articlePreview.apply {
                tvSpotName.text = viewModel.outputs.onInitializationCompletedLiveData.value?.publisherName
                tvArticle.text = data?.articleTitle
            }
        }
        // Subscribed with viewLifecycleOwner directly rather than through observe. Only media with
        // a content URL updates the preview and rechecks the post button.
        viewModel.outputs.giphyMediaLiveData.observe(viewLifecycleOwner) { media ->
            media?.getContentUrl()?.let {
                showAnimationPreview(it)
                updatePostButtonState()
            }
        }
        // This and progressLiveData both control the same progress bar, so whichever emits last
        // sets its visibility.
        observe(viewModel.outputs.imageLoadingLiveData) { loading ->
            binding.landazoCoreProgressBar.isVisible = loading
        }
        observe(viewModel.outputs.showGiphyFragmentLiveData, GiphyRatingHandler(this))
        observe(viewModel.outputs.commentLabelsConfigLiveData) { config ->
            config?.let(::setupCommentLabelsUi)
        }
        // The message only decides whether the reply marker is visible; its text is not put on the
        // view here.
        observe(viewModel.outputs.articleReplyMessageLiveData) {
            binding.articlePreview.tvReplay.isVisible = it.isNotEmpty()
        }
        observe(viewModel.outputs.showNicknameLiveData) {
            if (it) {
                binding.nicknameInput.etNickname.requestFocus()
            }
        }
        observe(viewModel.outputs.userLiveData) {
            binding.nicknameInput.etNickname.setText(it?.displayName.orEmpty())
        }

        // Editing loads the stored text, moves the cursor to its end and focuses the field so the
        // user can keep typing.
        observe(viewModel.outputs.editCommentLiveData) {
            binding.commentInput.commentText.setText(it.commentText)
            binding.commentInput.commentText.setSelection(binding.commentInput.commentText.length())
            binding.commentInput.commentText.requestFocus()
        }

        // The dot is only ever hidden here; a false value leaves it as it is.
        observe(viewModel.outputs.disableOnlineDotIndicatorLiveData) { disable ->
            if (disable) {
                binding.nicknameInput.ivDot.gone()
            }
        }
        observe(viewModel.outputs.shouldDisplayCounterTextLiveData) {
            viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnShouldDisplayCounterText(it))
        }

        // Collected with latest-only semantics; an empty list hides the suggestions list entirely.
        collectLatestLifecycleFlow(viewModel.outputs.mentionsFlow) { mentionedUsers ->
            mentionsAdapter?.submitList(mentionedUsers)
            binding.mentionsContainer.mentionsRecyclerView.isVisible = mentionedUsers.isNotEmpty()
        }

        observe(viewModel.outputs.initialTextData) { contents ->
            contents?.let(::setupInputText)
        }
    }

    /**
     * Every change to the nickname or the comment text rechecks the post button. The comment text
     * also sends the view model its full contents with the cursor position, passed as
     * selectionEnd, and its spans once editing has settled.
     */
    private fun setupTextWatchers() {
        binding.run {
            nicknameInput.etNickname.apply {
                doOnTextChanged { _, _, _, _ ->
                    updatePostButtonState()
                }
            }
            commentInput.commentText.apply {
                addTextChangedListener(
                    onTextChanged = {
                        viewModel.inputs.onUIEvent(
                            CommentCreationUIEvent.AfterTextChanged(
                                inputText = text!!,
                                selectionEnd = selectionStart
                            )
                        )
                        updatePostButtonState()
                    },
                    afterTextChanged = { editable ->
                        editable?.let {
                            viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnTextSpanChanged(it))
                        }
                    }
                )
            }
        }
    }

    /**
     * The view model handles the login, article, GIF and post clicks; the camera and close clicks
     * are handled in this fragment.
     */
    private fun initClickListeners() {
        binding.actionItems.mediaButtons.btnCamera.setOnClickListener {
            checkPermissionAndLaunchCamera()
        }

        binding.nicknameInput.btnLogin.setOnClickListener {
            viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnLoginClicked(requireActivity()))
        }

        binding.articlePreview.root.setOnClickListener {
            viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnArticleHeaderClicked)
        }
        binding.actionItems.mediaButtons.btnGif.setOnClickListener {
            viewModel.inputs.onUIEvent(CommentCreationUIEvent.OpenGifClicked)
        }

        // After the view model drops the attached media, the post button is rechecked because the
        // attachment may have been part of what allowed posting.
        binding.landazoCoreIvRemoveMediaContent.setOnClickListener {
            viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnGifOrImageRemoved)
            updatePostButtonState()
        }

        binding.btnClose.setOnClickListener {
            notifyBackPressed()
        }

        // Focus is cleared and the selected labels are sent before OnPostClicked, so the view
        // model already holds the labels when it processes the post.
        binding.actionItems.btnPost.setOnClickListener {
            binding.commentInput.commentText.clearFocus()
            viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnSelectedLabelsChanged(getSelectedLabelIds()))
            viewModel.inputs.onUIEvent(
                CommentCreationUIEvent.OnPostClicked(
                    nickname = binding.nicknameInput.etNickname.text.toString(),
                    activityContext = requireActivity(),
                    isThread = args.isThread
                )
            )
        }
    }

    /**
     * Sends only the current comment text; the view model decides what the back action leads to.
     */
    fun notifyBackPressed() {
        viewModel.inputs.onUIEvent(
            CommentCreationUIEvent.OnBackPressed(
                commentText = binding.commentInput.commentText.text.toString()
            )
        )
    }

    /**
     * A null URL returns early and leaves the media preview unchanged.
     */
    fun showAnimationPreview(url: String?) {
        url ?: return
        binding.landazoCoreIvContentImage.root.visible()
        binding.landazoCoreIvRemoveMediaContent.visible()
        requireContext().showAnimationContentWithoutCorners(
            url,
            binding.landazoCoreIvContentImage.imageView
        )
    }

    /**
     * Hidden labels count as zero. Example: with labels visible and two chosen, the view model
     * receives selectedLabelsCount = 2.
     */
    fun updatePostButtonState() {
        val nickname = binding.nicknameInput.etNickname.text.toString()
        viewModel.inputs.updatePostButtonStateIfNeeded(
            message = binding.commentInput.commentText.text.toString(),
            nickname = nickname,
            selectedLabelsCount = binding.commentLabels.let { commentLabels ->
                if (commentLabels.isVisible) {
                    commentLabels.getSelectedLabelsCount()
                } else {
                    0
                }
            }
        )
    }

    /**
     * Registered when the field is initialized, before the fragment is created, as
     * registerForActivityResult requires. A denied permission does nothing.
     */
    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                launchCamera()
            }
        }

    /**
     * The pending action is copied and reset before any check, so a cancelled or failed result
     * also clears it. Only RESULT_OK with a pending action and a data URI produces a bitmap; a
     * null bitmap is skipped, and setImage runs in the view lifecycle scope.
     */
    val startActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val actionToProcess = pendingImageAction
            pendingImageAction = ImageAction.NONE

            if (result.resultCode == Activity.RESULT_OK && actionToProcess != ImageAction.NONE) {
                result.data?.data?.let { uri ->
                    requireContext().getBitmapFromUri(uri)?.let { bitmap -> viewLifecycleOwner.lifecycleScope.launch { setImage(bitmap) } }
                }
            }
        }

    /**
     * The pending action is set before launch so the result callback accepts the returned image.
     * Launch exceptions are logged, with an empty message when the exception has none.
     */
    fun launchCamera() {
        val cameraIntent = imagePickerHelper.getTakePictureIntent(requireContext())
        try {
            pendingImageAction = ImageAction.CAMERA
            startActivityLauncher.launch(cameraIntent)
        } catch (ex: Exception) {
            OWLogger.e(ex.message ?: "", throwable = ex)
        }
    }

    /**
     * When the camera permission is already granted, the camera opens at once. Otherwise a request
     * is made, and the camera opens from requestPermissionLauncher's callback only if it is
     * granted.
     */
    internal fun checkPermissionAndLaunchCamera() {
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                launchCamera()
            }

            else -> {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Records which image source started the activity that is waiting for a result; NONE means no
     * image result is expected.
     */
    enum class ImageAction {
        NONE,
        GALLERY,
        CAMERA
    }
}
