/*
 * Takes submit-screen events and reports the selected reason's list position.
 */
package landaZo.core.presentation.flow.reportreasons.screens.submit

internal interface ReportReasonsSubmitVMInputsContract {
    fun onUIEvent(uiEvent: ReportSubmitUIEvent)

    fun positionOfSelectedReason(): Int
}
