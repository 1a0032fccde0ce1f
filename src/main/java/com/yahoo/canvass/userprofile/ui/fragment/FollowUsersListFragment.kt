package com.yahoo.canvass.userprofile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quatador.mobile.platform.phoenix.core.ScreenActionClickListener
import com.yahoo.canvass.R
import com.yahoo.canvass.userprofile.enums.FollowUsersListType

/**
 * The list of a profile's followers or followees. Its close button finishes the activity that
 * hosts it (ScreenActionClickListener kind 3); a row opens that user's profile, its button
 * follows the user.
 */
class FollowUsersListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.canvass_fragment_follow_users_list, container, false)
        val type = FollowUsersListType.valueOf(requireArguments().getString(ARG_TYPE, FollowUsersListType.FOLLOWERS.name))
        val count = requireArguments().getInt(ARG_COUNT)
        view.findViewById<TextView>(R.id.follow_users_list_title).text = resources.getQuantityString(
            if (type == FollowUsersListType.FOLLOWERS) R.plurals.canvass_user_profile_header_followers_count
            else R.plurals.canvass_user_profile_header_following_count,
            count, count
        )
        view.findViewById<View>(R.id.follow_users_list_close).setOnClickListener(ScreenActionClickListener(this, 3))
        return view
    }

    companion object {
        const val ARG_CACHE_KEY = "canvass_cache_key"
        const val ARG_TYPE = "follow_users_list_type"
        const val ARG_COUNT = "follow_users_count"
    }
}
