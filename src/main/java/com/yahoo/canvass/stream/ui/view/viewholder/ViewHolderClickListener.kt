/*
 * Handles taps for three kinds of list rows through one listener type, choosing the branch by the
 * action code and casting the view holder and payload to match. Tag taps go to the tag holder's
 * listener. Carousel upvote taps either prompt for sign-in or flip the message's local vote,
 * adjust its counts, rebind the holder and log an analytics event. Any other code hands off to the
 * search news item's static click handler.
 */
package com.yahoo.canvass.stream.ui.view.viewholder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quatador.mobile.analytics.Config
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.utils.Analytics
import com.yahoo.canvass.stream.utils.MessageUtils
import com.yahoo.canvass.stream.utils.UserAuthUtils
import com.yahoo.canvass.widget.carousel.ui.view.viewholder.CarouselMessageViewHolder
import com.yahoo.canvass.widget.carousel.utils.ActivityUtils
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.viewholder.SearchNewsItemViewHolder

/**
 * viewHolder and payload must be the types the action code expects, because each branch casts with
 * as and a mismatch throws ClassCastException when the tap happens.
 */
class ViewHolderClickListener(val viewHolder: RecyclerView.ViewHolder, val action: Int, val payload: Any?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 0: tag tap, 1: carousel upvote tap, anything else: search news item tap
        when (action) {
            0 -> {
                val tagViewHolder = viewHolder as TagViewHolder
                val tag = payload as String
                // If tagClickListener is null, the tap does nothing.
                tagViewHolder.tagClickListener?.onTagClicked(tag)
            }
            1 -> {
                val carouselViewHolder = viewHolder as CarouselMessageViewHolder
                val message = payload as Message
                if (!UserAuthUtils.isUserSignedIn()) {
                    // If no Activity can be found from the holder's context, the sign-in prompt is
                    // skipped and the vote stays unchanged.
                    val activity: Activity? = ActivityUtils.getActivity(carouselViewHolder.context)
                    activity?.let {
                        carouselViewHolder.userAuthenticationListener?.userActionRequiresSignIn(it)
                    }
                } else {
                    // reactionStats is read once here, and the count logged at the end comes from
                    // this same object after the branch below has changed it.
                    val reactionStats = message.reactionStats
                    var vote = message.vote
                    var isUpvoted = false
                    // A null or blank vote becomes "", so it falls into the neutral branch below.
                    if (vote.isNullOrBlank()) vote = ""
                    // Example: vote DOWN with 5 up and 3 down becomes UP with 6 up and 2 down and
                    // fires "up"; a second tap then clears it to NONE with 5 up and fires "clear".
                    when (vote) {
                        "UP" -> {
                            // Upvoted -> Clear upvote
                            isUpvoted = false
                            // Set vote status to be NONE
                            message.vote = "NONE"
                            // update display vote count to be the original vote count - 1
                            reactionStats.upVoteCount -= 1
                            // fire Event
                            carouselViewHolder.carouselEventListener?.onVoteIconClicked("clear", message)
                        }
                        "DOWN" -> {
                            // Downvoted -> Set upvote
                            isUpvoted = true
                            message.vote = "UP"
                            reactionStats.upVoteCount += 1
                            reactionStats.downVoteCount -= 1
                            carouselViewHolder.carouselEventListener?.onVoteIconClicked("up", message)
                        }
                        else -> {
                            // Neutral -> Set upvote
                            isUpvoted = true
                            message.vote = "UP"
                            reactionStats.upVoteCount += 1
                            carouselViewHolder.carouselEventListener?.onVoteIconClicked("up", message)
                        }
                    }
                    // Rebinding happens only after the vote and counts have changed, so the
                    // carousel shows the new state right away.
                    carouselViewHolder.bindReactionStats(message.reactionStats, message.vote)

                    // Log Analytics
                    val voteState = if (isUpvoted) {
                        "vote up"
                    } else {
                        "clear vote"
                    }
                    val scoreAlgo = MessageUtils.getScoreAlgo(message)
                    val commonParams =
                        Analytics.populateCommonParams(Analytics.Itc.STAYING, scoreAlgo, "cmmt_vote", voteState)
                    val streamActionInfo =
                        Analytics.populateStreamActionInfo(message, commonParams, carouselViewHolder.adapterPosition)
                    // upvote_count is the count after this tap's change, not before it.
                    streamActionInfo["upvoted"] = isUpvoted
                    streamActionInfo["upvote_count"] = reactionStats.upVoteCount
                    Analytics.logEvent(
                        "canvass_carousel_upvote_tap", true, Config.EventTrigger.TAP,
                        streamActionInfo
                    )
                }
            }
            else -> {
                // Any other action code is treated as a search news item tap; the payload is the
                // item's listener and may be null.
                SearchNewsItemViewHolder.onItemClick(
                    viewHolder as SearchNewsItemViewHolder,
                    payload as SearchNewsItemViewHolder.Listener?,
                    v
                )
            }
        }
    }
}
