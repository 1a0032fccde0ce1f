/*
 * Inflates and binds one message row, caching its child views once at construction and registering
 * the container as the clickable view through eventHub. bindTo fills in the title, description,
 * relative time, thumbnail, corner radius and source icon, then ends by calling
 * bindBackgroundColor. The adapter can also call bindBackgroundColor by itself when only the
 * status changed. Every view is set on each bind, so a recycled holder does not keep another
 * message's images or visibility.
 */
package com.yahoo.mobile.client.android.mbox.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.libs.planeswalker.listing.eventHub
import com.yahoo.mobile.client.android.libs.planeswalker.listing.inflateItemView
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.pixelSize
import com.yahoo.mobile.client.android.mbox.MboxEnvironment
import com.yahoo.mobile.client.android.mbox.model.MboxMessage
import com.yahoo.mobile.client.android.mbox.model.MboxMessageStatus
import com.yahoo.mobile.client.android.mbox.model.MboxThumbnailStyle
import com.yahoo.mobile.client.android.mbox.util.AppIdUtils
import com.yahoo.mobile.client.android.mbox.util.DateTimeUtils
import com.yahoo.platform.mobile.messaging.mbox.R

class MessageViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflateItemView(R.layout.mbox_item_message)) {

    private val container: View =
        itemView.findViewById(R.id.mbox_message_container)
    private val thumbnailView: ImageView =
        itemView.findViewById(R.id.mbox_message_icon)
    private val thumbnailCardView: CardView =
        itemView.findViewById(R.id.mbox_message_icon_card)
    private val sourceIconView: ImageView =
        itemView.findViewById(R.id.mbox_message_source_icon)
    private val titleView: TextView =
        itemView.findViewById(R.id.mbox_message_title)
    private val descriptionView: TextView =
        itemView.findViewById(R.id.mbox_message_desc)
    private val timeView: TextView =
        itemView.findViewById(R.id.mbox_message_time)

    init {
        eventHub {
            setClickableViews(container)
        }
    }

    fun bindBackgroundColor(message: MboxMessage) {
        when (message.status) {
            // Only the Clicked status sets the activated state. Any other status, including null,
            // clears it, so a recycled row does not keep the state from its previous message.
            MboxMessageStatus.Clicked.value -> {
                container.isActivated = true
            }
            else -> {
                container.isActivated = false
            }
        }
    }

    fun bindTo(
        message: MboxMessage,
        showPropertyIcon: Boolean,
        showPropertyIconAppIds: MutableSet<String>
    ) {
        val appId = message.appId.orEmpty()
        // A missing timestamp falls back to 0 and is still passed to the relative-time formatter.
        val createdAt = message.createdAt ?: 0
        val thumbnailUrl = message.data?.thumbnailUrl
        val thumbnailStyle = message.data?.thumbnailStyle
        val avatarUrl = message.data?.avatarUrl

        titleView.text = message.data?.title
        descriptionView.text = message.data?.description

        timeView.text = DateTimeUtils.convertToRelativeTime(createdAt)

        val imageLoader = MboxEnvironment.getInstance().imageLoader
        // The app icon URI is resolved on every bind because it is both the fallback thumbnail and
        // the source of the property icon.
        val appIconUri = AppIdUtils.getIconUri(itemView.context, appId)

        var isSquare = true
        // A null or empty thumbnail URL shows the app icon instead. A Circle style loads a rounded
        // image and marks the thumbnail as not square.
        if (!thumbnailUrl.isNullOrEmpty()) {
            if (thumbnailStyle == MboxThumbnailStyle.Circle.value) {
                isSquare = false
                imageLoader.loadRoundedImage(thumbnailUrl, thumbnailView)
            } else {
                imageLoader.loadImage(thumbnailUrl, thumbnailView)
            }
        } else {
            thumbnailView.setImageURI(appIconUri)
        }

        // Set border corner radius
        thumbnailCardView.radius = if (isSquare) {
            // A square thumbnail gets the card's corner radius. A circular one gets 0 because its
            // image is already rounded.
            pixelSize(R.dimen.mbox_message_icon_corner_radius).toFloat()
        } else {
            0.0f
        }

        // Hide the source icon unless an avatar or property icon is shown
        sourceIconView.visibility = View.GONE

        // An avatar takes priority over the property icon. The property icon appears only when the
        // flag is on and the message's appId is in the set.
        if (!avatarUrl.isNullOrEmpty()) {
            imageLoader.loadRoundedImage(avatarUrl, sourceIconView)
            sourceIconView.visibility = View.VISIBLE
        } else if (showPropertyIcon && message.appId in showPropertyIconAppIds) {
            imageLoader.loadRoundedImage(appIconUri.toString(), sourceIconView)
            sourceIconView.visibility = View.VISIBLE
        }

        // The background is bound last, so every full bind also resets the activated state.
        bindBackgroundColor(message)
    }
}
