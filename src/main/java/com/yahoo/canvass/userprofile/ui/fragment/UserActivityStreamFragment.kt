/*
 * Shows one tab of a profile's activity and carries out what its rows ask for. onCreateView wires
 * the list to the adapter. onViewCreated gets the UserActivityStreamViewModel for the tab's cache
 * key and type, then maps each activity to a row view model with this fragment as handler. Taps on
 * rows therefore call back into the open, options, vote and report methods here. Every action
 * reads params from the cache by key at the moment it runs, and a missing entry turns the action
 * into nothing.
 */
package com.yahoo.canvass.userprofile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.R
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.data.entity.message.Author
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.view.activity.ReplyActivity
import com.yahoo.canvass.stream.ui.view.fragment.OptionsDialogFragment
import com.yahoo.canvass.stream.ui.view.listener.OptionsMenuItemClickListener
import com.yahoo.canvass.stream.utils.LoggingUtilsImpl
import com.yahoo.canvass.stream.utils.UserAuthUtils
import com.yahoo.canvass.userprofile.enums.ActivityStreamType
import com.yahoo.canvass.userprofile.ui.activity.UserProfileActivity
import com.yahoo.canvass.userprofile.ui.adapter.UserActivityStreamAdapter
import com.yahoo.canvass.userprofile.ui.viewholder.UserActivityViewHolder
import com.yahoo.canvass.userprofile.ui.viewmodel.FollowingUserActivityListItemViewModel
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityListItemViewModel
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityStreamViewModel
import kotlinx.coroutines.launch

/**
 * One tab of a profile: the commenter's own activity ([ActivityStreamType.USER_ACTIVITY]) or that
 * of the users they follow, newest first; its rows open profiles, comments and replies, and take
 * the reader's votes.
 */
class UserActivityStreamFragment : Fragment(), OptionsMenuItemClickListener {

    lateinit var userActivityStreamProgressBar: ProgressBar
    lateinit var userActivityStreamRecyclerView: RecyclerView
    private lateinit var emptyView: TextView

    private val adapter = UserActivityStreamAdapter()

    private val cacheKey: String?
        get() = arguments?.getString(ARG_CACHE_KEY)

    /**
     * Without a type argument, the tab shows the commenter's own activity.
     */
    private val type: ActivityStreamType
        get() = arguments?.getParcelable(ARG_TYPE) ?: ActivityStreamType.USER_ACTIVITY

