/*
 * Binds one message to a carousel card. The constructor pins the header and body heights once.
 * Each bind stores the listeners and sets the footer's visibility, then gives the author, body,
 * card and footer views click listeners built from this holder and the message. bindReactionStats
 * redraws only the counts and vote tints, and is public so they can be redrawn without a full
 * bind.
 */
package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.data.entity.message.ReactionStats
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.external.api.UserAuthenticationListener
import com.yahoo.canvass.stream.ui.view.viewholder.ViewHolderClickListener
import com.yahoo.canvass.stream.utils.StringUtils
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import com.yahoo.canvass.widget.carousel.ui.listener.CarouselEventListener
import com.yahoo.canvass.widget.carousel.ui.view.views.MoreEllipsizedTextView

/**
 * One card of the comments carousel: the author's picture and name, the message's text and a
 * footer with its votes and replies. The header and the body get the fixed heights the factory
 * measured, so that the cards of a row line up. A card without some of these views (the view-all
 * card) binds the others.
 */
open class CarouselMessageViewHolder(
    view: View,
    headerAuthorNameHeight: Int,
    bodyTextHeight: Int
) : RecyclerView.ViewHolder(view) {

    val context: Context = view.context
    /**
     * Replaced on every bind, so a recycled card holds the listener of its latest bind.
     */
    var carouselEventListener: CarouselEventListener? = null
    var userAuthenticationListener: UserAuthenticationListener? = null
    /**
     * This and the views below are nullable because findViewById returns null when a card's layout
     * lacks the view. Every use is null-safe.
     */
    val carouselFooter: View? = view.findViewById(R.id.carousel_card_footer)

    private val authorImage: ImageView? = view.findViewById(R.id.carousel_card_author_image)
    private val authorName: TextView? = view.findViewById(R.id.carousel_card_author_name)
    private val bodyText: MoreEllipsizedTextView? = view.findViewById(R.id.carousel_card_body_text)
    private val upVote: TextView? = view.findViewById(R.id.carousel_card_upvote)
    private val downVote: TextView? = view.findViewById(R.id.carousel_card_downvote)
    private val replyCount: TextView? = view.findViewById(R.id.carousel_card_reply)

    init {
        // 0: not measured; the layouts' own heights stay.
        view.findViewById<View>(R.id.carousel_card_header)?.let { header ->
            if (headerAuthorNameHeight > 0) header.layoutParams = header.layoutParams.apply { height = headerAuthorNameHeight }
        }
        // The layout params are assigned back, not only changed in place, so the view asks for a
        // new layout at the new height.
        bodyText?.let { body ->
            if (bodyTextHeight > 0) body.layoutParams = body.layoutParams.apply { height = bodyTextHeight }
        }
    }

    open fun bind(
        message: Message?,
        position: Int,
        canvassParams: CanvassParams?,
        carouselEventListener: CarouselEventListener?,
        userAuthenticationListener: UserAuthenticationListener?
    ) {
        // These run before the null check below, so a card bound with no message still holds the
        // listeners.
        this.carouselEventListener = carouselEventListener
        this.userAuthenticationListener = userAuthenticationListener
        // The footer shows unless the params set carouselShowCardFooter to false. Null params or a
        // null flag keep it visible.
        carouselFooter?.visibility = if (canvassParams?.carouselShowCardFooter != false) View.VISIBLE else View.GONE
        // A null message, such as the view-all slot past the last message, stops here. Its texts
        // and counts keep what the layout or an earlier bind set.
        message ?: return

        authorImage?.let {
            ViewBindingUtils.loadProfileImage(it, message.author)
            it.setOnClickListener(AuthorOrReportClickListener(this, message, AuthorOrReportClickListener.AUTHOR))
        }
        authorName?.let {
            it.text = StringUtils.fromHtml(message.author?.displayName)
            it.setOnClickListener(ViewHolderActionClickListener(this, message, ViewHolderActionClickListener.AUTHOR))
        }
        bodyText?.let {
            it.initialize(carouselEventListener, message, ContextCompat.getColor(context, R.color.canvass_text_color))
            it.text = StringUtils.fromHtml(message.details?.content)
        }
        // Every bind replaces these listeners, so none keeps the message of a card's earlier bind.
        itemView.setOnClickListener(SwitchClickListener(0, this, message))
        upVote?.setOnClickListener(ViewHolderClickListener(this, 1, message))
        downVote?.setOnClickListener(DownvoteClickListener(this, message))
        replyCount?.setOnClickListener(ReplyClickListener(this, message))
        bindReactionStats(message.reactionStats, message.vote)
    }

    /** The footer's counts, with the reader's vote coloured. */
    fun bindReactionStats(reactionStats: ReactionStats, vote: String?) {
        upVote?.let {
            // A count of 0 or null shows blank: 3 up votes and 0 down votes show "3" and nothing.
            ViewBindingUtils.setVoteCount(it, reactionStats.upVoteCount)
            ViewBindingUtils.setThumbsUpIcon(it, vote)
        }
        downVote?.let {
            ViewBindingUtils.setVoteCount(it, reactionStats.downVoteCount)
            // Both icons get the same vote, so only the one matching "UP" or "DOWN" takes the
            // selected colour. Any other vote leaves both in the text colour.
            ViewBindingUtils.setThumbsDownIcon(it, vote)
        }
        replyCount?.let {
            ViewBindingUtils.setVoteCount(it, reactionStats.replyCount)
            // The reply icon is tinted as for no vote, so it stays in the text colour.
            ViewBindingUtils.setReplyCountIcon(it)
        }
    }
}
