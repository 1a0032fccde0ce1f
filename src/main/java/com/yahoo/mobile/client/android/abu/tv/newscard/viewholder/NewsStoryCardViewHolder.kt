/*
 * Binds a NewsStoryCardData item into a story card with a title, a provider, a comment count,
 * either a thumbnail or a description, a footer and a bookmark button. The thumbnail decision
 * drives the rest. The description shows only when the thumbnail is hidden, and the footer is
 * re-anchored below whichever of the two is visible. The bookmark button is set up with the item
 * id and the content type's bookmark type, and it reports its events to the optional listener.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.comments.view.CommentView
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.dpInt
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolderAction
import com.yahoo.mobile.client.android.abu.curation.bookmark.view.BookmarkButton
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.tv.R

/**
 * listener defaults to null; it is handed to the bookmark button on each bind where the content
 * type supports bookmarks.
 */
open class NewsStoryCardViewHolder<T : NewsStoryCardData>(itemView: View, val listener: NewsCommonCardListener? = null) : RecyclerView.ViewHolder(itemView), BaseViewHolderAction<T> {
    lateinit var item: T

    val root: ConstraintLayout = itemView.findViewById(R.id.tv_stream_story_item_root)

    val titleTv: TextView = itemView.findViewById(R.id.tv_stream_story_item_title)
    val providerTv: TextView = itemView.findViewById(R.id.tv_stream_story_item_provider_name)
    val commentView: CommentView = itemView.findViewById(R.id.tv_stream_story_item_comment_count)
    val thumbnailIv: ImageView = itemView.findViewById(R.id.tv_stream_story_item_thumbnail)
    val descriptionTvIv: TextView = itemView.findViewById(R.id.tv_stream_story_item_description)
    val shareIv: ImageView = itemView.findViewById(R.id.tv_stream_story_item_share)
    val footer: ViewGroup = itemView.findViewById(R.id.tv_stream_story_item_footer)

    val bookmarkBtn: BookmarkButton = itemView.findViewById(R.id.tv_stream_story_item_bookmark)

    override fun bind(data: T) {
        item = data

        // Thumbnail, Title and Comment
        titleTv.text = data.title
        providerTv.text = data.provider ?: ""
        commentView.visibility = if (data.contentType.canSupportComment()) View.VISIBLE else View.GONE
        if (commentView.visibility == View.VISIBLE) {
            val count = data.commentCount
            if (count == 0) {
                commentView.findViewById<View>(R.id.comment_count).visibility = View.GONE
            }
            commentView.setup(count)
        }
        thumbnailIv.visibility = if (!data.thumbnailUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (thumbnailIv.visibility == View.VISIBLE) {
            ImageLoader.load(data.thumbnailUrl)
                    .defaultPlaceholder()
                    .centerCrop()
                    .into(thumbnailIv)
        }
        // This must run after the thumbnail visibility is set, because it reads isVisible from the
        // thumbnail; for example, an empty thumbnailUrl makes the description VISIBLE and fills it
        // with data.description.
        descriptionTvIv.visibility = if (!thumbnailIv.isVisible) View.VISIBLE else View.GONE
        if (descriptionTvIv.visibility == View.VISIBLE) {
            descriptionTvIv.text = data.description
        }

        // Dynamic layout params
        (footer.layoutParams as ConstraintLayout.LayoutParams).also {
            // The footer sits below the thumbnail with a margin of 16 passed through dpInt, or
            // below the description with 12. Assigning layoutParams back to the footer makes the
            // view pick up the edited params.
            it.topToBottom =
                    if (thumbnailIv.isVisible) thumbnailIv.id
                    else descriptionTvIv.id
            it.topMargin =
                    (if (thumbnailIv.isVisible) 16 else 12).dpInt
        }.let {
            footer.layoutParams = it
        }

        // Bookmark
        bookmarkBtn.visibility = if (data.contentType.canSupportBookmark()) View.VISIBLE else View.GONE
        // Only a visible button is set up with the item id and the content type's bookmark type,
        // and given the listener.
        if (bookmarkBtn.visibility == View.VISIBLE) {
            bookmarkBtn.setup(data.id, data.contentType.bookmarkType())
            bookmarkBtn.setEventListener(listener)
        }
    }
}
