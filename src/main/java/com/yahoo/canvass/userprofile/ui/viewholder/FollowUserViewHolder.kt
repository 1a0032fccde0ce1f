/*
 * Binds one row of a follow-user list: profile image, display name rendered from HTML, and a
 * follow button. The full bind sends row taps to ViewClickDispatcher and follow-button taps to
 * TaggedClickListener in mode 0. That mode hands the holder's current adapter position to the view
 * model. The Boolean overload only restyles the button, so a follow-state change can be shown
 * without reloading the image or name. Every child view is looked up once when the holder is
 * created.
 */
package com.yahoo.canvass.userprofile.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dratemex.mobile.client.android.player.ui.ViewClickDispatcher
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.utils.StringUtils
import com.yahoo.canvass.userprofile.ui.viewmodel.FollowUserListItemViewModel
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import com.yahoo.canvass.userprofile.utils.toVisibleOrGone

class FollowUserViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {
        const val IS_FOLLOWING_KEY = "IS_FOLLOWING_KEY"
    }

    fun bind(vm: FollowUserListItemViewModel) {
        // A new listener is made on each bind, so a recycled holder dispatches to the view model
        // it currently shows.
        containerView.setOnClickListener(ViewClickDispatcher(vm, 2))
        ViewBindingUtils.loadProfileImage(imageView, vm.author)
        nameView.text = StringUtils.fromHtml(vm.author?.displayName)
        // The holder itself is passed rather than a position, so the position is read when the
        // button is tapped, not at bind time.
        followButton.setOnClickListener(TaggedClickListener(this, 0, vm))
        val isUser = vm.isSelf
        // Rows for the user's own profile hide the button. Their follow style is not reset, so it
        // keeps whatever a recycled holder last set.
        followButton.visibility = isUser.not().toVisibleOrGone()
        if (isUser.not()) {
            setFollowState(vm.isFollowing)
        }
    }

    /**
     * This overload does not check isSelf and restyles the button even when it is hidden.
     */
    fun bind(isFollowing: Boolean) {
        setFollowState(isFollowing)
    }

    /**
     * One flag picks all three looks. True gives the following drawable, the "following" string
     * and the following text color. False gives the follow drawable, the "follow" string and solid
     * white text.
     */
    private fun setFollowState(isFollowing: Boolean) {
        followButton.background = ContextCompat.getDrawable(
            containerView.context,
            if (isFollowing) R.drawable.canvass_follow_user_list_item_following_button else R.drawable.canvass_follow_user_list_item_follow_button
        )
        followButton.text = containerView.resources.getString(
            if (isFollowing) R.string.canvass_following else R.string.canvass_follow
        )
        followButton.setTextColor(
            ContextCompat.getColor(
                followButton.context,
                if (isFollowing) R.color.canvass_follow_user_list_item_following_text_color else R.color.solid_white
            )
        )
    }

    private val imageView: ImageView = containerView.findViewById(R.id.follow_user_list_item_image)
    private val nameView: TextView = containerView.findViewById(R.id.follow_user_list_item_name)
    private val followButton: TextView = containerView.findViewById(R.id.follow_user_list_item_follow_button)
}
