package com.yahoo.canvass.userprofile.ui.fragment

import androidx.fragment.app.Fragment

/**
 * The list of a profile's followers or followees. Its close button finishes the activity that
 * hosts it (ScreenActionClickListener kind 3).
 */
class FollowUsersListFragment : Fragment()
