/*
 * Lists the user actions the report-submit screen sends to its view model as UIEvent values.
 * Actions without data are singleton objects, while those carrying a ReportReason or the typed
 * text are data classes, compared by that payload.
 */
package landaZo.core.presentation.flow.reportreasons.screens.submit

import landaZo.core.presentation.flow.reportreasons.models.ReportReason
import landaZo.core.sample.ui.UIEvent

internal sealed class ReportSubmitUIEvent : UIEvent {
    data object OnSubmitBtnClicked : ReportSubmitUIEvent()
    data object OnCancelBtnClicked : ReportSubmitUIEvent()
    /**
     * Sent by EditTextTouchListener on each ACTION_DOWN.
     */
    data object OnEditTextClick : ReportSubmitUIEvent()
    data object OnErrorDialogPositiveButtonClicked : ReportSubmitUIEvent()
    data object OnBackPressed : ReportSubmitUIEvent()
    data class OnReasonChecked(val reason: ReportReason) : ReportSubmitUIEvent()
    data class OnInputTextChanged(val text: String) : ReportSubmitUIEvent()
    data class OnReportReasonSelected(val reportReason: ReportReason) : ReportSubmitUIEvent()
    data class InitSelectedReportReason(val reason: ReportReason) : ReportSubmitUIEvent()
}
