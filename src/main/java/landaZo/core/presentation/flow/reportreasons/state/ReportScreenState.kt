/*
 * Maps each report flow to the string resources and layout choices used by its reasons screen,
 * cancel popup, thank-you popup and error dialog. The constructor takes all thirteen fields as
 * required arguments, so a new constant must supply every one of them.
 */
package landaZo.core.presentation.flow.reportreasons.state

import androidx.annotation.StringRes
import landaZo.core.R

/**
 * The two report flows share their screens: reporting someone else's comment, and the commenter
 * appealing the rejection of their own. Each carries the texts and layout choices of its screens.
 */
enum class ReportScreenState(
    @StringRes val reasonsScreenToolBarRes: Int,
    @StringRes val reasonsScreenToolBarSecondTitleRes: Int,
    @StringRes val reasonsScreenReportButtonRes: Int,
    val reasonsScreenExplanationTextVisibility: Boolean,
    val reasonsScreenReasonItemType: ReasonViewType,
    @StringRes val cancelScreenTitleRes: Int,
    @StringRes val cancelScreenSubTitleRes: Int,
    @StringRes val cancelScreenContinueButtonRes: Int,
    @StringRes val cancelScreenCancelButtonRes: Int,
    @StringRes val feedbackScreenSubTitleRes: Int,
    @StringRes val errorDialogTitleRes: Int,
    @StringRes val errorDialogDescriptionRes: Int,
    @StringRes val errorDialogButtonRes: Int,
) {
    /**
     * Shows the explanation text and lists each reason with its description. All of its strings
     * come from the report_reasons set.
     */
    CommentReport(
        reasonsScreenToolBarRes = R.string.landazo_core_report_reasons_toolbar_submit_a_report,
        reasonsScreenToolBarSecondTitleRes = R.string.landazo_core_report_reasons_toolbar_additional_information,
        reasonsScreenReportButtonRes = R.string.landazo_core_report_reasons_button_submit,
        reasonsScreenExplanationTextVisibility = true,
        reasonsScreenReasonItemType = ReasonViewType.TitleWithDescription,
        cancelScreenTitleRes = R.string.landazo_core_report_reasons_popup_screen_cancel_title,
        cancelScreenSubTitleRes = R.string.landazo_core_report_reasons_popup_screen_cancel_description,
        cancelScreenContinueButtonRes = R.string.landazo_core_report_reasons_popup_screen_cancel_button_abort,
        cancelScreenCancelButtonRes = R.string.landazo_core_report_reasons_popup_screen_cancel_button_execute,
        feedbackScreenSubTitleRes = R.string.landazo_core_report_reasons_popup_screen_thank_you_description,
        errorDialogTitleRes = R.string.landazo_core_report_reasons_error_dialog_title,
        errorDialogDescriptionRes = R.string.landazo_core_report_reasons_error_dialog_description,
        errorDialogButtonRes = R.string.landazo_core_report_reasons_error_dialog_button,
    ),
    /**
     * Hides the explanation text and lists titles only. Most of its strings come from the appeal
     * set. The second toolbar title and the cancel popup's cancel button reuse the report strings,
     * so editing either of those changes both flows.
     */
    CommenterAppeal(
        reasonsScreenToolBarRes = R.string.landazo_core_appeal_reasons_toolbar_submit_a_report,
        reasonsScreenToolBarSecondTitleRes = R.string.landazo_core_report_reasons_toolbar_additional_information,
        reasonsScreenReportButtonRes = R.string.landazo_core_appeal_reasons_button_submit,
        reasonsScreenExplanationTextVisibility = false,
        reasonsScreenReasonItemType = ReasonViewType.Title,
        cancelScreenTitleRes = R.string.landazo_core_appeal_reasons_popup_screen_cancel_title,
        cancelScreenSubTitleRes = R.string.landazo_core_appeal_reasons_popup_screen_cancel_description,
        cancelScreenContinueButtonRes = R.string.landazo_core_appeal_reasons_popup_screen_cancel_button_abort,
        cancelScreenCancelButtonRes = R.string.landazo_core_report_reasons_popup_screen_cancel_button_execute,
        feedbackScreenSubTitleRes = R.string.landazo_core_appeal_reasons_popup_screen_thank_you_description,
        errorDialogTitleRes = R.string.landazo_core_appeal_reasons_error_dialog_title,
        errorDialogDescriptionRes = R.string.landazo_core_appeal_reasons_error_dialog_description,
        errorDialogButtonRes = R.string.landazo_core_appeal_reasons_error_dialog_button,
    ),
}
