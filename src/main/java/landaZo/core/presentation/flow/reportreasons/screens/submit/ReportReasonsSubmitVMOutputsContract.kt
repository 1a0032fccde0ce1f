/*
 * Holds everything the report-reasons submit screen reads from its view model: the reasons list,
 * the selected reason, text-input and counter limits, the submit button state and error-dialog
 * events. Most values are StateFlows, so a new collector gets the latest value at once. The error
 * dialog is a SharedFlow of Unit, where each emission is one request to show it. The minimum
 * counter length is always set, while the maximum may be null. Two flows pair their value with the
 * ReportScreenState and may hold null.
 */
package landaZo.core.presentation.flow.reportreasons.screens.submit

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import landaZo.core.presentation.base.BaseVMOutputsContract
import landaZo.core.presentation.flow.reportreasons.models.ReportReason
import landaZo.core.presentation.flow.reportreasons.state.ReasonsSubmitButtonState
import landaZo.core.presentation.flow.reportreasons.state.ReportScreenState

internal interface ReportReasonsSubmitVMOutputsContract : BaseVMOutputsContract {
    var selectedReason: ReportReason?

    val communityGuidelinesHtml: String?

    val isCommunityGuidelinesEnabled: Boolean

    val displayErrorDialogSharedFlow: SharedFlow<Unit>

    val reasonsListStateFlow: StateFlow<List<ReportReason>>

    val reportReasonsCounterMaxLengthStateFlow: StateFlow<Int?>

    val reportReasonsCounterMinLengthStateFlow: StateFlow<Int>

    val reportReasonsCounterVisibility: StateFlow<Boolean>

    val screenStateWithBrandColorStateFlow: StateFlow<Pair<ReportScreenState, Int>?>

    val selectedReportReasonStateFlow: StateFlow<ReportReason?>

    val shouldShowReportReasonsCounterByConfigStateFlow: StateFlow<Boolean>

    val showEditTextStateFlow: StateFlow<Boolean>

    val submitButtonStateFlow: StateFlow<Pair<ReportScreenState, ReasonsSubmitButtonState>?>

    val textInputStateFlow: StateFlow<String?>

    val isAdditionalTextModeStateFlow: StateFlow<Boolean>
}
