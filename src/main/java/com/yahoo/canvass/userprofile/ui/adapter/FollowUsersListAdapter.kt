/*
 * Binds the rows of a follower or followee list. Its ListAdapter diff matches rows by author id
 * and treats a row as changed only when its follow state differs. A Bundle payload holding the
 * follow flag reaches the holder as just that flag; every other bind gives the holder the whole
 * item.
 */
package com.yahoo.canvass.userprofile.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.yahoo.canvass.R
import com.yahoo.canvass.userprofile.ui.viewholder.FollowUserViewHolder
import com.yahoo.canvass.userprofile.ui.viewmodel.FollowUserListItemViewModel

/** The rows of a follower or followee list; a follow change updates just the row's button. */
class FollowUsersListAdapter : ListAdapter<FollowUserListItemViewModel, FollowUserViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowUserViewHolder =
        FollowUserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.canvass_follow_user_list_item, parent, false))

    override fun onBindViewHolder(holder: FollowUserViewHolder, position: Int) = holder.bind(getItem(position))

    override fun onBindViewHolder(holder: FollowUserViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the last payload counts, so with several queued follow changes the newest state
        // wins; for example, true then false binds false.
        val payload = payloads.lastOrNull() as? Bundle
        if (payload != null && payload.containsKey(FollowUserViewHolder.IS_FOLLOWING_KEY)) {
            holder.bind(payload.getBoolean(FollowUserViewHolder.IS_FOLLOWING_KEY))
        } else {
            // No usable payload, such as an empty list or a Bundle without the key, falls back to
            // a full bind.
            onBindViewHolder(holder, position)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FollowUserListItemViewModel>() {
            override fun areItemsTheSame(oldItem: FollowUserListItemViewModel, newItem: FollowUserListItemViewModel) =
                oldItem.author.id == newItem.author.id

            // Only the follow flag is compared: two items with the same author and flag count as
            // equal even if other fields differ.
            override fun areContentsTheSame(oldItem: FollowUserListItemViewModel, newItem: FollowUserListItemViewModel) =
                oldItem.isFollowing == newItem.isFollowing
        }
    }
}
