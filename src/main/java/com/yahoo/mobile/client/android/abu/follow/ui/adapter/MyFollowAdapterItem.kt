/*
 * Holds the display data for one followed entity, along with the diff rules the adapter uses to
 * match rows across list updates.
 */
package com.yahoo.mobile.client.android.abu.follow.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.yahoo.mobile.client.android.abu.follow.model.FollowType

data class MyFollowAdapterItem (
        val id: String,
        val type: FollowType,
        val name: String,
        val image: String?,
        val alias: String?,
        val count: Int
) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MyFollowAdapterItem>() {
            override fun areItemsTheSame(oldItem: MyFollowAdapterItem, newItem: MyFollowAdapterItem): Boolean {
                // Identity is id plus type, so the same id under two follow types makes two
                // separate rows.
                return (oldItem.id == newItem.id) && (oldItem.type == newItem.type)
            }

            // Every matched pair counts as unchanged, so DiffUtil reports only inserts, removals
            // and moves for this list.
            override fun areContentsTheSame(oldItem: MyFollowAdapterItem, newItem: MyFollowAdapterItem): Boolean {
                return true
            }
        }
    }
}
