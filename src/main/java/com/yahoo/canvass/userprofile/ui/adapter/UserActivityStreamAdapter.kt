/*
 * Holds a mixed list of profile rows and picks a holder by each item's class. A
 * UserActivityListItemViewModel gets a UserActivityViewHolder; anything else gets a
 * FollowingUserActivityViewHolder. setItems replaces the list whole. Partial updates arrive as
 * Bundle payloads and reach only own-activity holders.
 */
package com.yahoo.canvass.userprofile.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.R
import com.yahoo.canvass.userprofile.ui.viewholder.FollowingUserActivityViewHolder
import com.yahoo.canvass.userprofile.ui.viewholder.UserActivityViewHolder
import com.yahoo.canvass.userprofile.ui.viewmodel.FollowingUserActivityListItemViewModel
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityListItemViewModel

/**
 * The rows of a profile tab: a commenter's own activity ([UserActivityListItemViewModel]) or that
 * of the users they follow ([FollowingUserActivityListItemViewModel]).
 */
class UserActivityStreamAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Any>()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list go
     * unseen. notifyDataSetChanged then rebinds every row, with no diffing.
     */
    fun setItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Any item that is not an own-activity row falls to the following type, whose bind casts it to
     * FollowingUserActivityListItemViewModel. For that reason, setItems takes only these two row
     * classes.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is UserActivityListItemViewModel) TYPE_USER_ACTIVITY else TYPE_FOLLOWING_ACTIVITY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_USER_ACTIVITY) {
            UserActivityViewHolder(inflater.inflate(R.layout.canvass_user_activity_list_item, parent, false))
        } else {
            FollowingUserActivityViewHolder(inflater.inflate(R.layout.canvass_following_user_activity_list_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserActivityViewHolder -> holder.bind(items[position] as UserActivityListItemViewModel)
            is FollowingUserActivityViewHolder -> holder.bind(items[position] as FollowingUserActivityListItemViewModel)
        }
    }

    /** A payload (a vote's new state) updates just that part of the row. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && holder is UserActivityViewHolder) {
            // Payloads are applied in arrival order; one that is not a Bundle is passed on as
            // null.
            payloads.forEach { holder.bind(it as? Bundle) }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int = items.size

    private companion object {
        const val TYPE_USER_ACTIVITY = 0
        const val TYPE_FOLLOWING_ACTIVITY = 1
    }
}
