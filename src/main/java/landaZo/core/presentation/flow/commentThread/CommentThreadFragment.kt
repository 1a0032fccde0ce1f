/*
 * Shows a thread of replies in a scrolling list, sends every user action and lifecycle change to
 * the view model as a CommentThreadUIEvent, and redraws from the view model's LiveData outputs.
 * The adapter is built in onCreate and attached to the RecyclerView in onViewCreated. The
 * observers set up there feed it comments, config, brand color, read-only state and the user id.
 * One-shot outputs such as dialogs, menus, share links and the highlight index are unwrapped with
 * getContentIfNotHandled, so each is acted on once. A view flipper switches between the list and
 * an error view.
 */
package landaZo.core.presentation.flow.commentThread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import landaZo.common.api.model.CustomizableViewType
import landaZo.core.ConversationOptions
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreFragmentCommentThreadBinding
import landaZo.core.di.CoreComponent
import landaZo.core.presentation.flow.conversation.adapters.ConversationAdapter
import landaZo.core.sample.ui.BaseArgs
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.utils.getCustomizedTheme
import landaZo.core.utils.getTheme
import landaZo.core.utils.getThemeId
import landaZo.core.utils.showAlertDialog
import landaZo.core.utils.showCommentAction
import landaZo.core.utils.showSharedMenu
import landaZo.core.utils.general.setLayoutVisibilityListener

