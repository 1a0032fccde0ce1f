/*
 * Binds a NewsListData item into a compact list row showing the title, the provider, an optional
 * comment count, an optional thumbnail and a play badge for video. The views are looked up once,
 * at construction. bind stores the item and then sets the comment, thumbnail and play views'
 * visibility from the data before it fills them, so each of those three is recomputed on every
 * bind.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.comments.view.CommentView
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolderAction
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.tv.R

open class NewsListViewHolder<T : NewsListData>(itemView: View) : RecyclerView.ViewHolder(itemView), BaseViewHolderAction<T> {
    /**
     * Set by bind; reading it before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var item: T

    val root: ConstraintLayout = itemView.findViewById(R.id.tv_stream_list_item_root)

    val titleTv: TextView = itemView.findViewById(R.id.tv_stream_list_item_title)
    val providerTv: TextView = itemView.findViewById(R.id.tv_stream_list_item_provider_name)
    val commentView: CommentView = itemView.findViewById(R.id.tv_stream_list_item_comment_count)
    val thumbnailIv: ImageView = itemView.findViewById(R.id.tv_stream_list_item_thumbnail)
    val playButtonIv: ImageView = itemView.findViewById(R.id.tv_stream_list_item_playbutton)

    override fun bind(data: T) {
        item = data

        titleTv.text = data.title
        providerTv.text = data.provider ?: ""
        // The comment view shows only for content types that support comments, and the block below
        // tests the visibility just set instead of asking the content type again.
        commentView.visibility = if (data.contentType.canSupportComment()) View.VISIBLE else View.GONE
        if (commentView.visibility == View.VISIBLE) {
            val count = data.commentCount
            // With zero comments, the nested comment_count view is hidden before setup runs.
            if (count == 0) {
                commentView.findViewById<View>(R.id.comment_count).visibility = View.GONE
            }
            commentView.setup(count)
        }
        // A null or empty URL hides the thumbnail and skips the image load.
        thumbnailIv.visibility = if (!data.listThumbnailUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (thumbnailIv.visibility == View.VISIBLE) {
            ImageLoader.load(data.listThumbnailUrl)
                .defaultPlaceholder()
                .into(thumbnailIv)
        }

        // Reads isVideo from the stored item, which is the same object as data because bind
        // assigned it above.
        playButtonIv.visibility = if (item.isVideo) View.VISIBLE else View.GONE
    }
}
