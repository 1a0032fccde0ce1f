/*
 * Handles a tap on a carousel message's reply control. It asks the holder's event listener to open
 * the message's replies, then logs a tap event with the current reply count and the holder's
 * adapter position.
 */
package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.view.View
import com.quatador.mobile.analytics.Config
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.utils.Analytics
import com.yahoo.canvass.stream.utils.MessageUtils
import com.yahoo.canvass.widget.carousel.ui.enums.CarouselEventType

class ReplyClickListener constructor(
    val holder: CarouselMessageViewHolder,
    val message: Message
        ) : View.OnClickListener {

    override fun onClick(v: View) {
        // When no listener is set, only the analytics event is logged.
        holder.carouselEventListener?.onMessageClicked(CarouselEventType.REPLIES, message)
        val algo = MessageUtils.getScoreAlgo(message)
        val params = Analytics.populateCommonParams(Analytics.Itc.STAYING,
            algo, "cmmt_reply", "open reply")
        val map = Analytics.populateStreamActionInfo(message, params, holder.adapterPosition)
        map["reply_count"] = message.reactionStats.replyCount
        Analytics.logEvent("canvass_carousel_reply_tap", true,
            Config.EventTrigger.TAP, map)
    }
}
