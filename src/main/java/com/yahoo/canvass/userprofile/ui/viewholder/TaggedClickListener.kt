/*
 * Routes a click by mode. Mode 0 casts the tag to a follow-user view model and the holder to
 * FollowUserViewHolder, then reports the holder's adapter position as it is at tap time. Any other
 * mode passes the tag, as a function of View, together with the holder and view to
 * FixedTabViewHolder.dispatchClick.
 */
package com.yahoo.canvass.userprofile.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.userprofile.ui.viewmodel.FollowUserListItemViewModel
import com.yahoo.mobile.client.android.newsabu.tabpreference.TabPreferenceSegmentFragment

// mode selects which click handler runs for the given holder and tag
class TaggedClickListener(val holder: RecyclerView.ViewHolder, val mode: Int, val tag: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no current
            // position, and that value is passed on unchanged.
            0 -> (tag as FollowUserListItemViewModel).onFollowButtonClicked((holder as FollowUserViewHolder).adapterPosition)
            else -> TabPreferenceSegmentFragment.FixedTabViewHolder.dispatchClick(
                tag as (View) -> Unit,
                holder as TabPreferenceSegmentFragment.FixedTabViewHolder,
                view
            )
        }
    }
}
