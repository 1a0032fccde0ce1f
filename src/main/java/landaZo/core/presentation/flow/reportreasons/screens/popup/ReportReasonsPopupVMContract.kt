/*
 * Exposes the report-reasons popup view model as separate input and output contracts.
 */
package landaZo.core.presentation.flow.reportreasons.screens.popup

import landaZo.core.sample.ui.BaseViewModelContract

internal interface ReportReasonsPopupVMContract : BaseViewModelContract {
    val inputs: ReportReasonsPopupVMInputsContract
    val outputs: ReportReasonsPopupVMOutputsContract
}