    /**
     * Read on each access, so actions use whatever the cache holds for the key at that moment, or
     * null.
     */
    private val params: CanvassParams?
        get() = Canvass.getInstance().cache.get(cacheKey)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.canvass_fragment_user_activity_stream, container, false)
        userActivityStreamProgressBar = view.findViewById(R.id.user_activity_stream_progress_bar)
        userActivityStreamRecyclerView = view.findViewById(R.id.user_activity_stream_recycler_view)
        emptyView = view.findViewById(R.id.user_activity_stream_empty)
        userActivityStreamRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        userActivityStreamRecyclerView.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the fragment, not the view, so a new view reuses the loaded
        // list instead of fetching again.
        val viewModel = ViewModelProvider(this, UserActivityStreamViewModel.Factory(Canvass.getInstance(), cacheKey, type))
            .get(UserActivityStreamViewModel::class.java)
        viewModel.isLoading.observe(viewLifecycleOwner, LoadingStateObserver(this, 0))
        viewModel.activities.observe(viewLifecycleOwner) { activities ->
            adapter.setItems(activities.map {
                // The row class follows the tab type: own-activity rows carry votes and options,
                // while followed-user rows only open profiles.
                if (type == ActivityStreamType.USER_ACTIVITY) UserActivityListItemViewModel(it, this)
                else FollowingUserActivityListItemViewModel(it, this)
            })
            // Resets any failure text, and shows the view only for an empty list.
            emptyView.setText(R.string.canvass_user_activity_empty)
            emptyView.visibility = if (activities.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.failed.observe(viewLifecycleOwner) { failed ->
            if (failed) {
                // The list keeps its last rows; only the empty view switches to the unavailable
                // text.
                emptyView.setText(R.string.canvass_comments_unavailable)
                emptyView.visibility = View.VISIBLE
            }
        }
    }

    /** Opens the profile of [author] (none: nothing to open). */
    fun openUserProfile(author: Author?) {
        val params = params ?: return
        author ?: return
        UserProfileActivity.start(requireContext(), params, author)
    }

    /** Opens the comments of the article [message] was posted under. */
    fun openComments(message: Message) {
        val params = params ?: return
        // Clears the profile author and sets contextId to the message's article, so the launched
        // screen gets that article instead of this profile.
        val streamParams = CanvassParams.clone(params)
        streamParams.profileAuthor = null
        streamParams.contextId = message.contextId
        Canvass.getInstance().launchCanvassActivity(requireActivity(), streamParams)
    }

    /** Opens the replies to [message] in the replies sheet. */
    fun openReplies(message: Message) {
        val params = params ?: return
        // Builds the same params as openComments; ReplyActivity also gets the message itself.
        val streamParams = CanvassParams.clone(params)
        streamParams.profileAuthor = null
        streamParams.contextId = message.contextId
        ReplyActivity.start(requireContext(), streamParams, message)
    }

    /** The options of [message] (at [position] in the list): report abuse, mute its author. */
    fun showMessageOptions(message: Message, position: Int) {
        OptionsDialogFragment.show(parentFragmentManager, this, message, position)
    }

    override fun onUserSignInRequired() {
        activity?.let { Canvass.getInstance().config.userAuthenticationListener?.userActionRequiresSignIn(it) }
    }

    override fun onMuteUserClicked(message: Message) {
        // A message without an author id sends nothing.
        val userId = message.author?.id ?: return
        send { Canvass.getInstance().muteUser(userId) }
    }

    override fun onReportAbuseClicked(message: Message, reason: String?) {
        send { Canvass.getInstance().reportAbuse(message, reason) }
    }

    override fun onDeleteClicked(message: Message) {
        send { Canvass.getInstance().deleteMessage(message) }
    }

    /** Sends one of the reader's picks; a failure is logged (the dialog has told the reader already). */
    private fun send(request: suspend () -> Result<Unit>) {
        // Runs in the fragment's scope, not the view's, so a request outlives a view teardown; the
        // results touch no views.
        lifecycleScope.launch {
            request().onFailure { LoggingUtilsImpl.logHandledException(it) }
        }
    }

    /**
     * The reader's [vote] on [message] of the row [item] ([isReply]: its reply message): sent to
     * the service; the row shows the new vote and counts once it has taken it. A signed-out
     * reader is asked to sign in first.
     */
    fun vote(item: UserActivityListItemViewModel, isReply: Boolean, message: Message, vote: String) {
        if (!UserAuthUtils.isUserSignedIn()) {
            onUserSignInRequired()
            return
        }
        // Uses the view's scope because the result updates the adapter; tearing down the view
        // cancels the wait, and the row is left alone.
        viewLifecycleOwner.lifecycleScope.launch {
            // The vote arrives already resolved by UserActivityMessageViewModel; for example,
            // tapping UP on a message already voted UP sends NONE.
            Canvass.getInstance().vote(message, vote).fold(
                { stats ->
                    message.vote = vote
                    // The message takes the new vote and counts before the notify, so a later full
                    // rebind shows the same state as the payload.
                    message.reactionStats.upVoteCount = stats.upVoteCount
                    message.reactionStats.downVoteCount = stats.downVoteCount
                    // The Bundle reaches UserActivityViewHolder through the adapter's payload
                    // path; isReply says which of the row's two messages it is for.
                    adapter.notifyItemChanged(item.position, bundleOf(
                        UserActivityViewHolder.IS_REPLY_KEY to isReply,
                        UserActivityViewHolder.VOTE_KEY to vote,
                        UserActivityViewHolder.REACTION_STATS_KEY to message.reactionStats
                    ))
                },
                { LoggingUtilsImpl.logHandledException(it) }
            )
        }
    }

    companion object {
        private const val ARG_CACHE_KEY = "canvass_cache_key"
        private const val ARG_TYPE = "activity_stream_type"

        @JvmStatic
        fun newInstance(cacheKey: String?, type: ActivityStreamType): UserActivityStreamFragment =
            UserActivityStreamFragment().apply {
                // The cache key argument uses the same name that BaseUserProfileFragment's
                // cacheKey getter reads.
                arguments = bundleOf(ARG_CACHE_KEY to cacheKey, ARG_TYPE to type)
            }
    }
}
