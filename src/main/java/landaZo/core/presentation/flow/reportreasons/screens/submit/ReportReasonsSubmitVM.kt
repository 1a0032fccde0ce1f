/*
 * ViewModel for a screen where the user picks a reason and optionally types text, then either
 * reports a comment or appeals a moderation decision, depending on args.reportScreenState.
 * onInitializationCompleted seeds the reason list, brand color and counter limits from config and
 * args. Each UI event then reaches onUIEvent, which updates private MutableStateFlows that the
 * view reads through the read-only getters at the end of the class. Reason selection and text
 * changes rerun the min-length checks that set the submit button. Submit runs the matching use
 * case on Dispatchers.IO and ends in either the thank-you popup or an error-dialog signal plus a
 * TryAgain button.
 */
package landaZo.core.presentation.flow.reportreasons.screens.submit

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import landaZo.common.api.callbacks.OWViewActionCallbackType
import landaZo.common.api.model.OWViewSourceType
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.remote.model.requests.ActionCommentRequest
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.domain.model.config.Reasons
import landaZo.core.domain.usecase.GetBrandColorUseCase
import landaZo.core.domain.usecase.ReportReasonsUseCase
import landaZo.core.domain.usecase.ViewActionCallbackUseCase
import landaZo.core.domain.usecase.appeal.PostCommentAppealUseCase
import landaZo.core.presentation.base.BaseFragmentViewModel
import landaZo.core.presentation.base.BaseInitializationArgs
import landaZo.core.presentation.flow.commentThread.CommentThreadFragment
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment
import landaZo.core.presentation.flow.reportreasons.extras.ReportReasonsArgs
import landaZo.core.presentation.flow.reportreasons.models.ReportReason
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportReasonsPopupFragment
import landaZo.core.presentation.flow.reportreasons.screens.popup.state.PopupViewState
import landaZo.core.presentation.flow.reportreasons.state.ReasonsSubmitButtonState
import landaZo.core.presentation.flow.reportreasons.state.ReportScreenState
import landaZo.core.sample.ui.NavigationDirection
import landaZo.core.sample.usecase.UseCaseResponse

