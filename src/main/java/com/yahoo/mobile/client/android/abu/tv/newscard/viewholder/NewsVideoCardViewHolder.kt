/*
 * Binds a NewsVideoCardData item into a card with an inline player, a title, a provider, a comment
 * count and a bookmark button. bind points the player at the item's video by building a
 * SapiMediaItem from video.uuid with a fixed experience name. onViewRecycled clears that source.
 * It is a plain method, not the RecyclerView callback, so it runs only when something calls it.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import com.yahoo.mobile.client.android.abu.common.comments.view.CommentView
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolderAction
import com.yahoo.mobile.client.android.abu.curation.bookmark.view.BookmarkButton
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.video.playerview.AbuPlayerView
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerBehavior
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerController

open class NewsVideoCardViewHolder<T : NewsVideoCardData>(itemView: View, videoStreamPlayerController: AbuVideoStreamPlayerController, val listener: NewsCommonCardListener? = null) : RecyclerView.ViewHolder(itemView), BaseViewHolderAction<T> {
    lateinit var item: T

    val root: ConstraintLayout = itemView.findViewById(R.id.tv_stream_video_root)

    val titleTv: TextView = itemView.findViewById(R.id.tv_stream_video_item_title)
    val providerTv: TextView = itemView.findViewById(R.id.tv_stream_video_item_provider_name)
    val commentView: CommentView = itemView.findViewById(R.id.tv_stream_video_item_comment_count)
    val playerView: AbuPlayerView = itemView.findViewById(R.id.tv_stream_video_container)
    val shareIv: ImageView = itemView.findViewById(R.id.tv_stream_video_item_share)

    val bookmarkBtn: BookmarkButton = itemView.findViewById(R.id.tv_stream_video_item_bookmark)

    override fun bind(data: T) {
        item = data

        // Title and Comment
        titleTv.text = data.title
        providerTv.text = data.provider ?: ""
        commentView.visibility = if (data.contentType.canSupportComment()) View.VISIBLE else View.GONE
        if (commentView.visibility == View.VISIBLE) {
            val count = data.commentCount
            // Unlike the other card holders, here setup runs before the zero-count check hides the
            // nested count view.
            commentView.setup(count)
            if (count == 0) {
                commentView.findViewById<View>(R.id.comment_count).visibility = View.GONE
            }
        }

        // AbuPlayerView
        (playerView.playerViewBehavior as AbuVideoStreamPlayerBehavior).setDebugInfo(data.title.take(4))
        playerView.setMediaSource(
                SapiMediaItem().also {
                    // Uses item instead of data; they are the same object because item was
                    // assigned at the start of bind.
                    it.mediaItemIdentifier = SapiMediaItemIdentifier.builder().id(item.video.uuid).build()
                    it.experienceName = "feed-content"
                }
        )

        // Bookmark
        bookmarkBtn.visibility = if (data.contentType.canSupportBookmark()) View.VISIBLE else View.GONE
        if (bookmarkBtn.visibility == View.VISIBLE) {
            bookmarkBtn.setup(data.id, data.contentType.bookmarkType())
            bookmarkBtn.setEventListener(listener)
        }
    }

    fun onViewRecycled() {
        // Drops the media source set in bind; the next bind sets a new one.
        playerView.clearMediaSource()
    }
}
