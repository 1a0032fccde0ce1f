/*
 * Binds a comment that is still being posted or deleted, or whose post or delete failed. bind runs
 * the base binding first, then fills the link preview and image from the message details. Post
 * details may then override those views. Finally it shows either a mask with progress and a status
 * message or, in the error state, two action buttons wired to the repost, delete and cancel
 * listeners. unBind clears those button listeners. Theme colours are applied once in init because
 * they do not depend on the bound message.
 */
package com.yahoo.canvass.stream.ui.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.ViewHolderBindData
import com.yahoo.canvass.stream.utils.ImageUtils
import com.yahoo.canvass.stream.utils.ThemeUtils
import com.yahoo.canvass.stream.utils.glide.GlideWrapperImpl
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils

/**
 * View holder class for Un-posted Comments
 */
class UnpostedMessageViewHolder(view: View, requestManager: RequestManager)
    : MessageViewHolder(view, requestManager) {

    /**
     * Views are resolved once and reused on every bind, which is why bind sets visibility on both
     * sides of each check: otherwise a recycled holder would keep the previous message's state.
     */
    private val commentContainer: View = view.findViewById(R.id.unposted_comment_container)
    private val linkCaption: TextView = view.findViewById(R.id.link_caption)
    private val linkContainer: View = view.findViewById(R.id.link_container)
    private val linkUrl: TextView = view.findViewById(R.id.link_url)
    private val linkImage: ImageView = view.findViewById(R.id.link_image)
    private val imageGif: ImageView = view.findViewById(R.id.image_gif)
    private val actionMessage: TextView = view.findViewById(R.id.action_message)
    private val mask: View = view.findViewById(R.id.mask)
    private val progressBar: View = view.findViewById(R.id.progress_bar)
    private val positiveAction: TextView = view.findViewById(R.id.positive_action)
    private val negativeAction: TextView = view.findViewById(R.id.negative_action)

    /**
     * Passed through to ViewBindingUtils.loadImage. When it is 0, the message-details image load
     * is deferred with post; any other value loads immediately.
     */
    var imageType: Int = 0

    init {
        // authorName, contentTextView, createdTime and context come from MessageViewHolder. These
        // colours do not depend on the message, so they are set once here rather than on each
        // bind.
        commentContainer.setBackgroundColor(ThemeUtils.getCardBackgroundColor(context))
        val commentTextColor: Int = ThemeUtils.getPrimaryTextColor(context)
        val timeTextColor: Int = ThemeUtils.getSecondaryTextColor(context)

        authorName.setTextColor(commentTextColor)
        contentTextView.setTextColor(commentTextColor)
        createdTime.setTextColor(timeTextColor)
    }

    override fun bind(viewHolderBindData: ViewHolderBindData) {
        super.bind(viewHolderBindData)
        val message = viewHolderBindData.message
        val canvassParams = viewHolderBindData.canvassParams
        val actionIconsClickedListener = viewHolderBindData.actionIconsClickedListener

        highlightView(viewHolderBindData.color)
        updateCommentsHeaderView(message, canvassParams)

        val messageDetails = message.details
        val postDetails = message.postDetails

        setCommentsTextView(message, canvassParams, actionIconsClickedListener)

        // link
        var requestOptions = RequestOptions().placeholder(ImageUtils.getPlaceholderImage(context))
        // Without details, the link container and the gif view are hidden here; postDetails or
        // the error state may change them later.
        if (messageDetails != null) {
            val linkMessageDetails = messageDetails.linkMessageDetails
            // Only the first link detail is shown. An empty list hides the link container but
            // leaves the caption, url and image views as they were.
            if (linkMessageDetails.isNotEmpty()) {
                val linkMessageDetail = linkMessageDetails[0]

                // The caption prefers the title, falls back to the description, and is hidden when
                // both are null or blank.
                if (!linkMessageDetail.title.isNullOrBlank()) {
                    linkCaption.visibility = View.VISIBLE
                    linkCaption.text = linkMessageDetail.title
                } else if (!linkMessageDetail.description.isNullOrBlank()) {
                    linkCaption.visibility = View.VISIBLE
                    linkCaption.text = linkMessageDetail.description
                } else {
                    linkCaption.visibility = View.GONE
                }

                // The container and url view are shown or hidden together, based only on the url.
                if (!linkMessageDetail.url.isNullOrBlank()) {
                    linkContainer.visibility = View.VISIBLE
                    linkUrl.visibility = View.VISIBLE
                    linkUrl.text = linkMessageDetail.url
                } else {
                    linkContainer.visibility = View.GONE
                    linkUrl.visibility = View.GONE
                }

                val coverImages = linkMessageDetail.coverImages
                // Only the first cover image is used. A null or empty list, or a blank url, clears
                // the drawable so a recycled view does not keep a stale picture.
                if (coverImages != null && coverImages.isNotEmpty()) {
                    val coverImage = coverImages[0].url
                    if (!coverImage.isNullOrBlank()) {
                        linkImage.visibility = View.VISIBLE
                        // Each load creates a new wrapper around the holder's request manager and
                        // uses the placeholder from requestOptions.
                        GlideWrapperImpl(requestManager).load(coverImage, linkImage, requestOptions, null)
                    } else {
                        linkImage.setImageDrawable(null)
                        linkImage.visibility = View.GONE
                    }
                } else {
                    linkImage.setImageDrawable(null)
                    linkImage.visibility = View.GONE
                }
            } else {
                linkContainer.visibility = View.GONE
            }

            // gif
            val imageDetail = messageDetails.imageMessageDetails.firstOrNull()
            // The gif view is shown only when the first image detail carries an image.
            if (imageDetail?.imageMessageDetailsImage != null) {
                imageGif.visibility = View.VISIBLE

                if (imageType == 0) {
                    // With imageType 0 the load runs in a posted runnable, so it happens later on
                    // the UI thread's queue, after this bind returns.
                    imageGif.post {
                        ViewBindingUtils.loadImage(
                            imageGif, imageDetail, imageType)
                    }
                } else {
                    ViewBindingUtils.loadImage(
                        imageGif, imageDetail, imageType)
                }
            } else {
                imageGif.setImageDrawable(null)
                imageGif.visibility = View.GONE
            }
        } else {
            linkContainer.visibility = View.GONE
            imageGif.setImageDrawable(null)
            imageGif.visibility = View.GONE
        }

        // Post details are applied after message details, so a LINK or IMAGE type overwrites the
        // views set above. Any other non-null type hides both the gif view and the link container.
        if (postDetails?.type != null) {
            val type = postDetails.type
            if (type == "LINK") {
                // Uses the same title-then-description caption rule and url-driven container as
                // for message details, but with a single image instead of a list.
                if (!postDetails.title.isNullOrBlank()) {
                    linkCaption.visibility = View.VISIBLE
                    linkCaption.text = postDetails.title
                } else if (!postDetails.description.isNullOrBlank()) {
                    linkCaption.visibility = View.VISIBLE
                    linkCaption.text = postDetails.description
                } else {
                    linkCaption.visibility = View.GONE
                }

                if (!postDetails.uri.isNullOrBlank()) {
                    linkContainer.visibility = View.VISIBLE
                    linkUrl.visibility = View.VISIBLE
                    linkUrl.text = postDetails.uri
                } else {
                    linkContainer.visibility = View.GONE
                    linkUrl.visibility = View.GONE
                }

                val image = postDetails.image
                if (image != null) {
                    val coverImage = image.url
                    if (!coverImage.isNullOrBlank()) {
                        linkImage.visibility = View.VISIBLE
                        GlideWrapperImpl(requestManager).load(coverImage, linkImage, requestOptions, null)
                    } else {
                        linkImage.setImageDrawable(null)
                        linkImage.visibility = View.GONE
                    }
                } else {
                    linkImage.setImageDrawable(null)
                    linkImage.visibility = View.GONE
                }
            } else if (type == "IMAGE") {
                val imageDetail = postDetails.image
                // For IMAGE the gif view is always shown and loaded in a posted runnable, even
                // when postDetails.image is null.
                imageGif.visibility = View.VISIBLE

                imageGif.post {
                    ViewBindingUtils.loadImage(imageGif, imageDetail, imageType)
                }
            } else {
                imageGif.setImageDrawable(null)
                imageGif.visibility = View.GONE
                linkContainer.visibility = View.GONE
            }
        }

        // Posting or deleting message
        val resources = context.resources
        // The status text is set even in the error state, where actionMessage is then hidden.
        // isDeleting picks the deleting string over the posting one.
        val message_text = if (message.isDeleting) resources.getString(R.string.canvass_deleting) else resources.getString(R.string.canvass_posting)
        actionMessage.text = message_text

        // Failing to post or delete message
        if (message.isInErrorState()) {
            // The error state replaces the mask, status text and progress bar with two buttons. It
            // also forces the gif view visible, overriding any hiding done above.
            mask.visibility = View.GONE
            actionMessage.visibility = View.GONE
            progressBar.visibility = View.GONE
            positiveAction.visibility = View.VISIBLE
            negativeAction.visibility = View.VISIBLE
            imageGif.visibility = View.VISIBLE

            // The labels depend on which operation failed: a failed delete offers delete again or
            // cancel, and a failed post offers repost or delete.
            if (message.isDeleting) {
                positiveAction.text = resources.getString(R.string.canvass_delete)
                negativeAction.text = resources.getString(R.string.canvass_cancel)
            } else {
                positiveAction.text = resources.getString(R.string.canvass_repost)
                negativeAction.text = resources.getString(R.string.canvass_delete)
            }

            // actionIconsClickedListener must be non-null here or the !! throws. Because it is a
            // local val, the smart cast lets the next line pass it without another check.
            positiveAction.setOnClickListener(RepostOrDeleteClickListener(message, actionIconsClickedListener!!))
            negativeAction.setOnClickListener(CancelOrDeleteClickListener(message, actionIconsClickedListener))
        } else { // posting or deleting message
            // The non-error path hides the buttons but leaves any earlier click listeners
            // attached; unBind is what clears them.
            positiveAction.visibility = View.GONE
            negativeAction.visibility = View.GONE
            mask.visibility = View.VISIBLE
            actionMessage.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
        }
    }

    override fun unBind() {
        super.unBind()
        // Detaching the listeners drops the click handlers' references to the bound message and
        // listener.
        positiveAction.setOnClickListener(null)
        negativeAction.setOnClickListener(null)
    }
}
