/*
 * Binds one row of a followed user's activity feed. The activity type sets the icon, and the
 * creation time, heading, author image and HTML-rendered author name are filled from the view
 * model. A tap on the profile section goes through ActivityClickListener in mode 0, which calls
 * the view model's onUserProfileClicked. Views are found once at construction and reused on every
 * bind.
 */
package com.yahoo.canvass.userprofile.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.utils.StringUtils
import com.yahoo.canvass.userprofile.ui.viewmodel.FollowingUserActivityListItemViewModel
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils

class FollowingUserActivityViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {
        /**
         * Mode 0 is the ActivityClickListener branch that casts its target to
         * FollowingUserActivityListItemViewModel.
         */
        private const val defaultIndex = 0
    }

    fun bind(vm: FollowingUserActivityListItemViewModel) {
        ViewBindingUtils.setActivityIcon(icon, vm.type)
        ViewBindingUtils.setCreatedAt(createdTime, vm.createdAt)
        ViewBindingUtils.setActivityHeading(heading, vm.userActivityWrapper)
        // The listener is rebuilt on each bind so a recycled holder reports taps to its current
        // view model.
        profileSection.setOnClickListener(ActivityClickListener(vm, defaultIndex))
        ViewBindingUtils.loadProfileImage(profileImage, vm.author)
        // The author is nullable, so a missing author passes null through fromHtml.
        profileName.text = StringUtils.fromHtml(vm.author?.displayName)
    }

    private val icon: ImageView = containerView.findViewById(R.id.following_user_activity_stream_icon)
    private val createdTime: TextView = containerView.findViewById(R.id.following_user_activity_created_time)
    private val heading: TextView = containerView.findViewById(R.id.following_user_activity_heading)
    private val profileSection: View = containerView.findViewById(R.id.following_user_activity_profile_section)
    private val profileImage: ImageView = containerView.findViewById(R.id.following_user_activity_profile_image)
    private val profileName: TextView = containerView.findViewById(R.id.following_user_activity_profile_name)
}
