package com.yahoo.canvass.userprofile.ui.viewmodel

import com.yahoo.canvass.stream.data.entity.message.ImageMessageDetail
import com.yahoo.canvass.stream.data.entity.message.LinkMessageDetail
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.data.entity.message.ReactionStats
import com.yahoo.canvass.stream.utils.ImageResolutionComparator
import com.yahoo.canvass.stream.utils.ViewUtils
import com.yahoo.canvass.userprofile.ui.fragment.UserActivityStreamFragment

/**
 * A message of a user's activity row ([isReply]: the user's reply under it): its author, text,
 * first link and image, its counts and the reader's vote, and what the reader's taps on it do.
 */
class UserActivityMessageViewModel(
    val message: Message?,
    val isReply: Boolean,
    private val handler: UserActivityStreamFragment,
    private val item: UserActivityListItemViewModel
) {
    val author get() = message?.author
    val linkMessage: LinkMessageDetail? = message?.details?.linkMessageDetails?.firstOrNull()
    val imageMessage: ImageMessageDetail? = message?.details?.imageMessageDetails?.firstOrNull()
    val reactionStats: ReactionStats? get() = message?.reactionStats
    val vote: String? get() = message?.vote

    /** The options of the message (report abuse, mute its author). */
    fun onMoreOptionsClicked() {
        message?.let { handler.showMessageOptions(it, item.position) }
    }

    fun onUserProfileClicked() {
        handler.openUserProfile(author)
    }

    /** Opens the comments of the article the message was posted under. */
    fun onMessageClicked() {
        message?.let { handler.openComments(it) }
    }

    fun onReplyClicked() {
        message?.let { handler.openReplies(it) }
    }

    fun onLinkMessageClicked() {
        val msg = message ?: return
        val url = linkMessage?.url ?: return
        ViewUtils.launchWebIntent(msg, linkMessage.title ?: linkMessage.description.orEmpty(), item.position, url, handler.context)
    }

    /** Opens the image at its largest size. */
    fun onImageMessageClicked() {
        imageMessage?.imageMessageDetailsImage?.resolutions?.maxWithOrNull(ImageResolutionComparator())?.let {
            ViewUtils.launchChromeCustomTabs(handler.context, it.url)
        }
    }

    /** A thumbs up; a second one takes the vote back. */
    fun onUpVoteClicked() = vote("UP")

    fun onDownVoteClicked() = vote("DOWN")

    private fun vote(which: String) {
        val msg = message ?: return
        handler.vote(item, isReply, msg, if (msg.vote == which) "NONE" else which)
    }
}