internal class ReportReasonsSubmitVM @Inject constructor(
    private val reportReasonsUseCase: ReportReasonsUseCase,
    private val viewActionCallbackUseCase: ViewActionCallbackUseCase,
    private val postCommentAppealUseCase: PostCommentAppealUseCase,
    private val getBrandColorUseCase: GetBrandColorUseCase,
    authorizationRepository: AuthorizationRepository
) : BaseFragmentViewModel<ReportReasonsArgs>(authorizationRepository),
    ReportReasonsSubmitVMOutputsContract, ReportReasonsSubmitVMInputsContract,
    ReportReasonsSubmitVMContract {

    /**
     * inputs and outputs both point at this instance, so the split between the two contracts
     * exists only at the interface level.
     */
    override val inputs = this
    override val outputs = this
    /**
     * Holds the copied element from the latest reasons list, not the object passed in by the
     * event, so positionOfSelectedReason can find it in reasonsList.
     */
    override var selectedReason: ReportReason? = null

    private val mutableShowEditTextState = MutableStateFlow(false)
    private val showEditTextState: StateFlow<Boolean> = mutableShowEditTextState.asStateFlow()

    /**
     * Stays null until the first updateSubmitButton call; each value pairs the current screen
     * state with the button state.
     */
    private val mutableSubmitButtonState = MutableStateFlow<Pair<ReportScreenState, ReasonsSubmitButtonState>?>(null)
    private val submitButtonState = mutableSubmitButtonState.asStateFlow()

    private val mutableReasonsList = MutableStateFlow<List<ReportReason>>(emptyList())
    private val reasonsList = mutableReasonsList.asStateFlow()

    /**
     * With no collector the signal is lost; the one-slot buffer lets tryEmit from the IO coroutine
     * succeed while a collector is still busy.
     */
    private val mutableDisplayErrorDialog = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val displayErrorDialog = mutableDisplayErrorDialog.asSharedFlow()

    private val mutableTextInput = MutableStateFlow<String?>(null)
    private val textInput = mutableTextInput.asStateFlow()

    private val mutableScreenStateWithBrandColor = MutableStateFlow<Pair<ReportScreenState, Int>?>(null)
    private val screenStateWithBrandColor = mutableScreenStateWithBrandColor.asStateFlow()

    private val mutableAdditionalTextMode = MutableStateFlow(false)
    private val additionalTextMode = mutableAdditionalTextMode.asStateFlow()

    private val mutableShouldShowCounter = MutableStateFlow(true)
    private val shouldShowCounter = mutableShouldShowCounter.asStateFlow()

    /**
     * Placeholder until onInitializationCompleted applies the config value, which also falls back
     * to 280.
     */
    private val mutableCounterMaxLength = MutableStateFlow<Int?>(280)
    private val reportReasonsCounterMaxLength = mutableCounterMaxLength.asStateFlow()

    private val mutableSelectedReportReason = MutableStateFlow<ReportReason?>(null)
    private val selectedReportReason = mutableSelectedReportReason.asStateFlow()

    /**
     * Same value as REPORT_REASONS_MIN_DEFAULT_VALUE, used until config is applied.
     */
    private val mutableCounterMinLength = MutableStateFlow(10)
    private val reportReasonsCounterMinLength = mutableCounterMinLength.asStateFlow()

    /**
     * The counter shows only when config allows it and the additional text mode is on; e.g. config
     * true but mode false gives false.
     */
    private val counterVisibility =
        combine(shouldShowCounter, additionalTextMode) { shouldShowCounter, additionalTextMode ->
            shouldShowCounter && additionalTextMode
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    override fun onLoading() {
        // Ignore
    }

    override fun onUIEvent(uiEvent: ReportSubmitUIEvent) {
        // A breadcrumb is recorded for every event before it is handled, so crash reports show the
        // event sequence.
        CrashSystemManager.addBreadcrumb(
            CrashSystemBreadCrumb.UiEvent(
                source = ReportReasonsSubmitVM::class.simpleName,
                event = uiEvent.toString()
            )
        )

        when (uiEvent) {
            is ReportSubmitUIEvent.OnInputTextChanged -> {
                // Stores the new text first, because validateInput reads it from textInput.
                mutableTextInput.value = uiEvent.text
                validateInput()
            }
            is ReportSubmitUIEvent.InitSelectedReportReason -> selectReason(uiEvent.reason)
            is ReportSubmitUIEvent.OnReportReasonSelected -> {
                // Only updates the exposed flow; it does not change selectedReason or the checked
                // flags in the list.
                mutableSelectedReportReason.tryEmit(uiEvent.reportReason)
            }
            is ReportSubmitUIEvent.OnReasonChecked -> {
                selectReason(uiEvent.reason)
                // Runs after selectReason and overwrites the button state it set, this time using
                // the stored selectedReason rather than the event's reason.
                validateInput()
                if (selectedReason?.requiredAdditionalInfo == true) {
                    // A reason that needs extra info switches straight into text mode; it is never
                    // switched off here.
                    mutableAdditionalTextMode.tryEmit(true)
                }
            }
            ReportSubmitUIEvent.OnEditTextClick -> {
                mutableAdditionalTextMode.tryEmit(true)
            }
            ReportSubmitUIEvent.OnErrorDialogPositiveButtonClicked -> {
                updateSubmitButton(ReasonsSubmitButtonState.TryAgain)
            }
            ReportSubmitUIEvent.OnSubmitBtnClicked -> {
                updateSubmitButton(ReasonsSubmitButtonState.Loading)
                // Only the two submitting states launch a request; any other state leaves the
                // button in Loading.
                when (args.reportScreenState) {
                    ReportScreenState.CommentReport -> {
                        val params = args
                        viewModelScope.launch(Dispatchers.IO) {
                            // The reason is sent as a localized description, resolved through
                            // resourceProvider from the report type, plus the report type's value;
                            // the admin flag comes from the current user.
                            reportReasonsUseCase.execute(
                                ReportReasonsUseCase.InParams(
                                    params.postId,
                                    params.messageId,
                                    params.parentId.orEmpty(),
                                    ActionCommentRequest.ReportMetadata(textInput.value.orEmpty()),
                                    ActionCommentRequest.Reasons(
                                        resourceProvider
                                            .getString(selectedReason?.reportType?.descriptionMapper() ?: 0),
                                        selectedReason?.reportType?.value().orEmpty()
                                    ),
                                    params.isThread,
                                    userLiveData.value?.isAdmin == true
                                )
                            )
                                .let { useCaseResponse ->
                                    if (useCaseResponse.isSuccessful()) {
                                        navigateToPopup(PopupViewState.THANK_YOU)
                                        // The button is disabled after success, so the same report
                                        // cannot be sent again from this screen.
                                        updateSubmitButton(ReasonsSubmitButtonState.SubmitDisabled)
                                    } else {
                                        mutableDisplayErrorDialog.tryEmit(Unit)
                                        updateSubmitButton(ReasonsSubmitButtonState.TryAgain)
                                    }
                                }
                        }
                    }
                    ReportScreenState.CommenterAppeal -> {
                        viewModelScope.launch(Dispatchers.IO) {
                            // The appeal use case returns a flow, so each emitted result is
                            // handled; emissions that are neither Success nor Failure change
                            // nothing.
                            postCommentAppealUseCase.execute(
                                PostCommentAppealUseCase.InParams(
                                    postId = args.postId,
                                    messageId = args.messageId,
                                    message = textInput.value.orEmpty(),
                                    reason = selectedReason?.reportType?.value().orEmpty()
                                )
                            )
                                .collect { result ->
                                    when (result) {
                                        is UseCaseResponse.Success -> {
                                            updateSubmitButton(ReasonsSubmitButtonState.SubmitDisabled)
                                            navigateToPopup(PopupViewState.THANK_YOU)
                                        }
                                        is UseCaseResponse.Failure -> {
                                            updateSubmitButton(ReasonsSubmitButtonState.TryAgain)
                                            mutableDisplayErrorDialog.tryEmit(Unit)
                                        }
                                        else -> {
                                        }
                                    }
                                }
                        }
                    }
                    else -> Unit
                }
            }
            ReportSubmitUIEvent.OnCancelBtnClicked -> handleCancel()
            ReportSubmitUIEvent.OnBackPressed -> {
                // Back first leaves text mode; only a second back goes through the cancel logic.
                if (additionalTextMode.value) {
                    mutableAdditionalTextMode.tryEmit(false)
                } else {
                    handleCancel()
                }
            }
        }
    }

    /**
     * Rebuilds the list from copies so the objects held by the previously emitted list are not
     * mutated; reasons match by reportType value, and exactly the matching copies are checked.
     */
    private fun selectReason(reason: ReportReason) {
        mutableReasonsList.value = reasonsList.value.map {
            it.copy()
        }.apply {
            forEach {
                if (it.reportType.value() == reason.reportType.value()) {
                    it.isChecked = true
                    selectedReason = it
                } else {
                    it.isChecked = false
                }
            }
        }
        // The text field becomes available once any reason has been selected.
        mutableShowEditTextState.tryEmit(true)

        // E.g. a reason that needs extra info, minimum 10 and text "abc" (3 chars) gives
        // SubmitDisabled; a reason that does not need it gives SubmitEnabled whatever the text.
        if (reason.requiredAdditionalInfo &&
            textInput.value.orEmpty().length < reportReasonsCounterMinLength.value
        ) {
            updateSubmitButton(ReasonsSubmitButtonState.SubmitDisabled)
        } else {
            updateSubmitButton(ReasonsSubmitButtonState.SubmitEnabled)
        }
    }

    /**
     * Passes the current text to the popup together with the flow's arguments, so the popup knows
     * what would be discarded or was sent.
     */
    fun navigateToPopup(popupViewState: PopupViewState) {
        navigateTo(
            NavigationDirection.ReportReasonPopup(
                ReportReasonsPopupFragment.Arguments(
                    postId = args.postId,
                    conversationOptions = args.conversationOptions,
                    popupView = popupViewState,
                    reportScreenState = args.reportScreenState,
                    textInput = textInput.value,
                    isThread = args.isThread
                )
            )
        )
    }

    /**
     * Checked in order: typed text asks for confirmation via the CANCEL popup, then open text mode
     * is closed, then an independent comment report notifies the host, then the thread or
     * conversation screen is popped back to.
     */
    private fun handleCancel() {
        when {
            !textInput.value.isNullOrEmpty() -> navigateToPopup(PopupViewState.CANCEL)
            additionalTextMode.value -> mutableAdditionalTextMode.tryEmit(false)
            args.conversationOptions.viewableMode.isIndependent &&
                args.reportScreenState == ReportScreenState.CommentReport ->
                viewActionCallbackUseCase.notify(
                    OWViewActionCallbackType.CloseReportReasons,
                    OWViewSourceType.ReportReason
                )
            args.isThread -> navigateBackTo(CommentThreadFragment::class.java)
            else -> navigateBackTo(ConversationFragment::class.java)
        }
    }

    fun updateSubmitButton(state: ReasonsSubmitButtonState) {
        // Every update is tagged with the current screen state.
        mutableSubmitButtonState.value = args.reportScreenState to state
    }

    fun validateInput() {
        val text = textInput.value.orEmpty()

        // The "!= false" check also treats a missing selectedReason as needing text: with no
        // reason and minimum 10, 5 chars gives disabled and 12 chars gives enabled.
        if (selectedReason?.requiredAdditionalInfo != false &&
            text.length < reportReasonsCounterMinLength.value
        ) {
            updateSubmitButton(ReasonsSubmitButtonState.SubmitDisabled)
        } else {
            updateSubmitButton(ReasonsSubmitButtonState.SubmitEnabled)
        }
    }

    override fun onInitializationCompleted(initializationArgs: BaseInitializationArgs) {
        // The brand color is read from config once per initialization and paired with the screen
        // state.
        mutableScreenStateWithBrandColor.value = args.reportScreenState to
            getBrandColorUseCase.getBrandColor(config)

        // The list is loaded on IO; comment reports build fresh unchecked reasons from config,
        // while appeals use the reasons passed in args or an empty list.
        viewModelScope.launch(Dispatchers.IO) {
            when (args.reportScreenState) {
                ReportScreenState.CommentReport -> {
                    mutableReasonsList.value = commentReportReasons.map {
                        ReportReason(
                            it.reportType,
                            it.requiredAdditionalInfo
                        )
                    }
                }
                ReportScreenState.CommenterAppeal -> {
                    mutableReasonsList.value = args.reportReasons ?: emptyList()
                }
                else -> {
                    // Ignore
                }
            }
        }

        // Runs right after the launch, without waiting for the list to load, so the screen starts
        // with a disabled button.
        updateSubmitButton(ReasonsSubmitButtonState.SubmitDisabled)

        mutableShouldShowCounter.value = config.mobileSdk?.shouldShowReportReasonsCounter ?: true
        mutableCounterMaxLength.value = config.mobileSdk?.reportReasonsCounterMaxLength ?: 280

        // E.g. config 0 becomes 1, and a missing value falls back to 10.
        mutableCounterMinLength.value = config.shared?.reportReasonsMinimumAdditionalTextLength
            ?.coerceAtLeast(1) // Validate a value of 0 remote config response
            ?: REPORT_REASONS_MIN_DEFAULT_VALUE
    }

    /**
     * Read from config on each access rather than cached.
     */
    private val commentReportReasons: List<Reasons>
        get() = config.shared?.reportReasonsOptions?.reasons ?: emptyList()

    override val communityGuidelinesHtml: String?
        get() = config.conversationConfig
            ?.communityGuidelinesTitle
            ?.html
            ?.let { htmlString ->
                val regex = """<a\s+href="(.*?)"""".toRegex()
                // Returns the first double-quoted href value, e.g. "<a href=\"x\">" gives "x"; no
                // HTML or no match gives null.
                regex.find(htmlString)?.groupValues?.getOrNull(1)
            }

    override val isCommunityGuidelinesEnabled: Boolean
        get() = config.conversationConfig?.communityGuidelinesEnabled ?: false

    override val displayErrorDialogSharedFlow get() = displayErrorDialog

    override val reasonsListStateFlow get() = reasonsList

    override val reportReasonsCounterMaxLengthStateFlow get() = reportReasonsCounterMaxLength

    override val reportReasonsCounterMinLengthStateFlow get() = reportReasonsCounterMinLength

    override val reportReasonsCounterVisibility get() = counterVisibility

    override val screenStateWithBrandColorStateFlow get() = screenStateWithBrandColor

    override val selectedReportReasonStateFlow get() = selectedReportReason

    override val shouldShowReportReasonsCounterByConfigStateFlow get() = shouldShowCounter

    override val showEditTextStateFlow get() = showEditTextState

    override val submitButtonStateFlow get() = submitButtonState

    override val textInputStateFlow get() = textInput

    override val isAdditionalTextModeStateFlow get() = additionalTextMode

    /**
     * Uses equality against the current list; gives -1 when no reason is selected or the list no
     * longer holds a matching element.
     */
    override fun positionOfSelectedReason() = reasonsList.value.indexOfFirst { it == selectedReason }

    companion object {
        /**
         * Fallback minimum text length when config gives none.
         */
        private const val REPORT_REASONS_MIN_DEFAULT_VALUE = 10
    }
}
