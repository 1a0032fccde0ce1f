/*
 * Backs the report popup screen. On initialization it publishes the popup kind from the fragment
 * arguments and the brand color, and the fragment reads both through the outputs state flows. Each
 * UI event is recorded as a crash breadcrumb and then turned into navigation, either back to the
 * submit screen or out of the report flow through navigateBackFromPopup.
 */
package landaZo.core.presentation.flow.reportreasons.screens.popup

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import landaZo.common.api.callbacks.OWViewActionCallbackType
import landaZo.common.api.model.OWViewSourceType
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.domain.usecase.GetBrandColorUseCase
import landaZo.core.domain.usecase.ViewActionCallbackUseCase
import landaZo.core.presentation.base.BaseFragmentViewModel
import landaZo.core.presentation.base.BaseInitializationArgs
import landaZo.core.presentation.flow.commentThread.CommentThreadFragment
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment
import landaZo.core.presentation.flow.reportreasons.screens.popup.state.PopupViewState
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitFragment
import landaZo.core.presentation.flow.reportreasons.state.ReportScreenState

internal class ReportReasonsPopupVM @Inject constructor(
    private val viewActionCallbackUseCase: ViewActionCallbackUseCase,
    private val getBrandColorUseCase: GetBrandColorUseCase,
    authorizationRepository: AuthorizationRepository
) : BaseFragmentViewModel<ReportReasonsPopupFragment.Arguments>(authorizationRepository),
    ReportReasonsPopupVMInputsContract,
    ReportReasonsPopupVMOutputsContract,
    ReportReasonsPopupVMContract {

    override val inputs: ReportReasonsPopupVMInputsContract = this
    override val outputs: ReportReasonsPopupVMOutputsContract = this

    /**
     * Null until initialization sets the color, so collectors must handle a missing value.
     */
    private val brandColorState = MutableStateFlow<Int?>(value = null)
    private val brandColorFlow: StateFlow<Int?> = brandColorState.asStateFlow()

    /**
     * Holds the popup kind, which decides what the close button does; it stays null before
     * initialization.
     */
    private val viewTypeState = MutableStateFlow<PopupViewState?>(value = null)
    private val viewTypeFlow: StateFlow<PopupViewState?> = viewTypeState.asStateFlow()

    override fun onLoading() = Unit

    /**
     * Fills both state flows from the args and config that the base class supplies once
     * initialization has finished.
     */
    override fun onInitializationCompleted(initializationArgs: BaseInitializationArgs) {
        args.popupView.also {
            // tryEmit on a MutableStateFlow always succeeds, so this sets the value just as an
            // assignment would.
            viewTypeState.tryEmit(it)
        }
        brandColorState.value = getBrandColorUseCase.getBrandColor(config)
    }

    override val brandColorStateFlow: StateFlow<Int?>
        get() = brandColorFlow

    override val viewTypeStateFlow: StateFlow<PopupViewState?>
        get() = viewTypeFlow

    override fun onUIEvent(uiEvent: ReportPopupUIEvent) {
        // The breadcrumb is added before any navigation, so the event is recorded even if handling
        // it throws.
        CrashSystemManager.addBreadcrumb(
            CrashSystemBreadCrumb.UiEvent(
                ReportReasonsPopupVM::class.simpleName,
                uiEvent.toString()
            )
        )
        when (uiEvent) {
            ReportPopupUIEvent.OnBtnCancelReportClick -> navigateBackFromPopup()
            ReportPopupUIEvent.OnBtnGotItClick -> navigateBackFromPopup()
            ReportPopupUIEvent.OnBtnContinueReportingClick -> navigateBackTo(ReportReasonsSubmitFragment::class.java)
            ReportPopupUIEvent.OnBackPressed -> navigateBackTo(ReportReasonsSubmitFragment::class.java)
            // Close follows the popup kind: CANCEL returns to the submit screen like Continue
            // does, THANK_YOU leaves the flow like Got it does, and a null kind does nothing.
            ReportPopupUIEvent.OnBtnCloseClicked -> when (viewTypeFlow.value) {
                PopupViewState.CANCEL -> navigateBackTo(ReportReasonsSubmitFragment::class.java)
                PopupViewState.THANK_YOU -> navigateBackFromPopup()
                else -> {}
            }
        }
    }

    /**
     * Shared by the cancel and acknowledge paths. For an independent view reporting a comment, the
     * host is notified to close the report reasons view instead of fragments being popped.
     * Otherwise the back stack unwinds to the thread screen when args mark a thread, else to the
     * conversation screen.
     */
    fun navigateBackFromPopup() {
        if (args.conversationOptions.viewableMode.isIndependent &&
            args.reportScreenState == ReportScreenState.CommentReport
        ) {
            viewActionCallbackUseCase.notify(OWViewActionCallbackType.CloseReportReasons, OWViewSourceType.ReportReason)
        } else {
            if (args.isThread) {
                navigateBackTo(CommentThreadFragment::class.java)
            } else {
                navigateBackTo(ConversationFragment::class.java)
            }
        }
    }
}
