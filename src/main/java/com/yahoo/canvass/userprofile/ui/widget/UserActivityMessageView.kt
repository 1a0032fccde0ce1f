/*
 * Inflates a fixed layout into a ConstraintLayout, keeps handles to its child views, and fills
 * them from a UserActivityMessageViewModel in bindViewModel. Binding sets text, visibilities and
 * vote counts, hands image loading to ViewBindingUtils, and wires each clickable child to a
 * matching view-model callback. The only state kept between binds is imageIndex, the measured
 * width of the image view, which lets later binds load images without waiting for layout.
 */
package com.yahoo.canvass.userprofile.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.yahoo.canvass.R
import com.yahoo.canvass.stream.utils.StringUtils
import com.yahoo.canvass.stream.utils.ThemeUtils
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityMessageViewModel
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import com.yahoo.canvass.userprofile.utils.toVisibleOrGone

/**
 * Custom view for a user activity message
 *
 */
class UserActivityMessageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each view field is assigned once in init from the inflated layout and is then rebound by
     * every bindViewModel call.
     */
    val profileImage: ImageView
    val messageText: TextView
    val moreOptionsButton: ImageView

    val linkMessageContainer: View
    val linkImage: ImageView
    val linkCaption: TextView
    val linkUrl: TextView

    val imageMessage: ImageView
    // Stays 0 until the image message has been measured after layout
    var imageIndex: Int = 0

    val thumbsUpView: TextView
    val thumbsDownView: TextView
    val replyView: TextView

    val linkBackgroundSelector: View

    init {
        // Inflation has to come first, because the child views only exist under this view once the
        // layout has been inflated into it.
        inflate(context, R.layout.canvass_user_activity_message_view, this)
        profileImage = findViewById(R.id.user_activity_profile_image)
        messageText = findViewById(R.id.user_activity_message)
        moreOptionsButton = findViewById(R.id.user_activity_message_more_options)
        linkMessageContainer = findViewById(R.id.user_activity_link_message)
        linkImage = findViewById(R.id.user_activity_link_image)
        linkCaption = findViewById(R.id.user_activity_link_caption)
        linkUrl = findViewById(R.id.user_activity_link_url)
        imageMessage = findViewById(R.id.user_activity_image_message)
        thumbsUpView = findViewById(R.id.user_activity_thumbs_up)
        thumbsDownView = findViewById(R.id.user_activity_thumbs_down)
        replyView = findViewById(R.id.user_activity_reply)
        linkBackgroundSelector = findViewById(R.id.user_activity_link_background_selector)
    }

    @Suppress("SetTextI18n", "ComplexMethod")
    fun bindViewModel(viewModel: UserActivityMessageViewModel?) {
        // A null view model returns early, so every view and listener keeps whatever the previous
        // bind set.
        if (viewModel == null) {
            return
        }
        // Profile image
        ViewBindingUtils.loadProfileImage(profileImage, viewModel.author)

        // Message text
        val parsedText = StringUtils.fromHtml(viewModel.message?.details?.content)
        messageText.text = parsedText
        // Visibility is decided from the raw content, not from the parsed text, so content that is
        // not blank but parses to empty text still shows the view.
        messageText.visibility = (!(
                viewModel.message?.details?.content.isNullOrBlank())).toVisibleOrGone()

        // More options button
        moreOptionsButton.drawable.mutate().colorFilter =
            PorterDuffColorFilter(ThemeUtils.getSecondaryTextColor(context), PorterDuff.Mode.SRC_ATOP)
        moreOptionsButton.setOnClickListener { viewModel.onMoreOptionsClicked() }

        // Link message
        val linkMessageVisibility = (viewModel.linkMessage != null).toVisibleOrGone()
        // The image, caption and URL are still set when there is no link; the caption and URL
        // receive null, which clears text left over from an earlier bind.
        linkMessageContainer.visibility = linkMessageVisibility
        ViewBindingUtils.loadLinkImage(linkImage, viewModel.linkMessage)
        linkCaption.text = viewModel.linkMessage?.description
        linkUrl.text = viewModel.linkMessage?.url

        // Image message
        val imageMessageVisibility = (viewModel.imageMessage != null).toVisibleOrGone()
        imageMessage.visibility = imageMessageVisibility
        // A value of 0 means the width is unknown, and post runs the lambda after the pending
        // layout pass. For example, if the view lays out 720 px wide, imageIndex becomes 720 and
        // every later bind loads at 720 straight away. If the width is still 0 when the lambda
        // runs, the next bind posts again.
        if (imageIndex != 0) {
            // Already measured, load the image right away
            ViewBindingUtils.loadImage(imageMessage, viewModel.imageMessage, imageIndex)
        } else {
            // Otherwise, wait for layout and measure the maximum available width for the image
            imageMessage.post {
                imageIndex = imageMessage.width
                ViewBindingUtils.loadImage(imageMessage, viewModel.imageMessage, imageIndex)
            }
        }

        // Thumbs up
        val thumbsUpCount = viewModel.reactionStats?.upVoteCount
        // The count is null when reactionStats is null, and it is passed on unchanged.
        ViewBindingUtils.setVoteCount(thumbsUpView, thumbsUpCount)
        ViewBindingUtils.setThumbsUpIcon(thumbsUpView, viewModel.vote)

        // Thumbs down
        val thumbsDownCount = viewModel.reactionStats?.downVoteCount
        ViewBindingUtils.setVoteCount(thumbsDownView, thumbsDownCount)
        ViewBindingUtils.setThumbsDownIcon(thumbsDownView, viewModel.vote)

        // Reply icon
        ViewBindingUtils.setReplyCountIcon(replyView)

        // Click handling
        profileImage.setOnClickListener { viewModel.onUserProfileClicked() }
        // Listeners are replaced on every bind, so clicks always reach the most recently bound
        // view model.
        messageText.setOnClickListener { viewModel.onMessageClicked() }
        // Link clicks are taken from the selector overlay, not from linkMessageContainer.
        linkBackgroundSelector.setOnClickListener { viewModel.onLinkMessageClicked() }
        imageMessage.setOnClickListener { viewModel.onImageMessageClicked() }
        thumbsUpView.setOnClickListener { viewModel.onUpVoteClicked() }
        thumbsDownView.setOnClickListener { viewModel.onDownVoteClicked() }
        replyView.setOnClickListener { viewModel.onReplyClicked() }
    }

    /**
     * Read-only aliases that expose the vote views under a second name.
     */
    val userActivityThumbsUp: TextView get() = thumbsUpView

    val userActivityThumbsDown: TextView get() = thumbsDownView
}
