/*
 * Binds a provider's follow count and follow button from one ProviderInfoStreamAdapterData row,
 * giving both views the same uuid, converted follow type and display name so they point at the
 * same followed entity. The holder's optional listener is handed to the button as its click
 * listener on every bind.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.follow.model.toFollowType
import com.yahoo.mobile.client.android.abu.follow.view.FollowButton
import com.yahoo.mobile.client.android.abu.follow.view.FollowCountView
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.ProviderInfoStreamAdapterData

class ProviderInfoViewHolder(
    view: View,
    val listener: EventListener? = null
) : RecyclerView.ViewHolder(view) {

    private val followCount: FollowCountView = view.findViewById(R.id.tv_provider_stream_follow_count)
    private val followButton: FollowButton = view.findViewById(R.id.tv_provider_stream_follow_button)

    /**
     * Declares no members of its own; it only lets a caller pass a FollowButton click listener
     * through this holder.
     */
    interface EventListener : FollowButton.OnClickedListener

    fun bind(data: ProviderInfoStreamAdapterData) {
        followCount.setCount(data.followCount)
        followCount.setup(
            data.uuid,
            data.followType.toFollowType(),
            data.displayName
        )
        followButton.setup(
            data.uuid,
            data.followType.toFollowType(),
            data.displayName
        )
        followButton.setClickedListener(listener)
    }
}
