package com.yahoo.canvass.userprofile.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.yahoo.canvass.userprofile.enums.ActivityStreamType
import com.yahoo.canvass.userprofile.ui.fragment.UserActivityStreamFragment

/**
 * The pages of a profile, in [ActivityStreamType] order: the commenter's activity, and the
 * activity of those they follow while that tab is shown ([toggleFollowingActivityFragment]).
 */
class UserProfileFragmentPagerAdapter(fragmentManager: FragmentManager, private val cacheKey: String?) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var showFollowingActivity = false

    fun toggleFollowingActivityFragment(show: Boolean) {
        if (show != showFollowingActivity) {
            showFollowingActivity = show
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int = if (showFollowingActivity) 2 else 1

    override fun getItem(position: Int): Fragment =
        UserActivityStreamFragment.newInstance(cacheKey, ActivityStreamType.values()[position])
}
