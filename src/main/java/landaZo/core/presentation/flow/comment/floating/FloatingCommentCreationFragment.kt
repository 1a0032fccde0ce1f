/*
 * Hosts the floating comment composer: an input field, a post button, a reply or edit header, a
 * mentions list and an accessory toolbar. Nearly every user action becomes a
 * FloatingCommentCreationUIEvent sent to the view model's input. The LiveData and flow outputs it
 * observes in onViewCreated drive the field, button, progress bar, errors and mentions list.
 * Lifecycle callbacks report pause, resume, visibility and view destruction to the view model. The
 * theme is read from owManager and applied once when the view is created.
 */
package landaZo.core.presentation.flow.comment.floating

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.model.settings.commentcreation.comment.OWManipulateTextModel
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreCommentCreationFloatingBinding
import landaZo.core.di.CoreComponent
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.domain.model.Content
import landaZo.core.presentation.flow.comment.CommentCreationArguments
import landaZo.core.presentation.flow.comment.mentions.CustomDividerItemDecoration
import landaZo.core.presentation.flow.comment.mentions.UserMentionItem
import landaZo.core.presentation.flow.comment.mentions.UserMentionsAdapter
import landaZo.core.presentation.flow.comment.mentions.updateMentionsViewState
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment
import landaZo.core.presentation.mapper.toNewReplaceableSpanModel
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.utils.applyPrimaryBgColor
import landaZo.core.utils.applyPrimaryStrokeColor
import landaZo.core.utils.applySecondaryBgTintColor
import landaZo.core.utils.applySecondaryTextColor
import landaZo.core.utils.applyTertiaryHintTextColor
import landaZo.core.utils.applyTertiarySeparatorColor
import landaZo.core.utils.collectLatestLifecycleFlow
import landaZo.core.utils.getCustomizedTheme
import landaZo.core.utils.getTheme
import landaZo.core.utils.showAvatarImage
import landaZo.core.utils.toHtmlSpan
import landaZo.core.utils.general.setLayoutVisibilityListener

