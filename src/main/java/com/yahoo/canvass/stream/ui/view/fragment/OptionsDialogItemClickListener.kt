/*
 * Handles a tap in the options dialog for one message, choosing the action by comparing the tapped
 * row's text with localized strings. Signed-out users get no action, and only an unverified auth
 * status forwards a sign-in request to the target fragment. Report abuse logs an analytics event
 * and swaps the list to the abuse options in place, while mute and delete log an event, hand the
 * message to the target fragment and dismiss the dialog. The dialog's message, action info,
 * adapter and target fragment are read as shared state, so the message must be set before any of
 * these branches run.
 */
package com.yahoo.canvass.stream.ui.view.fragment

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.quatador.mobile.analytics.Config
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.ui.view.enums.ScreenName
import com.yahoo.canvass.stream.ui.view.listener.OptionsMenuItemClickListener
import com.yahoo.canvass.stream.utils.Analytics
import com.yahoo.canvass.stream.utils.CanvassParamsProvider
import com.yahoo.canvass.stream.utils.MessageUtils
import com.yahoo.canvass.stream.utils.UserAuthUtils
import com.yahoo.canvass.stream.ui.view.adapter.OptionsAdapter

class OptionsDialogItemClickListener(private val dialogFragment: OptionsDialogFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        val option = dialogFragment.optionsAdapter.getItem(position)
        val optionText = option!!.text
        if (!UserAuthUtils.isUserSignedIn()) {
            // Other signed-out states return without any callback, leaving the dialog open.
            if (UserAuthUtils.authStatus == UserAuthUtils.AuthStatus.UNVERIFIED && dialogFragment.targetFragment is OptionsMenuItemClickListener) {
                (dialogFragment.targetFragment as OptionsMenuItemClickListener).onUserSignInRequired()
            }
            return
        }
        // Report abuse needs an exact label match, while mute below only needs the label to
        // contain the mute string, so a longer label that includes the mute text still matches.
        if (TextUtils.equals(optionText, dialogFragment.getString(R.string.canvass_report_abuse))) {
            // With no screen name set the analytics event is skipped, but the option list still
            // switches to the abuse list.
            val screenName = CanvassParamsProvider.MutableParams.screenName
            if (screenName != null) {
                val messageEntity = dialogFragment.message!!
                val algo = MessageUtils.getScoreAlgo(messageEntity)
                // Only the user-profile screen uses the profile parameter builder and its own
                // event name; comments, replies and any other screen log the same stream event.
                when (screenName) {
                    ScreenName.COMMENTS, ScreenName.REPLIES -> {
                        val analyticsParamsMap = Analytics.populateCommonParams(Analytics.Itc.STAYING, algo, "cmmt_abuse", "abuse")
                        val paramsMapWithMsgInfo = Analytics.populateStreamActionInfo(dialogFragment.message!!, analyticsParamsMap, dialogFragment.actionInfo)
                        Analytics.logEvent(
                            "canvass_stream_report_abuse_tap",
                            true, Config.EventTrigger.TAP, paramsMapWithMsgInfo
                        )
                    }
                    ScreenName.USER_PROFILE -> {
                        val analyticsParamsMap = Analytics.populateCommonParamsForUserProfile(algo, Analytics.Itc.STAYING, "cmmt_abuse", "abuse")
                        val paramsMapWithMsgInfo = Analytics.populateStreamActionInfo(dialogFragment.message!!, analyticsParamsMap, dialogFragment.actionInfo)
                        Analytics.logEvent(
                            "canvass_user_history_report_abuse_tap",
                            true, Config.EventTrigger.TAP, paramsMapWithMsgInfo
                        )
                    }
                    else -> {
                        val analyticsParamsMap = Analytics.populateCommonParams(Analytics.Itc.STAYING, algo, "cmmt_abuse", "abuse")
                        val paramsMapWithMsgInfo = Analytics.populateStreamActionInfo(dialogFragment.message!!, analyticsParamsMap, dialogFragment.actionInfo)
                        Analytics.logEvent(
                            "canvass_stream_report_abuse_tap",
                            true, Config.EventTrigger.TAP, paramsMapWithMsgInfo
                        )
                    }
                }
            }
            // The type is recorded before options() is read for the new adapter, and the dialog is
            // not dismissed, so the list is replaced in place.
            dialogFragment.optionsType.add("abuseOptions")
            dialogFragment.optionsAdapter = OptionsAdapter(dialogFragment.requireActivity(), dialogFragment.options())
            dialogFragment.optionsListView.adapter = dialogFragment.optionsAdapter
        } else if (optionText != null && !optionText.isBlank() && optionText.contains(dialogFragment.getString(R.string.canvass_mute))) {
            val algo = MessageUtils.getScoreAlgo(dialogFragment.message!!)
            val analyticsParamsMap = Analytics.populateCommonParams(Analytics.Itc.STAYING, algo, "cmmt_mute", "mute")
            val paramsMapWithMsgInfo = Analytics.populateStreamActionInfo(dialogFragment.message!!, analyticsParamsMap, dialogFragment.actionInfo)
            Analytics.logEvent("canvass_stream_mute_tap", true, Config.EventTrigger.TAP, paramsMapWithMsgInfo)

            // The callback only fires when the target fragment implements the listener; the event
            // is logged and the dialog dismissed either way.
            if (dialogFragment.targetFragment is OptionsMenuItemClickListener) {
                (dialogFragment.targetFragment as OptionsMenuItemClickListener).onMuteUserClicked(dialogFragment.message!!)
            }
            // The dialog can be null, so dismissal is guarded; muting shows no toast, unlike
            // deleting.
            if (dialogFragment.dialog != null) {
                dialogFragment.dialog!!.dismiss()
            }
        } else if (TextUtils.equals(optionText, dialogFragment.getString(R.string.canvass_delete))) {
            // Deleting is handed to the target fragment, as muting is; the confirmation toast
            // follows the dismiss.
            val screenName = CanvassParamsProvider.MutableParams.screenName
            // Delete logging mirrors the report-abuse branch: profile screens use their own
            // builder and event name, others share the stream event, and no screen name means no
            // event.
            if (screenName != null) {
                val messageEntity = dialogFragment.message!!
                val algo = MessageUtils.getScoreAlgo(messageEntity)
                when (screenName) {
                    ScreenName.COMMENTS, ScreenName.REPLIES -> {
                        val analyticsParamsMap = Analytics.populateCommonParams(Analytics.Itc.STAYING, algo, "cmmt_delete", "delete")
                        val paramsMapWithMsgInfo = Analytics.populateStreamActionInfo(dialogFragment.message!!, analyticsParamsMap, dialogFragment.actionInfo)
                        Analytics.logEvent(
                            "canvass_stream_delete_tap",
                            true, Config.EventTrigger.TAP, paramsMapWithMsgInfo
                        )
                    }
                    ScreenName.USER_PROFILE -> {
                        val analyticsParamsMap = Analytics.populateCommonParamsForUserProfile(algo, Analytics.Itc.STAYING, "cmmt_delete", "delete")
                        val paramsMapWithMsgInfo = Analytics.populateStreamActionInfo(dialogFragment.message!!, analyticsParamsMap, dialogFragment.actionInfo)
                        Analytics.logEvent(
                            "canvass_user_history_delete_tap",
                            true, Config.EventTrigger.TAP, paramsMapWithMsgInfo
                        )
                    }
                    else -> {
                        val analyticsParamsMap = Analytics.populateCommonParams(Analytics.Itc.STAYING, algo, "cmmt_delete", "delete")
                        val paramsMapWithMsgInfo = Analytics.populateStreamActionInfo(dialogFragment.message!!, analyticsParamsMap, dialogFragment.actionInfo)
                        Analytics.logEvent(
                            "canvass_stream_delete_tap",
                            true, Config.EventTrigger.TAP, paramsMapWithMsgInfo
                        )
                    }
                }
            }
            if (dialogFragment.targetFragment is OptionsMenuItemClickListener) {
                (dialogFragment.targetFragment as OptionsMenuItemClickListener).onDeleteClicked(dialogFragment.message!!)
            }
            if (dialogFragment.dialog != null) {
                dialogFragment.dialog!!.dismiss()
            }

            // The toast confirms deletion right after the request is handed off, without waiting
            // on any result from the target fragment.
            val confirmationMessage = dialogFragment.getString(R.string.canvass_delete_confirmation)
            dialogFragment.showToast(confirmationMessage)
        }
    }
}
