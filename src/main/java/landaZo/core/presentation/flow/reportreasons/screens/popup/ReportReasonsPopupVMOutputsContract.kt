/*
 * Exposes the popup's brand color and popup kind as read-only state flows, both null until the
 * view model initializes.
 */
package landaZo.core.presentation.flow.reportreasons.screens.popup

import kotlinx.coroutines.flow.StateFlow
import landaZo.core.presentation.flow.reportreasons.screens.popup.state.PopupViewState

internal interface ReportReasonsPopupVMOutputsContract {
    val brandColorStateFlow: StateFlow<Int?>
    val viewTypeStateFlow: StateFlow<PopupViewState?>
}