internal class FloatingCommentCreationFragment :
    BaseFragment<
            LandazoCoreCommentCreationFloatingBinding,
            FloatingCommentCreationVM,
            FloatingCommentCreationVMContract,
            CommentCreationArguments>() {

    /**
     * Assigned near the end of onViewCreated, and its click callback inserts the chosen user as a
     * mention span.
     */
    private var mentionsAdapter: UserMentionsAdapter? = null
    /**
     * Passed to the accessory view so outside code can rewrite the comment text; the callback gets
     * the current text and selection and returns the replacement.
     */
    private val externalRequestsCallback = object : OWCommentCreationRequestsCallback {
        override fun manipulateText(action: (OWManipulateTextModel) -> Spannable) {
            binding.landazoCoreEtCommentText.run {
                val currentTextEditable = this.text as Spannable
                val selectionRange = this.selectionStart..this.selectionEnd
                // Counts the characters after the selection end. For a 20-character text with
                // selection 5..8 this is 12.
                val currentRemainingTextLength = currentTextEditable.length - selectionRange.last
                val newText = action(
                    OWManipulateTextModel(
                        editable = currentTextEditable,
                        selection = selectionRange
                    )
                )
                // Replacing the text would otherwise leave the cursor at a position unrelated to
                // the edit.
                setText(newText)
                // Keeps the cursor at the same distance from the end of the text
                setSelection((length() - currentRemainingTextLength).coerceAtLeast(zeroValue))
            }
        }
    }

    override fun getViewBinding(owInflater: LayoutInflater): LandazoCoreCommentCreationFloatingBinding =
        LandazoCoreCommentCreationFloatingBinding.inflate(owInflater)

    /**
     * Called only when initialization reports a config brand color. A customized brand color for
     * the current light or dark mode takes precedence over that default.
     */
    private fun onBrandColorReady(defaultBrandColor: Int) {
        val isDarkModeEnabled = owManager.getTheme().isDarkModeEnabled(requireContext())
        val brandColorRes = owManager.getCustomizedTheme()
            .brandColor
            ?.getColor(isDarkModeEnabled)
            ?: defaultBrandColor
        // The same color tints both the input field and the post button icon, and then the view
        // model may customize the button further.
        binding.landazoCoreEtCommentText.setBrandColor(brandColorRes)
        binding.landazoCoreIvBtnPost.setColorFilter(brandColorRes)
        viewModel.input.onUIEvent(
            FloatingCommentCreationUIEvent.CustomizeView(
                view = binding.landazoCoreIvBtnPost,
                type = CustomizableViewType.COMMENT_CREATION_ACTION_IMAGE_BUTTON,
                isDarkMode = owManager.getTheme().isDarkModeEnabled(requireContext())
            )
        )
    }

    /**
     * Inserts the selected user as a mention span and reports a failed insertion separately.
     * OnMentionClicked is still sent afterwards with the current text, whether or not the
     * insertion succeeded.
     */
    private fun onMentionClick(user: UserMentionItem) {
        binding.landazoCoreEtCommentText.addNewUserMention(
            model = user.toNewReplaceableSpanModel(),
            onFailed = {
                viewModel.input.onUIEvent(FloatingCommentCreationUIEvent.OnAddMentionFailed)
            }
        )
        viewModel.input.onUIEvent(
            FloatingCommentCreationUIEvent.OnMentionClicked(
                inputText = binding.landazoCoreEtCommentText.text!!
            )
        )
    }

    /**
     * Fills the field from the comment's content list, for example when editing, and reports the
     * resulting spanned text so the view model sees the initial spans.
     */
    private fun setupInputText(commentText: List<Content>) {
        binding.landazoCoreEtCommentText.setInitialTextFromCommentContent(commentText)
        viewModel.input.onUIEvent(
            FloatingCommentCreationUIEvent.OnTextSpanChanged(
                binding.landazoCoreEtCommentText.text!!
            )
        )
    }

    /**
     * Sends the plain string, without spans, so the view model can decide whether posting should
     * be allowed.
     */
    private fun updatePostButtonStateIfNeeded() {
        viewModel.input.updatePostButtonStateIfNeeded(
            message = binding.landazoCoreEtCommentText.text.toString()
        )
    }

    /**
     * Shared by the post button and the error view's retry. The thread flag comes from the
     * fragment arguments.
     */
    internal fun postComment() {
        viewModel.input.onUIEvent(
            FloatingCommentCreationUIEvent.OnPostClicked(
                activityContext = requireActivity(),
                isThread = args.isThread
            )
        )
    }

    override fun inject(coreComponent: CoreComponent) {
        coreComponent.injectCommentCreationFloatingFragment(this)
    }

    /**
     * The view model is told only after the base class has torn down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.input.onUIEvent(FloatingCommentCreationUIEvent.OnDestroyView)
    }

    /**
     * Listeners registered on root in onResume are removed here, so each resume registers a fresh
     * visibility listener.
     */
    override fun onPause() {
        super.onPause()
        viewModel.input.onUIEvent(FloatingCommentCreationUIEvent.OnPause)
        binding.root.unregisterListeners()
    }

    override fun onResume() {
        super.onResume()
        // Reports the current shown state right away, because the listener below only reports
        // later changes.
        viewModel.input.onUIEvent(
            FloatingCommentCreationUIEvent.OnResume(isVisible = binding.root.isViewShown)
        )
        binding.root.setLayoutVisibilityListener(
            lifecycleOwner = viewLifecycleOwner,
            onAction = { firstTimeShown, isVisible ->
                viewModel.input.onUIEvent(
                    FloatingCommentCreationUIEvent.OnViewVisibilityChanged(
                        firstTimeShown,
                        isVisible
                    )
                )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only reply and edit actions change the header. For any other action, or when the
        // matching info object is null, the header group is left as the layout defines it.
        when (args.userAction) {
            UserActionEventType.REPLY_COMMENT -> {
                args.replyCommentInfo?.let { replyInfo ->
                    binding.run {
                        // Only replies change the hint, and the subheader names the author of the
                        // comment being answered.
                        landazoCoreEtCommentText.hint = resourceProvider
                            .getString(R.string.landazo_core_type_your_reply)
                        landazoCoreCommentUserActionTextPlaceholder.text = getString(
                            R.string.landazo_core_comment_creation_subheader_reply,
                            replyInfo.commentCreatorName
                        ).toHtmlSpan()
                        landazoCoreCommentUserActionIv
                            .setImageResource(R.drawable.landazo_core_ic_comment_reply)
                        landazoCoreTopUserActionInfoGroup.visibility = View.VISIBLE
                    }
                }
            }
            UserActionEventType.EDIT_COMMENT -> {
                args.editCommentInfo?.run {
                    binding.run {
                        landazoCoreCommentUserActionTextPlaceholder.text = getString(
                            R.string
                                .landazo_core_comment_creation_subheader_edit_comment
                        )
                        landazoCoreCommentUserActionIv
                            .setImageResource(R.drawable.landazo_core_ic_comment_edit)
                        landazoCoreTopUserActionInfoGroup.visibility = View.VISIBLE
                    }
                }
            }
            else -> {}
        }

        // The accessory view is inflated into the bottom toolbar and receives
        // externalRequestsCallback so it can manipulate the text.
        viewModel.input.requestAccessoryView(
            layoutInflater = layoutInflater,
            parent = binding.bottomToolbarView,
            callback = externalRequestsCallback
        )
        with(binding) {
            landazoCoreIvBtnPost.setOnClickListener {
                postComment()
            }
            // An empty listener still makes root clickable, so taps on the panel are consumed
            // here.
            root.setOnClickListener {
            }

            landazoCoreCommentUserActionInfoClose.setOnClickListener {
                viewModel.input.onUIEvent(FloatingCommentCreationUIEvent.OnCloseAction)
            }

            avatar.avatarImage.setOnClickListener {}

            errorView.setOnRetryListener {
                postComment()
            }

            // The first callback refreshes the post button state. The second forwards the edited
            // text and the cursor end to the view model, and skips a null editable.
            landazoCoreEtCommentText.addTextChangedListener(
                {
                    updatePostButtonStateIfNeeded()
                },
                { editable ->
                    editable?.let {
                        viewModel.input.onUIEvent(
                            FloatingCommentCreationUIEvent.AfterTextChanged(
                                inputText = it,
                                selectionEnd = binding.landazoCoreEtCommentText.selectionEnd
                            )
                        )
                    }
                }
            )
        }

        // The brand color is applied only when the config provides one.
        viewModel.output.onInitializationCompletedLiveData.observe { args ->
            args.configBrandColor?.let(::onBrandColorReady)
        }

        // When user data arrives the post button state is recomputed, since it may depend on the
        // user.
        viewModel.output.userPostLiveData.observe {
            updatePostButtonStateIfNeeded()
        }

        viewModel.output.errorRequestFailedLiveData.observe { messageId ->
            binding.errorView.showView(getString(messageId))
        }

        // After a successful post or reply the field is cleared. The first ConversationFragment in
        // the parent manager is asked to scroll to the new comment, then the composer closes.
        viewModel.output.commentCreatedOrReplyLiveData.observe { comment ->
            binding.landazoCoreEtCommentText.setText("")
            val pendingScrollingComment = parentFragmentManager
                .fragments
                .firstOrNull { it is ConversationFragment }
            pendingScrollingComment?.let {
                (it as ConversationFragment)
                    .setPendingScrollingComment(comment, true)
            }
            viewModel.input.onUIEvent(FloatingCommentCreationUIEvent.OnCloseAction)
        }

        viewModel.output.autoRejectedCommentLiveData.observe {
            viewModel.input.onUIEvent(FloatingCommentCreationUIEvent.OnCloseAction)
        }

        // The progress bar and the post button are never visible together: exactly one shows for
        // each value.
        viewModel.output.progressLiveData.observe { displayProgress ->
            binding.progressBar.visibility =
                if (displayProgress) View.VISIBLE else View.GONE
            binding.landazoCoreIvBtnPost
                .visibility =
                if (displayProgress) View.GONE else View.VISIBLE
        }

        // Disabled state is shown as half opacity as well as by turning off clicks.
        viewModel.output.postButtonStateEnabledLiveData.observe { isEnabled ->
            if (isEnabled) {
                binding.landazoCoreIvBtnPost.alpha = 1.0f
            } else {
                binding.landazoCoreIvBtnPost.alpha = 0.5f
            }
            binding.landazoCoreIvBtnPost.isEnabled = isEnabled
        }

        viewModel.output.userLiveData.observe { user ->
            requireContext().showAvatarImage(
                imageId = user.imageId,
                imageView = binding.avatar.avatarImage
            )
        }

        viewModel.output.configModelLiveData.observe { configModel ->
            configModel ?: return@observe
            with(binding) {
                avatar.avatarOnlineIndicator.visibility =
                    if (configModel.disableOnlineDotIndicator) View.GONE
                    else View.VISIBLE
                // A value of -1 means no limit. Any other value replaces every existing input
                // filter with a single LengthFilter; with 500, input stops at 500 characters.
                if (configModel.maxCommentTextLength != -1) {
                    landazoCoreEtCommentText
                        .filters = arrayOf(
                        InputFilter
                            .LengthFilter(configModel.maxCommentTextLength)
                    )
                }
            }
        }

        // Each new list of mention candidates is handed to the adapter, and the list's view state
        // is updated once layout has been done.
        collectLatestLifecycleFlow(viewModel.output.mentionsFlow) { usersList ->
            mentionsAdapter?.submitList(usersList)
            binding.mentionsRecyclerView.apply {
                // Scrolling and sizing wait for the next pre-draw, after the submitted list has
                // been laid out. The listener removes itself, so it runs once per emission, and
                // returns true so that frame is still drawn.
                viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            binding.mentionsRecyclerView.scrollToPosition(0)
                            // The count of users passed here lets the helper size or hide the
                            // list; an empty list passes 0.
                            binding.mentionsRecyclerView.updateMentionsViewState(usersList.size)
                            viewTreeObserver.removeOnPreDrawListener(this)
                            return true
                        }
                    }
                )
            }
        }

        // A null initial content leaves the field as it is.
        viewModel.output.initialTextData.observe { commentContentText ->
            commentContentText?.let(::setupInputText)
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view. While the view
        // exists, back sends the close action instead of the default back handling.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                object
                    : OnBackPressedCallback(
                    enabled = true
                ) {
                    override fun handleOnBackPressed() {
                        viewModel.input.onUIEvent(FloatingCommentCreationUIEvent.OnCloseAction)
                    }
                }
            )

        // The click handler is onMentionClick, which turns the chosen user into a mention span.
        mentionsAdapter = UserMentionsAdapter(
            owManager,
            ::onMentionClick
        )
        binding.mentionsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mentionsAdapter
            // Adds the divider drawable between mention rows.
            addItemDecoration(
                CustomDividerItemDecoration(
                    requireContext(),
                    R.drawable.landazo_core_divider
                )
            )
        }

        // The dark-mode flag is computed once here and reused for every theme helper below.
        val theme = owManager.getTheme()
        val isDarkModeEnabled = theme.isDarkModeEnabled(requireContext())
        binding.landazoCoreEtCommentText.setCustomTheme(
            isDarkMode = isDarkModeEnabled,
            customTheme = owManager.getCustomizedTheme()
        )
        owManager.getCustomizedTheme().run {
            this.applyTertiarySeparatorColor(
                isDarkMode = isDarkModeEnabled,
                binding.landazoCoreBottomSeparator
            )
            this.applySecondaryTextColor(
                isDarkMode = isDarkModeEnabled,
                binding.landazoCoreEtCommentText
            )
            this.applyTertiaryHintTextColor(
                isDarkMode = isDarkModeEnabled,
                binding
                    .landazoCoreEtCommentText
            )
            this.applyPrimaryBgColor(
                isDarkMode = isDarkModeEnabled,
                binding
                    .landazoCoreLayoutAddComment
            )
            this.applySecondaryBgTintColor(
                isDarkMode = isDarkModeEnabled,
                binding
                    .landazoCoreEtCommentText
            )
            // The loader color is applied only when the customized theme defines one for this
            // mode; otherwise the bar keeps its default tint.
            this.loaderColor?.getColor(isDarkModeEnabled)?.toInt()?.let { colorInt ->
                binding.progressBar.indeterminateTintList =
                    ColorStateList.valueOf(colorInt)
            }
            this.applyPrimaryStrokeColor(
                context = requireContext(),
                isDarkMode = isDarkModeEnabled,
                binding.landazoCoreEtCommentText
            )
        }

        // Focus is requested before the insets controller is created for this field, so the soft
        // keyboard opens ready to type.
        binding.landazoCoreEtCommentText.requestFocus()
        val windowInsetsController = WindowCompat.getInsetsController(
            requireActivity().window,
            binding.landazoCoreEtCommentText
        )
        windowInsetsController.show(WindowInsetsCompat.Type.ime())
    }

    companion object {
        /**
         * Lower bound for the restored cursor position in manipulateText. If the replacement text
         * is shorter than the text that followed the selection, the computed position would be
         * negative.
         */
        private const val zeroValue = 0
    }
}
