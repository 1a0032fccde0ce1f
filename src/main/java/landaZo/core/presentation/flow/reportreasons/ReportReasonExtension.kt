/*
 * Builds the report flow's error dialog from string resources named by the screen state inside the
 * report arguments, then shows it with the theme id resolved for this Context and an optional
 * font.
 */
package landaZo.core.presentation.flow.reportreasons

import android.content.Context
import androidx.annotation.StyleRes
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.presentation.flow.reportreasons.extras.ReportReasonsArgs
import landaZo.core.utils.getThemeId
import landaZo.core.utils.showAlertDialog

internal fun Context.showErrorDialog(
    args: ReportReasonsArgs,
    theme: OWThemeStyleEnforcement,
    @StyleRes fontFamily: Int?,
    onPositiveButtonClick: () -> Unit = { }
) {
    // The dialog's positive button only forwards to the caller's callback, which does nothing by
    // default, so the dialog can be shown without any follow-up action.
    ConversationDialogData(
        title = getString(args.reportScreenState.errorDialogTitleRes),
        message = getString(args.reportScreenState.errorDialogDescriptionRes),
        positiveButtonText = getString(args.reportScreenState.errorDialogButtonRes),
        onPositiveButtonClick = {
            onPositiveButtonClick()
        }
    ).also {
        showAlertDialog(
            dialog = it,
            themeId = theme.getThemeId(this),
            fontFamily = fontFamily
        )
    }
}
