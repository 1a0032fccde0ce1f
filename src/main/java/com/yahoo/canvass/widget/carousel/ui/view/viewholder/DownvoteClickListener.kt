/*
 * Handles a tap on a carousel message's downvote control. Signed-out users are passed to the
 * holder's sign-in callback. Otherwise the message's vote and reaction counts are changed in
 * place, the holder rebinds them, and an analytics tap event is logged. The vote goes from UP to
 * DOWN, from DOWN to NONE, and from anything else to DOWN.
 */
package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.view.View
import com.quatador.mobile.analytics.Config
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.utils.Analytics
import com.yahoo.canvass.stream.utils.MessageUtils
import com.yahoo.canvass.stream.utils.UserAuthUtils
import com.yahoo.canvass.widget.carousel.utils.ActivityUtils

class DownvoteClickListener constructor(
    private val holder: CarouselMessageViewHolder,
    private val message: Message
        ) : View.OnClickListener {

    override fun onClick(v: View) {
        // Without a signed-in user nothing is changed or logged, and sign-in is requested only
        // when an activity can be found from the holder's context.
        if (!UserAuthUtils.isUserSignedIn()) {
            ActivityUtils.getActivity(holder.context)?.let {
                holder.userAuthenticationListener?.userActionRequiresSignIn(it)
            }

            return
        }

        val reaction = message.reactionStats
        // A null vote becomes the empty string, so it reaches the last branch and counts as no
        // prior vote.
        val prevDownVoteState = message.vote.orEmpty()
        // True for every prior state except DOWN, so it records whether this tap turns a downvote
        // on or clears it.
        val isVoteBeingTurnedOn = prevDownVoteState != "DOWN"
        // Switching from an upvote moves one count across: 5 up and 2 down become 4 up and 3 down.
        if (prevDownVoteState == "UP") {
            message.vote = "DOWN"
            holder.carouselEventListener?.onVoteIconClicked("down", message)
            reaction.upVoteCount = reaction.upVoteCount - 1
            reaction.downVoteCount = reaction.downVoteCount + 1
        } else if (prevDownVoteState == "DOWN") {
            message.vote = "NONE"
            reaction.downVoteCount = reaction.downVoteCount - 1
            holder.carouselEventListener?.onVoteIconClicked("clear", message)
        } else {
            message.vote = "DOWN"
            reaction.downVoteCount = reaction.downVoteCount + 1
            holder.carouselEventListener?.onVoteIconClicked("down", message)
        }

        // The counts were changed on the message itself, so the rebind shows the new state.
        holder.bindReactionStats(message.reactionStats, message.vote)

        val action = if (isVoteBeingTurnedOn) {
            "vote down"
        } else {
            "clear vote"
        }

        val algo = MessageUtils.getScoreAlgo(message)
        val params = Analytics.populateCommonParams(Analytics.Itc.STAYING,
            algo, "cmmt_vote", action)
        val map = Analytics.populateStreamActionInfo(message, params, holder.adapterPosition)
        map["downvoted"] = isVoteBeingTurnedOn
        // The logged count is the value after this tap's change.
        map["downvote_count"] = reaction.downVoteCount
        Analytics.logEvent("canvass_carousel_downvote_tap", true,
            Config.EventTrigger.TAP, map)
    }
}
