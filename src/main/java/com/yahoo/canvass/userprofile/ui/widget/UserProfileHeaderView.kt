/*
 * Inflates the profile header layout and, in observeViewModel, subscribes its views to the
 * UserProfileViewModel's LiveData streams, scoped to a LifecycleOwner. The meta stream drives the
 * follow button's style and four pluralized counts. hasLoaded and isSelf are combined into the
 * follow button's visibility, so the button stays gone until loading finishes and for the user's
 * own profile. The author stream drives the picture and name. Click events go to a separate
 * listener set through setClickListener rather than to the view model, so both calls are needed.
 */
package com.yahoo.canvass.userprofile.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.yahoo.canvass.R
import com.yahoo.canvass.stream.utils.StringUtils
import com.yahoo.canvass.userprofile.ui.viewmodel.UserProfileViewModel
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import com.yahoo.canvass.userprofile.utils.combineWith
import com.yahoo.canvass.userprofile.utils.toVisibleOrGone
import com.yahoo.canvass.userprofile.utils.toVisibleOrInvisible

/**
 * Custom view for the user profile header
 *
 */
class UserProfileHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val followButton: TextView
    val headerGroup: View
    val commentCountView: TextView
    val likesReceivedView: TextView
    val followersView: TextView
    val followingView: TextView
    val profileImage: ImageView
    val nameView: TextView
    /**
     * Private, so its only behavior comes from setClickListener.
     */
    private val backButton: View

    init {
        // Inflate before the lookups, because findViewById only finds children that have been
        // inflated into this view.
        inflate(context, R.layout.canvass_user_profile_header_view, this)
        followButton = findViewById(R.id.user_profile_header_follow_button)
        headerGroup = findViewById(R.id.user_profile_header_group)
        commentCountView = findViewById(R.id.user_profile_header_comment_count)
        likesReceivedView = findViewById(R.id.user_profile_header_likes_received_count)
        followersView = findViewById(R.id.user_profile_header_followers_count)
        followingView = findViewById(R.id.user_profile_header_following_count)
        profileImage = findViewById(R.id.user_profile_header_image)
        nameView = findViewById(R.id.user_profile_header_name)
        backButton = findViewById(R.id.user_profile_header_back_button)
    }

    @Suppress("SetTextI18n", "ComplexMethod")
    fun observeViewModel(
        viewModel: UserProfileViewModel?,
        owner: LifecycleOwner
    ) {
        // With a null view model no observer is registered, and the views keep their layout
        // defaults.
        if (viewModel == null) {
            return
        }
        // Follow state and counts
        viewModel.meta.observe(owner) { meta ->
            val isFollowing = meta.isFollowing
            // isFollowing picks background, label and text color together. When following, the
            // button gets the following drawable, canvass_following and solid white; otherwise it
            // gets the follow drawable, canvass_follow and the follow text color.
            followButton.run {
                background = ContextCompat.getDrawable(
                    context,
                    if (isFollowing) R.drawable.canvass_user_profile_header_following_button else R.drawable.canvass_user_profile_header_follow_button
                )
                text = resources.getString(if (isFollowing) R.string.canvass_following else R.string.canvass_follow)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isFollowing) R.color.solid_white else R.color.canvass_user_profile_header_follow_text_color
                    )
                )
            }

            // The argument is always true, so the group is revealed on the first meta emission and
            // is never hidden again here.
            headerGroup.visibility = true.toVisibleOrInvisible()
            // The count is passed twice: once to choose the plural form and once as the format
            // argument. For example, 1 selects the singular form and 5 selects the plural form.
            commentCountView.text = resources.getQuantityString(R.plurals.canvass_user_profile_header_comment_count, meta.totalCommentCount, meta.totalCommentCount)
            likesReceivedView.text = resources.getQuantityString(R.plurals.canvass_user_profile_header_likes_received_count, meta.upVoteReceived, meta.upVoteReceived)
            followersView.text = resources.getQuantityString(R.plurals.canvass_user_profile_header_followers_count, meta.followerCount, meta.followerCount)
            followingView.text = resources.getQuantityString(R.plurals.canvass_user_profile_header_following_count, meta.followeeCount, meta.followeeCount)
        }

        // Follow button visibility
        viewModel.hasLoaded
            .combineWith(viewModel.isSelf) { hasLoaded, isSelf ->
                hasLoaded != true || isSelf == true
            }
            .observe(owner) { hideFollowButton ->
                followButton.visibility = (!hideFollowButton).toVisibleOrGone()
            }

        // Profile image and name
        viewModel.author.observe(owner) { author ->
            ViewBindingUtils.loadProfileImage(profileImage, author)
            // The display name is parsed as HTML, matching how message content is shown in the
            // activity view.
            nameView.text = StringUtils.fromHtml(author.displayName)
        }
    }

    /**
     * Each call replaces the previous listeners on these four views.
     */
    fun setClickListener(listener: UserProfileHeaderViewClickListener) {
        followButton.setOnClickListener { listener.onFollowButtonClicked() }
        backButton.setOnClickListener { listener.onBackButtonClicked() }
        followersView.setOnClickListener { listener.onFollowersButtonClicked() }
        followingView.setOnClickListener { listener.onFollowingButtonClicked() }
    }

    /**
     * Receives header clicks for the host, which keeps navigation and follow actions outside this
     * view.
     */
    interface UserProfileHeaderViewClickListener {
        fun onFollowButtonClicked()
        fun onFollowingButtonClicked()
        fun onFollowersButtonClicked()
        fun onBackButtonClicked()
    }
}
