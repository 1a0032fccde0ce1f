/*
 * Shows a list of report reasons and an optional free-text field, sends every click, back press,
 * reason choice and text edit to the view model as ReportSubmitUIEvent values, and redraws itself
 * from the view model's output flows. onCreate reads dark mode once. onViewCreated then wires the
 * listeners, starts one collector per output and applies theme colors. Each
 * screen-state-with-brand-color emission rebuilds the reasons adapter and the description text.
 * The additional-text-mode flow switches the screen between the reasons list and a focused text
 * editor, and the toolbar changes with it.
 */
package landaZo.core.presentation.flow.reportreasons.screens.submit

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import landaZo.common.api.model.customizations.OWTheme
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreFragmentReportReasonsSubmitBinding
import landaZo.core.di.CoreComponent
import landaZo.core.presentation.flow.reportreasons.extras.ReportReasonsArgs
import landaZo.core.presentation.flow.reportreasons.showErrorDialog
import landaZo.core.presentation.flow.reportreasons.state.ReasonsSubmitButtonState
import landaZo.core.presentation.flow.reportreasons.state.ReportScreenState
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.utils.applyPrimaryBgColor
import landaZo.core.utils.applySecondaryTextColor
import landaZo.core.utils.applyTertiaryHintTextColor
import landaZo.core.utils.collect
import landaZo.core.utils.collectLatestLifecycleFlow
import landaZo.core.utils.getCustomizedTheme
import landaZo.core.utils.getTheme
import landaZo.core.utils.gone
import landaZo.core.utils.hideKeyboard
import landaZo.core.utils.openChromeCustomTab
import landaZo.core.utils.showKeyboard
import landaZo.core.utils.visible
import landaZo.core.view.wrapWithBrandColor

/**
 * The generic arguments bind the view binding, the view model with its contract, and the
 * ReportReasonsArgs that supply args.reportScreenState for toolbar titles and description
 * visibility.
 */