internal class CommentThreadFragment :
    BaseFragment<LandazoCoreFragmentCommentThreadBinding,
            CommentThreadVM,
            CommentThreadVMContract,
            CommentThreadFragment.Arguments>() {

    override fun getViewBinding(owInflater: LayoutInflater):
            LandazoCoreFragmentCommentThreadBinding {
        return LandazoCoreFragmentCommentThreadBinding.inflate(owInflater)
    }
    /**
     * Main-dispatcher scope, so code launched here, such as the delayed highlight, runs on the UI
     * thread and can touch views.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private fun customizeView(
        element: View,
        type: CustomizableViewType,
    ) {
        // Reads the dark-mode state at call time and sends it with the view and its type, so the
        // view model styles the view for the current theme.
        viewModel.inputs.onUIEvent(
            CommentThreadUIEvent.CustomizeView(
                view = element,
                type = type,
                isDarkMode = owManager.getTheme().isDarkModeEnabled(requireContext())
            )
        )
    }

    // Waits a moment, then highlights the cell, scrolling to it first when it is not fully visible.
    private fun highlightComment(index: Int) {
        scope.launch {
            // Pauses for one second, so the visibility check below runs against the layout as it
            // stands after that pause.
            delay(1000)
            if (isCellVisible(index)) {
                adapter?.highlightCell(index)
            } else {
                binding.rvThread.smoothScrollToPosition(index)

                // The listener removes itself at the first IDLE state, so it highlights once for
                // this call. If it stayed registered, every later scroll stop would highlight the
                // cell again.
                binding.rvThread.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            adapter?.highlightCell(index)
                            binding.rvThread.removeOnScrollListener(this)
                        }
                    }
                })
            }
        }
    }

    private fun isCellVisible(index: Int): Boolean {
        val layoutManager = binding.rvThread.layoutManager as LinearLayoutManager
        // Only completely visible positions count, so a clipped cell triggers a scroll. With
        // positions 3 to 7 fully shown, index 7 passes and index 8 does not. When no item is fully
        // visible, both finders return NO_POSITION (-1), so any index of 0 or more fails.
        return layoutManager.findFirstCompletelyVisibleItemPosition() <= index && index <= layoutManager.findLastCompletelyVisibleItemPosition()
    }

    /**
     * Nullable because it is created in onCreate and not at construction, so every use goes
     * through a safe call.
     */
    private var adapter: ConversationAdapter? = null
    /**
     * Read once in onCreate and used for the brand and loader colors. A later theme change is not
     * picked up here.
     */
    private var darkModeEnabled = false
    override fun inject(coreComponent: CoreComponent) {
        coreComponent.injectCommentThreadFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        darkModeEnabled = owManager.getTheme().isDarkModeEnabled(requireContext())
        // The lambdas read view model outputs each time the adapter calls them, so the adapter
        // sees current values rather than those present at construction. Item actions are
        // forwarded as HandleCommentAction with the theme read at that moment.
        adapter = ConversationAdapter(
            theme = owManager.getTheme(),
            customizedTheme = owManager.getCustomizedTheme(),
            onItemActionListener = { commentAction ->
                viewModel.inputs.onUIEvent(
                    CommentThreadUIEvent.HandleCommentAction(
                        requireContext(), commentAction,

                        themeParams = owManager.getTheme()
                    )
                )
            },
            conversationOptions,
            {},
            { commentLabels ->
                viewModel.outputs.getCommentLabelConfigForCommentLabels(commentLabels)
            },
            { viewModel.outputs.translationTextOverrides },
            {},
            { viewModel.outputs.commentStyle },
            { viewModel.outputs.disableOnlineDotIndicator },
            darkColor = owManager.getTheme().darkColor
        )
    }

    override fun onPause() {
        super.onPause()
        viewModel.inputs.onUIEvent(CommentThreadUIEvent.OnPause)

        // Undoes the visibility listener registered in onResume, so the register and unregister
        // calls stay paired across pause and resume cycles.
        binding.clCommentThread.unregisterListeners()
    }

    override fun onResume() {
        super.onResume()
        // Reports the visibility at resume first. The listener below then reports each later
        // change along with the previous state.
        viewModel.inputs.onUIEvent(CommentThreadUIEvent.OnResume(isVisible = binding.clCommentThread.isViewShown))

        binding.clCommentThread.setLayoutVisibilityListener(viewLifecycleOwner) { isVisible, wasPreviouslyVisible ->
            viewModel.inputs.onUIEvent(
                CommentThreadUIEvent.OnViewVisibilityChanged(
                    isVisible,
                    wasPreviouslyVisible
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is dropped with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disables itself before notifying the view model, so a second back press
                    // skips this callback and goes to the next handler.
                    isEnabled = false
                    viewModel.inputs.onUIEvent(CommentThreadUIEvent.OnBackClicked)
                }
            }
        )

        binding.landazoToolbar.toolbarTitle.text = resourceProvider.getString(R.string.landazo_core_replies)

        binding.srThread.setOnRefreshListener {
            viewModel.inputs.onUIEvent(CommentThreadUIEvent.OnConversationRefresh)
        }
        binding.rvThread.apply {
            setHasFixedSize(true)
            adapter = this@CommentThreadFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        binding.errorView.btnRetry.setOnClickListener {
            viewModel.inputs.onUIEvent(CommentThreadUIEvent.OnConversationRetry)
        }
        binding.landazoToolbar.ivBack.setOnClickListener {
            viewModel.inputs.onUIEvent(CommentThreadUIEvent.OnBackClicked)
        }

        with(binding) {
            observe(viewModel.outputs.configLiveData) { event ->
                adapter?.setConversationConfig(event.conversationConfig)
            }

            observe(viewModel.outputs.onInitializationCompletedLiveData) {
                // The customized brand color for the current dark-mode state overrides the config
                // color. If both are null, the adapter keeps its existing brand color.
                var brandColor = it.configBrandColor
                owManager.getCustomizedTheme().brandColor?.getColor(darkModeEnabled)?.let { color ->
                    brandColor = color
                }
                brandColor?.let { safeBrandColor ->
                    adapter?.setBrandColor(safeBrandColor)
                }
            }

            observe(viewModel.outputs.commentsLiveData) {
                // A null list becomes empty, which clears the adapter. The flipper moves to the
                // list only for a non-empty result; otherwise it stays on whichever child it
                // already shows.
                adapter?.updateCommentsData(it.orEmpty())
                if (!it.isNullOrEmpty()) {
                    listFlipper.displayedChild = CHILD_FLIPPER_LIST
                }
            }

            observe(viewModel.outputs.indexForHighlight) { data ->
                data.getContentIfNotHandled()?.let {
                    // Consumed once, so a repeated emission, such as after the observer is
                    // registered again, does not highlight the comment again.
                    highlightComment(it)
                }
            }

            observe(viewModel.outputs.readOnlyLiveData) {
                adapter?.setReadOnly(it.isReadOnly)
            }

            observe(viewModel.outputs.commentsMenuLiveData) {
                it.getContentIfNotHandled()?.run {
                    // Builds the sheet's actions from the event's own data. Cancelling the sheet
                    // reports OnCommentMenuClosed with that event's comment.
                    val commentActionSheetActions = viewModel.outputs.getCommentMenuActions(requireContext(), this@run)
                    requireActivity().showCommentAction(
                        actions = commentActionSheetActions,
                        anchor = anchor,
                        onCancel = { viewModel.inputs.onUIEvent(CommentThreadUIEvent.OnCommentMenuClosed(comment)) },
                        themeId = owManager.getTheme().getThemeId(context = requireContext()),
                        fontFamily = owManager.ui.customizations.fontFamily.styleResId
                    )
                }
            }

            observe(viewModel.outputs.showDialog) {
                it?.getContentIfNotHandled()?.run {
                    requireActivity().showAlertDialog(
                        dialog = this@run,
                        fontFamily = owManager.ui.customizations.fontFamily.styleResId
                    )
                }
            }

            observe(viewModel.outputs.shareLinkLiveData) {
                it.getContentIfNotHandled()?.run {
                    requireActivity().showSharedMenu(this@run)
                }
            }

            observe(viewModel.outputs.userLiveData) {
                it.id?.let { userId -> adapter?.setUserId(userId) }
            }

            observe(viewModel.outputs.stopRefresh) {
                // Hides the pull-to-refresh spinner started by the refresh listener above.
                srThread.isRefreshing = false
            }

            observe(viewModel.outputs.showError) {
                if (it) {
                    // True shows the error view with its retry button, and false returns to the
                    // list.
                    listFlipper.displayedChild = CHILD_FLIPPER_ERROR
                } else {
                    listFlipper.displayedChild = CHILD_FLIPPER_LIST
                }
            }

            // Each toolbar view is styled through the view model with its matching
            // CustomizableViewType.
            customizeView(
                element = binding.landazoToolbar.toolbarTitle,
                type = CustomizableViewType.NAVIGATION_TITLE_TEXT_VIEW
            )
            customizeView(
                element = binding.landazoToolbar.ivBack,
                type = CustomizableViewType.NAVIGATION_BACK_IMAGE_VIEW
            )
            customizeView(
                element = binding.landazoToolbar.toolbar,
                type = CustomizableViewType.NAVIGATION_TOOLBAR_VIEW
            )

            // A loader color is applied only when the customized theme defines one. Otherwise the
            // swipe layout keeps its default colors.
            owManager.getCustomizedTheme().loaderColor?.getColor(darkModeEnabled)?.let {
                binding.srThread.setColorSchemeColors(it)
            }
        }
    }

    /**
     * Parcelable so it can travel in the fragment's arguments. commentId is the only field added
     * beyond BaseArgs.
     */
    @Parcelize
    internal data class Arguments(
        override val postId: String,
        override val conversationOptions: ConversationOptions,
        val commentId: String
    ) : BaseArgs

    companion object {
        /**
         * These must match the order of the flipper's children in the layout: the list at 0 and
         * the error view at 1.
         */
        private const val CHILD_FLIPPER_LIST = 0
        private const val CHILD_FLIPPER_ERROR = 1
    }
}
