package com.yahoo.canvass.userprofile.utils

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Author
import com.yahoo.canvass.stream.data.entity.message.ImageMessageDetail
import com.yahoo.canvass.stream.data.entity.message.ImageMessageDetailsImage
import com.yahoo.canvass.stream.data.entity.message.ImageMessageResolution
import com.yahoo.canvass.stream.data.entity.message.LinkMessageDetail
import com.yahoo.canvass.stream.utils.ImageResolutionComparator
import com.yahoo.canvass.stream.utils.StringUtils
import com.yahoo.canvass.userprofile.data.entity.activity.UserActivityWrapper
import com.yahoo.canvass.userprofile.enums.UserActivityType

/** Binds the parts of a message (images, votes, tabs) to their views. */
object ViewBindingUtils {

    /**
     * The smallest rendition at least [width] wide, so the view is filled without loading more
     * than it shows; the largest one when none is that wide (or the width is not known yet, 0).
     */
    internal fun pickResolution(image: ImageMessageDetailsImage, width: Int): ImageMessageResolution? {
        val sorted = image.resolutions.sortedWith(ImageResolutionComparator())
        if (width <= 0) return sorted.lastOrNull()
        return sorted.firstOrNull { it.width >= width } ?: sorted.lastOrNull()
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, detail: ImageMessageDetail?, width: Int) {
        val image = detail?.imageMessageDetailsImage
        if (image == null) {
            imageView.setImageDrawable(null)
            return
        }
        loadImage(imageView, image, width, 0)
    }

    /** A single picture (a message being posted): loaded as is; none clears the view. */
    @JvmStatic
    fun loadImage(imageView: ImageView, image: ImageMessageResolution?, width: Int) =
        loadImage(imageView, image?.let { ImageMessageDetail(ImageMessageDetailsImage(listOf(it))) }, width)

    /** [maxHeight] caps the shown height (0: no cap); the width follows the picture's ratio. */
    @JvmStatic
    fun loadImage(imageView: ImageView, image: ImageMessageDetailsImage, width: Int, maxHeight: Int) {
        val resolution = pickResolution(image, width) ?: return
        if (maxHeight > 0) {
            imageView.maxHeight = maxHeight
            imageView.adjustViewBounds = true
        }
        Glide.with(imageView).load(resolution.url).into(imageView)
    }

    /** Loads at the given size; [isCircle] crops it round; the transformations apply in order. */
    @JvmStatic
    fun loadImage(
        imageView: ImageView,
        image: ImageMessageDetailsImage,
        width: Int,
        height: Int,
        isCircle: Boolean,
        transformations: Set<Transformation<Bitmap>>
    ) {
        val resolution = pickResolution(image, width) ?: return
        val all = if (isCircle) transformations + CircleCrop() else transformations
        var request = Glide.with(imageView).load(resolution.url)
        if (width > 0 && height > 0) {
            request = request.override(width, height)
        }
        if (all.isNotEmpty()) {
            request = request.transform(MultiTransformation(all.toList()))
        }
        request.into(imageView)
    }

    @JvmStatic
    fun loadProfileImage(imageView: ImageView, author: Author?) {
        val url = author?.image
        if (url.isNullOrBlank()) {
            imageView.setImageDrawable(null)
            return
        }
        Glide.with(imageView).load(url).transform(CircleCrop()).into(imageView)
    }

    /** A count of 0 or none shows no number. */
    @JvmStatic
    fun setVoteCount(textView: TextView, count: Int?) {
        textView.text = if (count == null || count <= 0) "" else count.toString()
    }

    /** The vote icon of [which] ("UP"/"DOWN") is coloured when it is the reader's vote. */
    @JvmStatic
    fun setVoteTint(textView: TextView, vote: String?, which: String) {
        val colorId = if (vote == which) R.color.canvass_vote_selected_color else R.color.canvass_text_color
        TextViewCompat.setCompoundDrawableTintList(
            textView,
            ColorStateList.valueOf(ContextCompat.getColor(textView.context, colorId))
        )
    }

    @JvmStatic
    fun setThumbsUpIcon(textView: TextView, vote: String?) = setVoteTint(textView, vote, "UP")

    @JvmStatic
    fun setThumbsDownIcon(textView: TextView, vote: String?) = setVoteTint(textView, vote, "DOWN")

    /** Replies carry no vote: the icon keeps the text colour. */
    @JvmStatic
    fun setReplyCountIcon(textView: TextView) = setVoteTint(textView, null, "")

    @JvmStatic
    fun setIsActiveTab(tab: View, isActive: Boolean) {
        tab.isSelected = isActive
    }

    /** The link's first cover picture, with [transformations] applied in order; none: no picture. */
    @JvmStatic
    @JvmOverloads
    fun loadLinkImage(imageView: ImageView, detail: LinkMessageDetail?, transformations: Set<Transformation<Bitmap>> = emptySet()) {
        val url = detail?.coverImages?.firstOrNull()?.url
        if (url.isNullOrBlank()) {
            imageView.setImageDrawable(null)
            return
        }
        var request = Glide.with(imageView).load(url)
        if (transformations.isNotEmpty()) {
            request = request.transform(MultiTransformation(transformations.toList()))
        }
        request.into(imageView)
    }

    /** The icon of what the user did: a comment, a reply or a like. */
    @JvmStatic
    fun setActivityIcon(imageView: ImageView, type: UserActivityType) {
        imageView.setImageResource(
            when (type) {
                UserActivityType.COMMENT -> R.drawable.canvass_ic_comment
                UserActivityType.REPLY -> R.drawable.canvass_ic_reply
                UserActivityType.UPVOTE -> R.drawable.canvass_ic_thumbs_up
            }
        )
    }

    /** "Amy commented", "Amy replied to Bo", "Amy liked Bo's comment". */
    @JvmStatic
    fun setActivityHeading(textView: TextView, wrapper: UserActivityWrapper) {
        val activity = wrapper.userActivity
        val name = StringUtils.fromHtml(wrapper.author?.displayName).toString()
        val other = StringUtils.fromHtml(activity.message?.author?.displayName).toString()
        textView.text = when (activity.type) {
            UserActivityType.COMMENT -> textView.context.getString(R.string.canvass_user_activity_heading_comment, name)
            UserActivityType.REPLY -> textView.context.getString(R.string.canvass_user_activity_heading_reply, name, other)
            UserActivityType.UPVOTE -> textView.context.getString(R.string.canvass_user_activity_heading_upvote, name, other)
        }
    }

    @JvmStatic
    fun setCreatedAt(textView: TextView, createdAt: Long?) {
        textView.text = createdAt?.let {
            android.text.format.DateUtils.getRelativeTimeSpanString(
                it, System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS
            )
        } ?: ""
    }
}
