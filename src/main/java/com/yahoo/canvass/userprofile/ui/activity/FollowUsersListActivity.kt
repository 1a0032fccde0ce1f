/*
 * Opens a follower or followee list as a screen of its own. start packs the profile's cache key,
 * the list type's name and the user count into intent extras under the fragment's argument keys.
 * onCreate hands those extras unchanged to a FollowUsersListFragment as its arguments.
 */
package com.yahoo.canvass.userprofile.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.ui.view.activity.BaseActivity
import com.yahoo.canvass.userprofile.enums.FollowUsersListType
import com.yahoo.canvass.userprofile.ui.fragment.FollowUsersListFragment

/** The screen of a profile's followers or followees ([FollowUsersListFragment]), opened with [start]. */
class FollowUsersListActivity : BaseActivity() {

    companion object {
        /** Opens the [type] list of the profile under [cacheKey], which holds [count] users. */
        @JvmStatic
        fun start(context: Context, cacheKey: String?, type: FollowUsersListType, count: Int) {
            // The type goes in by name, not as the enum; the fragment reads it back with
            // FollowUsersListType.valueOf, so both sides must use the same names.
            context.startActivity(
                Intent(context, FollowUsersListActivity::class.java)
                    .putExtra(FollowUsersListFragment.ARG_CACHE_KEY, cacheKey)
                    .putExtra(FollowUsersListFragment.ARG_TYPE, type.name)
                    .putExtra(FollowUsersListFragment.ARG_COUNT, count)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.canvass_activity_follow_users_list)
        // Only on a first creation: after recreation the fragment manager restores the fragment,
        // and replacing it would drop its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.canvass_follow_users_list_container, FollowUsersListFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
