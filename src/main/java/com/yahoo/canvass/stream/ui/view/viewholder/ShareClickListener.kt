/*
 * Handles a tap on a comment's share button. It logs a share-tap analytics event, then builds a
 * link from the content's context URL plus a query carrying the message id. The comment text and
 * that link go first to a host-supplied share action. Only when that action is absent or returns
 * false does it compose a share text from fallback resources and open the system chooser through
 * IntentUtils.
 */
package com.yahoo.canvass.stream.ui.view.viewholder

import android.view.View
import com.quatador.mobile.analytics.Config
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.external.api.CanvassShareDetails
import com.yahoo.canvass.stream.utils.Analytics
import com.yahoo.canvass.stream.utils.IntentUtils
import com.yahoo.canvass.stream.utils.MessageUtils

/**
 * A listener for share button clicks
 */
class ShareClickListener(
    private val message: Message,
    private val position: Int,
    private val viewHolder: MessageViewHolder,
    private val canvassParams: CanvassParams
) : View.OnClickListener {

    override fun onClick(v: View) {
        val scoreAlgo = MessageUtils.getScoreAlgo(message)
        // Common params are built first and then extended with this message's action info and its
        // list position, so the logged event carries both.
        val comms = Analytics.populateCommonParams(Analytics.Itc.STAYING, scoreAlgo, "cmmt_share", "share")
        val infoMap = Analytics.populateStreamActionInfo(message, comms, position)
        Analytics.logEvent("canvass_stream_share_tap", true, Config.EventTrigger.TAP, infoMap)

        val textView = viewHolder.contentTextView
        val context = viewHolder.context
        // A missing text view or null text yields an empty comment, so sharing still proceeds.
        val commentText = textView?.text?.toString() ?: ""
        val linkInContext = "?messageId=${message.messageId}"
        val pandaURL = "$linkInContext&.tsrc=cmmt_share"

        val canvassShareContent = canvassParams.canvassShareContent
        // With no context URL the link is only the query; for example, messageId 42 gives
        // "?messageId=42&.tsrc=cmmt_share".
        val contextLink = canvassShareContent?.contextUrl.orEmpty() + pandaURL
        val customShareSheetAction = canvassParams.customShareSheetAction
        // A custom action returning true consumes the share; a null action or a false result falls
        // through to the default chooser.
        if(customShareSheetAction?.onCommentShareClicked(CanvassShareDetails(commentText, contextLink)) == true) {
            return
        }

        val appName = canvassShareContent?.shareContent.let {
            if (it.isNullOrBlank()) {
                context.resources.getString(R.string.canvass_comment_share_content)
            } else {
                it
            }
        }

        val appComment = canvassShareContent?.contextTitle.let {
            // A null or blank title becomes an empty string; any other title is wrapped in double
            // quotes.
            if (it.isNullOrBlank()) {
                ""
            } else {
                "\"$it\""
            }
        }

        /*
         * If email subject is not provided by the content provider, then default to the subject from
         * the res/string resource
         */
        val contextSubject = canvassShareContent?.emailSubject.let {
            if (it.isNullOrBlank()) {
                context.resources.getString(R.string.canvass_comment_share_email_subject)
            } else {
                it
            }
        }

        val dialogTitle = context.resources.getString(R.string.canvass_comment_share_dialog_title)
        // The parts are joined with single spaces in a fixed order: comment, app text, quoted
        // title, link.
        val contextText = "$commentText $appName $appComment $contextLink"
        context.startActivity(IntentUtils.createShareChooserIntent(context, dialogTitle, contextText, contextSubject))
    }
}
