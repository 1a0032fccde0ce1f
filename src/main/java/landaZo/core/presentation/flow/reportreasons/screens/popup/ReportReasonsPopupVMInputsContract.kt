/*
 * Popup screen events reach the view model through one entry point.
 */
package landaZo.core.presentation.flow.reportreasons.screens.popup

internal interface ReportReasonsPopupVMInputsContract {
    fun onUIEvent(uiEvent: ReportPopupUIEvent)
}
