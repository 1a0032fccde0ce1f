/*
 * Handles a tap in the report-abuse reason list of the options dialog. Every row except the last
 * is a reason: its text is logged as the abuse reason and passed with the message to the target
 * fragment, and the dialog is dismissed. The last row only dismisses the dialog and shows the
 * abuse confirmation toast. Rows are indexed against a fresh options() call each time, so that
 * list must match the one on screen.
 */
package com.yahoo.canvass.stream.ui.view.fragment

import android.view.View
import android.widget.AdapterView
import com.quatador.mobile.analytics.Config
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.ui.view.enums.ScreenName
import com.yahoo.canvass.stream.ui.view.listener.OptionsMenuItemClickListener
import com.yahoo.canvass.stream.utils.Analytics
import com.yahoo.canvass.stream.utils.CanvassParamsProvider
import com.yahoo.canvass.stream.utils.MessageUtils

class ReportAbuseReasonClickListener constructor(private val dialogFragment: OptionsDialogFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        // Example: with four options, positions 0 to 2 are reasons and position 3 is the closing
        // row; an empty list fails the first check, and the second then matches only a position of
        // -1.
        if (dialogFragment.options().isNotEmpty() && position != dialogFragment.options().size - 1) {
            // If the target fragment does not implement the listener, a reason tap does nothing at
            // all: no log, no callback and no dismiss.
            if (dialogFragment.targetFragment is OptionsMenuItemClickListener) {
                val reason = dialogFragment.options()[position].text
                val screenName = CanvassParamsProvider.MutableParams.screenName
                if (screenName != null) {
                    val messageEntity = dialogFragment.message!!
                    val algo = MessageUtils.getScoreAlgo(messageEntity)
                    when (screenName) {
                        ScreenName.COMMENTS, ScreenName.REPLIES -> {
                            val analyticsParamsMap = Analytics.populateCommonParams(Analytics.Itc.STAYING, algo, "cmmt_abuse", reason)
                            val paramsMapWithMsgInfo = Analytics.populateStreamActionInfo(dialogFragment.message!!, analyticsParamsMap, dialogFragment.actionInfo)
                            // The reason goes to the builder as its last argument and is also
                            // written under abuse_reason after the message info is merged in.
                            paramsMapWithMsgInfo["abuse_reason"] = reason
                            Analytics.logEvent(
                                "canvass_stream_report_abuse_reason_tap",
                                true, Config.EventTrigger.TAP, paramsMapWithMsgInfo
                            )
                        }
                        // Profile screens use the profile builder and event name; comments,
                        // replies and other screens share the stream event.
                        ScreenName.USER_PROFILE -> {
                            val analyticsParamsMap = Analytics.populateCommonParamsForUserProfile(algo, Analytics.Itc.STAYING, "cmmt_abuse", reason)
                            val paramsMapWithMsgInfo = Analytics.populateStreamActionInfo(dialogFragment.message!!, analyticsParamsMap, dialogFragment.actionInfo)
                            paramsMapWithMsgInfo["abuse_reason"] = reason
                            Analytics.logEvent(
                                "canvass_user_history_report_abuse_reason_tap",
                                true, Config.EventTrigger.TAP, paramsMapWithMsgInfo
                            )
                        }
                        else -> {
                            val analyticsParamsMap = Analytics.populateCommonParams(Analytics.Itc.STAYING, algo, "cmmt_abuse", reason)
                            val paramsMapWithMsgInfo = Analytics.populateStreamActionInfo(dialogFragment.message!!, analyticsParamsMap, dialogFragment.actionInfo)
                            paramsMapWithMsgInfo["abuse_reason"] = reason
                            Analytics.logEvent(
                                "canvass_stream_report_abuse_reason_tap",
                                true, Config.EventTrigger.TAP, paramsMapWithMsgInfo
                            )
                        }
                    }
                }
                (dialogFragment.targetFragment as
                        OptionsMenuItemClickListener).onReportAbuseClicked(dialogFragment.message!!, reason)
                // The dialog is dismissed only after the target fragment has the report; no toast
                // follows here, unlike the last row.
                if (dialogFragment.dialog != null) {
                    dialogFragment.dialog!!.dismiss()
                }
            }
        } else if (position == dialogFragment.options().size - 1) {
            if (dialogFragment.dialog != null) {
                dialogFragment.dialog!!.dismiss()
            }
            val confirmationMessage = dialogFragment.getString(R.string.canvass_abuse_confirmation)
            dialogFragment.showToast(confirmationMessage)
        }
    }
}
