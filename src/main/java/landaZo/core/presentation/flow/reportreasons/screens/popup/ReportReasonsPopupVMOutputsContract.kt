package landaZo.core.presentation.flow.reportreasons.screens.popup

import kotlinx.coroutines.flow.StateFlow
import landaZo.core.presentation.flow.reportreasons.screens.popup.state.PopupViewState

/**
 * Both flows hold null until initialization completes, so observers must handle null.
 */
internal interface ReportReasonsPopupVMOutputsContract {
    fun getBrandColorStateFlow(): StateFlow<Int?>
    fun getViewTypeStateFlow(): StateFlow<PopupViewState?>
}
