/*
 * Binds one followed entity into a row showing an avatar, a title, a follow count and a follow
 * button. Both the row and the button report clicks with adapterPosition read at click time, so a
 * recycled holder reports the row it currently shows. Each bind hands the item's id, type, name,
 * image and alias to the count view and the button.
 */
package com.yahoo.mobile.client.android.abu.follow.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.view.AvatarFallbackGenerator
import com.yahoo.mobile.client.android.abu.common.view.AvatarImageView
import com.yahoo.mobile.client.android.abu.follow.R
import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.view.FollowButton
import com.yahoo.mobile.client.android.abu.follow.view.FollowCountView

class MyFollowItemViewHolder (
        view: View,
        onItemClickListener: (Context, Int) -> Unit,
        onFollowButtonClickedListener: (Context, Int, FollowState, Boolean) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * The views are looked up once when the holder is built, then reused on every bind.
     */
    private val image: AvatarImageView = itemView.findViewById(R.id.follow_item_image)
    private val title: TextView = itemView.findViewById(R.id.follow_item_title)
    private val count: FollowCountView = itemView.findViewById(R.id.follow_item_count)
    private val button: FollowButton = itemView.findViewById(R.id.follow_item_button)

    init {
        itemView.setOnClickListener {
            // adapterPosition can be NO_POSITION during a layout change, and the adapter discards
            // that value.
            onItemClickListener.invoke(it.context, adapterPosition)
        }
        button.setClickedListener(object : FollowButton.OnClickedListener {
            override fun onFollowButtonClicked(context: Context, id: String, type: FollowType, latestState: FollowState, isUpdatedSuccess: Boolean) {
                // The button's id and type are dropped here, because the adapter finds the item
                // from the position instead.
                onFollowButtonClickedListener.invoke(context, adapterPosition, latestState, isUpdatedSuccess)
            }
        })
    }

    fun bind(item: MyFollowAdapterItem) {
        // A fallback drawable is built on every bind and passed along with the image URL, which
        // may be null.
        image.setImageURL(item.image, AvatarFallbackGenerator.getFallbackDrawable(image.context, "entity"))
        // The name is parsed as HTML in legacy mode, so tags and entities in a name show as
        // formatting rather than as literal text.
        title.text = HtmlCompat.fromHtml(item.name, HtmlCompat.FROM_HTML_MODE_LEGACY)
        count.setCount(item.count)
        count.setup(item.id, item.type, item.name, item.image, item.alias)
        button.setup(item.id, item.type, item.name, item.image, item.alias)
    }
}
