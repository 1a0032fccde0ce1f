/*
 * Shows the followers or followees of a profile under a title that counts them, and lets the
 * reader follow users or open their profiles. onCreateView reads the type and count arguments,
 * builds the adapter and gets the FollowUsersListViewModel, which onViewCreated then observes. Row
 * taps come back through toggleFollow and openUserProfile. Once the view model reports that a
 * follow change was accepted, the change is pushed to the adapter as a payload holding only the
 * new flag.
 */
package com.yahoo.canvass.userprofile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatador.mobile.platform.phoenix.core.ScreenActionClickListener
import com.yahoo.canvass.R
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.data.entity.message.Author
import com.yahoo.canvass.stream.utils.UserAuthUtils
import com.yahoo.canvass.userprofile.data.entity.follow.FollowUser
import com.yahoo.canvass.userprofile.enums.FollowUsersListType
import com.yahoo.canvass.userprofile.ui.activity.UserProfileActivity
import com.yahoo.canvass.userprofile.ui.adapter.FollowUsersListAdapter
import com.yahoo.canvass.userprofile.ui.viewholder.FollowUserViewHolder
import com.yahoo.canvass.userprofile.ui.viewmodel.FollowUsersListViewModel

/**
 * The list of a profile's followers or followees. Its close button finishes the activity that
 * hosts it (ScreenActionClickListener kind 3); a row opens that user's profile, its button
 * follows the user.
 */
class FollowUsersListFragment : Fragment() {

    var adapter: FollowUsersListAdapter? = null
    private var viewModel: FollowUsersListViewModel? = null

    private val cacheKey: String?
        get() = arguments?.getString(ARG_CACHE_KEY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.canvass_fragment_follow_users_list, container, false)
        // A missing type defaults to FOLLOWERS; a name that is not a FollowUsersListType constant
        // makes valueOf throw.
        val type = FollowUsersListType.valueOf(requireArguments().getString(ARG_TYPE, FollowUsersListType.FOLLOWERS.name))
        val count = requireArguments().getInt(ARG_COUNT)
        // The count both picks the plural form and fills in the number; for example, 1 takes the
        // one form and 12 the other form.
        view.findViewById<TextView>(R.id.follow_users_list_title).text = resources.getQuantityString(
            if (type == FollowUsersListType.FOLLOWERS) R.plurals.canvass_user_profile_header_followers_count
            else R.plurals.canvass_user_profile_header_following_count,
            count, count
        )
        view.findViewById<View>(R.id.follow_users_list_close).setOnClickListener(ScreenActionClickListener(this, 3))
        adapter = FollowUsersListAdapter()
        view.findViewById<RecyclerView>(R.id.follow_users_list_recycler_view).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // The view model is scoped to the fragment, so a recreated view gets the same one; the
        // factory's key and type matter only when it is first built.
        viewModel = ViewModelProvider(this, FollowUsersListViewModel.Factory(Canvass.getInstance(), cacheKey, type))
            .get(FollowUsersListViewModel::class.java)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.users?.observe(viewLifecycleOwner, RoutedObserver(this, 0))
    }

    /** Follows [user] or stops following; a signed-out reader is asked to sign in first. */
    fun toggleFollow(user: FollowUser, position: Int) {
        // Returns without touching the view model or the row.
        if (!UserAuthUtils.isUserSignedIn()) {
            activity?.let { Canvass.getInstance().config.userAuthenticationListener?.userActionRequiresSignIn(it) }
            return
        }
        viewModel?.toggleFollow(user) {
            // Reads user.isFollowing after the view model has flipped it, so the payload carries
            // the new state.
            adapter?.notifyItemChanged(position, bundleOfFollowing(user.isFollowing))
        }
    }

    fun openUserProfile(author: Author) {
        // No cached params for the key means nothing opens.
        val params = Canvass.getInstance().cache.get(cacheKey) ?: return
        UserProfileActivity.start(requireContext(), params, author)
    }

    private fun bundleOfFollowing(isFollowing: Boolean) =
        Bundle().apply { putBoolean(FollowUserViewHolder.IS_FOLLOWING_KEY, isFollowing) }

    companion object {
        /**
         * These are the keys FollowUsersListActivity.start writes into the intent, whose extras
         * become these arguments.
         */
        const val ARG_CACHE_KEY = "canvass_cache_key"
        const val ARG_TYPE = "follow_users_list_type"
        const val ARG_COUNT = "follow_users_count"
    }
}
