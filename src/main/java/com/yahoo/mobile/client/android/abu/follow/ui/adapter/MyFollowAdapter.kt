/*
 * Shows the user's followed entities in a RecyclerView and diffs each submitted list with the
 * item's callback. Each view holder reports clicks only as positions. Lambdas built here turn a
 * position back into the current item before calling the caller's listeners, so the holder never
 * keeps a reference to an item.
 */
package com.yahoo.mobile.client.android.abu.follow.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.follow.R
import com.yahoo.mobile.client.android.abu.follow.model.FollowState

class MyFollowAdapter(
        private val onItemClickListener: (context: Context, position: Int, item: MyFollowAdapterItem) -> Unit,
        private val onFollowButtonClickedListener: (context: Context, position: Int, item: MyFollowAdapterItem, newState: FollowState, isUpdatedSuccess: Boolean) -> Unit
) : ListAdapter<MyFollowAdapterItem, MyFollowItemViewHolder> (MyFollowAdapterItem.DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: MyFollowItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Counts the list the differ last applied, so a newly submitted list is not counted until its
     * diff has been dispatched.
     */
    override fun getItemCount(): Int = currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFollowItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.follow_item_myfollow, parent, false)
        // A position of NO_POSITION is dropped here, because getItem(-1) would throw when it
        // indexes the current list.
        val adapterOnItemClickListener: (context: Context, position: Int) -> Unit = { context, position ->
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener.invoke(context, position, getItem(position))
            }
        }
        // Same position guard as above; newState and isUpdatedSuccess pass through from the follow
        // button unchanged.
        val adapterOnFollowButtonClickedListener: (context: Context, position: Int, newState: FollowState, isUpdatedSuccess: Boolean) -> Unit = { context, position, newState, isUpdatedSuccess ->
            if (position != RecyclerView.NO_POSITION) {
                onFollowButtonClickedListener.invoke(context, position, getItem(position), newState, isUpdatedSuccess)
            }
        }
        return MyFollowItemViewHolder(view, adapterOnItemClickListener, adapterOnFollowButtonClickedListener)
    }

}
