/*
 * Exposes the report-reasons submit view model as separate input and output contracts.
 */
package landaZo.core.presentation.flow.reportreasons.screens.submit

import landaZo.core.sample.ui.BaseViewModelContract

internal interface ReportReasonsSubmitVMContract : BaseViewModelContract {
    val inputs: ReportReasonsSubmitVMInputsContract
    val outputs: ReportReasonsSubmitVMOutputsContract
}