internal class ReportReasonsSubmitFragment :
    BaseFragment<LandazoCoreFragmentReportReasonsSubmitBinding, ReportReasonsSubmitVM, ReportReasonsSubmitVMContract, ReportReasonsArgs>() {
    /**
     * Assigned only in setupRecyclerView, which runs on each non-null screen state from
     * screenStateWithBrandColorStateFlow, so a fresh adapter replaces the old one every time.
     */
    private lateinit var reasonsAdapter: ReasonsAdapter
    /**
     * Read once in onCreate and used to choose the dark or light variant of the customized brand
     * color in the brand-color collector and in setupTextView.
     */
    private var darkModeEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = owManager.getTheme()
        darkModeEnabled = theme.isDarkModeEnabled(requireContext())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The cancel button and the toolbar close icon send the same OnCancelBtnClicked event, so
        // the view model handles both in one place.
        binding!!.buttons.btnSubmit.setOnClickListener { _ ->
            viewModel.inputs.onUIEvent(ReportSubmitUIEvent.OnSubmitBtnClicked)
        }

        binding!!.buttons.btnCancel.setOnClickListener { _ ->
            viewModel.inputs.onUIEvent(ReportSubmitUIEvent.OnCancelBtnClicked)
        }

        binding!!.toolbar.ivClose.setOnClickListener { _ ->
            viewModel.inputs.onUIEvent(ReportSubmitUIEvent.OnCancelBtnClicked)
        }

        binding!!.toolbar.ivBack.setOnClickListener {
            viewModel.inputs.onUIEvent(ReportSubmitUIEvent.OnBackPressed)
        }

        // Registered with viewLifecycleOwner, so it is removed when the view is destroyed. It is
        // created enabled, so while the view exists it takes every system back press and sends the
        // same event as the toolbar back icon.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.inputs.onUIEvent(ReportSubmitUIEvent.OnBackPressed)
                }
            },
        )

        observe(viewModel.outputs.userLiveData) {
            // the user is observed, but its value is not handled here
        }

        // Each non-null text is sent back as OnInputTextChanged, and the counter is redrawn from
        // its length and the max length current at that moment. For example, "abc" with a max of
        // 280 gives the arguments 3 and 280.
        collectLatestLifecycleFlow(viewModel.outputs.textInputStateFlow.filterNotNull()) { text ->
            viewModel.inputs.onUIEvent(ReportSubmitUIEvent.OnInputTextChanged(text))
            binding!!.editTextLayout.tvInputLength.text = getString(
                R.string.landazo_core_report_reasons_additinal_information_characters_count,
                text.length,
                viewModel.outputs.reportReasonsCounterMaxLengthStateFlow.value,
            )
        }

        // A null max length becomes Int.MAX_VALUE, which sets no practical limit. Assigning a new
        // array replaces all filters on the field.
        collectLatestLifecycleFlow(viewModel.outputs.reportReasonsCounterMaxLengthStateFlow) { maxLength ->
            binding!!.editTextLayout.etInput.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength ?: Int.MAX_VALUE))
        }

        collectLatestLifecycleFlow(viewModel.outputs.reportReasonsCounterVisibility) { visible ->
            binding!!.editTextLayout.tvInputLength.isVisible = visible
        }

        // Null selections are skipped. Only a real reason is forwarded as
        // InitSelectedReportReason.
        collect(viewModel.outputs.selectedReportReasonStateFlow) { reason ->
            if (reason != null) {
                viewModel.inputs.onUIEvent(ReportSubmitUIEvent.InitSelectedReportReason(reason))
            }
        }

        // Empty lists are filtered out, so an empty emission never clears the adapter. It keeps
        // showing the last non-empty list.
        collect(viewModel.outputs.reasonsListStateFlow.filter { it.isNotEmpty() }) { reasons ->
            reasonsAdapter.setList(reasons)
        }

        collectLatestLifecycleFlow(viewModel.outputs.showEditTextStateFlow) { visible ->
            if (visible) {
                binding!!.editTextLayout.root.visible()

                // Scrolls to the item after the selected reason. If the selected reason is at 2,
                // the list scrolls to 3. The layout-manager check is there because
                // smoothScrollToPosition needs a layout manager to act.
                val position = viewModel.inputs.positionOfSelectedReason()
                if (binding!!.recyclerView.layoutManager != null) {
                    binding!!.recyclerView.smoothScrollToPosition(position + 1)
                }
            } else {
                binding!!.editTextLayout.root.gone()
            }
        }

        // The pair holds the screen state first and the button state second. A null pair or a null
        // screen state leaves the button as it is.
        collectLatestLifecycleFlow(viewModel.outputs.submitButtonStateFlow) { pair ->
            if (pair == null) return@collectLatestLifecycleFlow
            val screenState = pair.first ?: return@collectLatestLifecycleFlow
            setSubmitButtonState(screenState, pair.second)
        }

        collectLatestLifecycleFlow(viewModel.outputs.displayErrorDialogSharedFlow) {
            showErrorDialog()
        }

        collectLatestLifecycleFlow(viewModel.outputs.screenStateWithBrandColorStateFlow) { pair ->
            if (pair == null) return@collectLatestLifecycleFlow
            val screenState = pair.first ?: return@collectLatestLifecycleFlow

            // A customized brand color, when one is set, takes priority over the color in the
            // emitted pair.
            val brandColor = owManager.getCustomizedTheme().brandColor?.getColor(darkModeEnabled) ?: pair.second

            binding!!.buttons.btnSubmit.wrapWithBrandColor(brandColor)
            binding!!.editTextLayout.etInput.wrapWithBrandColor(brandColor)
            setupTextView(brandColor)
            setupRecyclerView(
                state = screenState,
                enforcement = owManager.getTheme(),
                theme = owManager.getCustomizedTheme(),
                brandColor = brandColor,
            )
        }

        // In text mode the description and list are hidden, the editor gets focus with the
        // keyboard, and the toolbar shows back instead of close, so back returns to the list. The
        // other mode restores the list and uses the first toolbar title.
        collectLatestLifecycleFlow(viewModel.outputs.isAdditionalTextModeStateFlow) { isAdditionalTextMode ->
            if (isAdditionalTextMode) {
                binding!!.tvDescription.gone()
                binding!!.recyclerView.gone()
                // The editor layout height is set to 0 here and to WRAP_CONTENT in the list mode.
                binding!!.editTextLayout.root.layoutParams.height = 0
                binding!!.editTextLayout.etInput.requestFocus()
                binding!!.editTextLayout.etInput.showKeyboard()

                binding!!.toolbar.tvTitle.text = resourceProvider.getString(args.reportScreenState.reasonsScreenToolBarSecondTitleRes)
                binding!!.toolbar.ivBack.visible()
                binding!!.toolbar.ivClose.gone()
            } else {
                binding!!.tvDescription.isVisible = args.reportScreenState.reasonsScreenExplanationTextVisibility
                binding!!.recyclerView.visible()
                binding!!.editTextLayout.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding!!.editTextLayout.etInput.hideKeyboard()

                binding!!.toolbar.tvTitle.text = resourceProvider.getString(args.reportScreenState.reasonsScreenToolBarRes)
                binding!!.toolbar.ivBack.gone()
                binding!!.toolbar.ivClose.visible()
            }
        }

        with(binding!!.editTextLayout.etInput) {
            // The initial text is set before the TextWatcher below is added, so restoring it sends
            // no OnInputTextChanged event.
            setText(viewModel.outputs.textInputStateFlow.value)
            var isDragging = false
            // On DOWN and MOVE the parent is told not to intercept, so the field can scroll its
            // own text. UP releases the parent only after a drag, and CANCEL always releases it.
            // Every branch returns false, so the EditText still gets the event.
            setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        isDragging = true
                        false
                    }

                    MotionEvent.ACTION_DOWN -> {
                        isDragging = false
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        false
                    }

                    MotionEvent.ACTION_UP -> {
                        if (isDragging) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                        false
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        false
                    }

                    else -> false
                }
            }

            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                        // no op
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // no op
                    }

                    // Runs on every edit and sends the full current text. Combined with the
                    // text-flow collector above, the view model receives the text from both paths.
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.inputs.onUIEvent(ReportSubmitUIEvent.OnInputTextChanged(s.toString()))
                    }
                },
            )
        }
        // Sets the first toolbar state before any additional-text-mode emission arrives, matching
        // that flow's list mode.
        binding!!.toolbar.ivBack.gone()
        binding!!.toolbar.tvTitle.text = resourceProvider.getString(args.reportScreenState.reasonsScreenToolBarRes)
        // A local value that shadows the field is read again here, and it is used only for the
        // three color calls below.
        val darkModeEnabled = owManager.getTheme().isDarkModeEnabled(requireContext())
        val theme = owManager.getCustomizedTheme()

        theme.applySecondaryTextColor(darkModeEnabled, binding!!.editTextLayout.etInput)
        theme.applyTertiaryHintTextColor(darkModeEnabled, binding!!.editTextLayout.etInput)
        theme.applyPrimaryBgColor(darkModeEnabled, binding!!.reportReasonsSubmitContainer)
    }

    /**
     * Maps the button state to the progress bar, label and enabled flag. Loading hides the label
     * and shows the progress bar. TryAgain uses a fixed label instead of the screen's report
     * label. Any other state leaves the views unchanged.
     */
    private fun setSubmitButtonState(
        screenState: ReportScreenState,
        buttonState: ReasonsSubmitButtonState,
    ) {
        when (buttonState) {
            ReasonsSubmitButtonState.SubmitEnabled -> {
                binding!!.buttons.progressBar.isVisible = false
                binding!!.buttons.btnSubmit.text = resourceProvider.getString(screenState.reasonsScreenReportButtonRes)
                binding!!.buttons.btnSubmit.isEnabled = true
            }

            ReasonsSubmitButtonState.SubmitDisabled -> {
                binding!!.buttons.progressBar.isVisible = false
                binding!!.buttons.btnSubmit.text = resourceProvider.getString(screenState.reasonsScreenReportButtonRes)
                binding!!.buttons.btnSubmit.isEnabled = false
            }

            ReasonsSubmitButtonState.Loading -> {
                binding!!.buttons.progressBar.isVisible = true
                binding!!.buttons.btnSubmit.text = ""
                binding!!.buttons.btnSubmit.isEnabled = false
            }

            ReasonsSubmitButtonState.TryAgain -> {
                binding!!.buttons.progressBar.isVisible = false
                binding!!.buttons.btnSubmit.text =
                    resourceProvider.getString(R.string.landazo_core_report_reasons_button_try_again)
                binding!!.buttons.btnSubmit.isEnabled = true
            }

            else -> return
        }
    }

    /**
     * Builds a new adapter with the current theme and brand color. A reason click sends
     * OnReasonChecked and then OnReportReasonSelected, in that order.
     */
    private fun setupRecyclerView(
        state: ReportScreenState,
        enforcement: OWThemeStyleEnforcement,
        theme: OWTheme,
        @ColorInt brandColor: Int,
    ) {
        reasonsAdapter =
            ReasonsAdapter(
                reportScreenState = state,
                brandColor = brandColor,
                theme = enforcement,
                customizedTheme = theme,
            ) { reason ->
                viewModel.inputs.onUIEvent(ReportSubmitUIEvent.OnReasonChecked(reason))
                viewModel.inputs.onUIEvent(ReportSubmitUIEvent.OnReportReasonSelected(reason))
            }
        binding!!.recyclerView.adapter = reasonsAdapter
        // Fills the new adapter from the flow's current value, because the list collector fires
        // only on new emissions and would leave a rebuilt adapter empty.
        val currentReasonsData = viewModel.outputs.reasonsListStateFlow.value
        if (currentReasonsData.isNotEmpty()) {
            reasonsAdapter.setList(currentReasonsData)
        }
    }

    private fun setupTextView(
        @ColorInt brandColor: Int?,
    ) {
        // When the explanation text is configured off, the description is hidden and no link is
        // built.
        if (!args.reportScreenState.reasonsScreenExplanationTextVisibility) {
            binding!!.tvDescription.gone()
            return
        }

        val descriptionText =
            resourceProvider.getString(landaZo.core.R.string.landazo_core_report_reasons_description)
        val communityGuidelinesHtml = viewModel.outputs.communityGuidelinesHtml

        // Appends a theme query parameter that reflects dark mode at click time. A URL with the
        // query a=1 becomes a=1&theme=light in light mode.
        fun String.addThemeParam(): String {
            val parsedUri: Uri = Uri.parse(this)
            val builder = parsedUri.buildUpon()
            val queryParam = if (owManager.getTheme().isDarkModeEnabled(requireContext())) "dark" else "light"
            return builder
                .appendQueryParameter("theme", queryParam)
                .build()
                .toString()
        }

        // The link part is added only when guidelines are enabled and the guidelines string is not
        // blank. Otherwise the plain description is shown.
        if (viewModel.outputs.isCommunityGuidelinesEnabled && !communityGuidelinesHtml.isNullOrBlank()) {
            val linkText =
                "(${resourceProvider.getString(landaZo.core.R.string.landazo_core_report_reasons_learn_more)}):"
            val completeDescriptionText = "$descriptionText $linkText"
            val spannableString = SpannableString(completeDescriptionText)
            // indexOf finds the first match of linkText. The end index is one short of the full
            // length, and span ends are exclusive, so the trailing colon gets no span. For a
            // 10-character learn-more string, linkText has 13 characters and the spans cover the
            // first 12.
            val linkStartIndex = completeDescriptionText.indexOf(linkText)
            val linkEndIndex = linkStartIndex + linkText.length - 1

            val clickableSpan =
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        requireContext().openChromeCustomTab(communityGuidelinesHtml.addThemeParam())
                    }
                }

            // The color is the customized brand color first, then the passed brand color, then the
            // library's default brand color resource.
            val themeColor =
                owManager.getCustomizedTheme().brandColor?.getColor(
                    darkModeEnabled,
                ) ?: brandColor ?: ContextCompat.getColor(requireContext(), R.color.landazo_core_brand_color)

            spannableString.setSpan(
                ForegroundColorSpan(themeColor),
                linkStartIndex,
                linkEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            spannableString.setSpan(
                UnderlineSpan(),
                linkStartIndex,
                linkEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            spannableString.setSpan(
                clickableSpan,
                linkStartIndex,
                linkEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            binding!!.tvDescription.setLinkTextColor(themeColor)
            binding!!.tvDescription.text = spannableString
            // A LinkMovementMethod is needed for the ClickableSpan to receive taps. Without it the
            // link text would be styled but would do nothing.
            binding!!.tvDescription.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding!!.tvDescription.text = descriptionText
        }
    }

    /**
     * The dialog uses the screen args, the current theme and the customized font. Its positive
     * button sends OnErrorDialogPositiveButtonClicked so the view model decides what happens next.
     */
    private fun showErrorDialog() {
        requireContext().showErrorDialog(
            args = args,
            theme = owManager.getTheme(),
            fontFamily = owManager.ui.customizations.fontFamily.styleResId,
        ) {
            viewModel.inputs.onUIEvent(
                ReportSubmitUIEvent.OnErrorDialogPositiveButtonClicked,
            )
        }
    }

    override fun getViewBinding(
        owInflater: LayoutInflater,
    ): LandazoCoreFragmentReportReasonsSubmitBinding = LandazoCoreFragmentReportReasonsSubmitBinding.inflate(owInflater)

    /**
     * Injection goes through CoreComponent's method for this fragment type, which supplies the
     * members this fragment uses.
     */
    override fun inject(coreComponent: CoreComponent) {
        coreComponent.injectReportReasonsSubmitFragment(this)
    }

    companion object {
        const val noneValue = 0
    }
}
