/*
 * Lists the five user actions the report popup can send to its view model, with one singleton
 * object for each button or for the back press.
 */
package landaZo.core.presentation.flow.reportreasons.screens.popup

import landaZo.core.sample.ui.UIEvent

internal sealed class ReportPopupUIEvent : UIEvent {
    data object OnBtnCloseClicked : ReportPopupUIEvent()
    data object OnBtnGotItClick : ReportPopupUIEvent()
    data object OnBtnContinueReportingClick : ReportPopupUIEvent()
    data object OnBtnCancelReportClick : ReportPopupUIEvent()
    data object OnBackPressed : ReportPopupUIEvent()
}
