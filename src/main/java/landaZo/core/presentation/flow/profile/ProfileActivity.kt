/*
 * Shows a user's profile screen: header stats, follow button, avatar, badge and a paged list of
 * posts, all driven by a ProfileViewModel. The activity is opened through start, which packs the
 * post id, user id and theme into the Intent; onCreate reads the user id back, wires the views and
 * click listeners, and then registers one observer per view-model LiveData. Each observer only
 * mutates views or the PostsAdapter, so state decisions live in the view model and this class only
 * renders them. Loading begins only after every observer is attached.
 */
package landaZo.core.presentation.flow.profile

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.LandaZoSdkManager
import landaZo.core.domain.appenum.ToolbarType
import landaZo.core.presentation.base.BaseMvvmActivity
import landaZo.core.drawable.getDrawableWithBrandColor
import landaZo.core.utils.makeLinks
import landaZo.core.utils.onLoading
import landaZo.core.utils.showAvatarImage
import landaZo.core.view.startAlphaAnimation
import landaZo.core.view.UserOnlineIndicatorView

/**
 * Renders profile state pushed by ProfileViewModel and forwards clicks, scrolling and app-bar
 * offsets back to it.
 */
internal class ProfileActivity : BaseMvvmActivity<ProfileViewModel>(R.layout.landazo_core_profile_activity) {
    companion object {
        /**
         * The extra keys written here must match the ones read back in this class, such as
         * "extra_user_id" for userId; a mismatch would leave userId null.
         */
        fun start(context: Context, postId: String, userId: String, themeParams: LandaZoThemeParams) {
            val intent = Intent(context, ProfileActivity::class.java).putExtra("post_id", postId).putExtra("extra_user_id", userId)
            intent.putExtras(themeParams.toBundle())
            context.startActivity(intent)
        }
    }

    /**
     * The getter runs on every access, but ViewModelProvider returns the instance already stored
     * for this activity, so all reads share one view model; viewModelFactory must be injected
     * before the first read.
     */
    override val viewModel: ProfileViewModel
        get() {
            return ViewModelProvider(this, viewModelFactory)[ProfileViewModel::class.java]
        }

    override val toolbarType: ToolbarType
        get() = ToolbarType.DEFAULT

    /**
     * Null when the Intent lacks the extra; that null is passed unchanged to loadInitialState.
     */
    private val userId: String? by lazy {
        intent?.getStringExtra("extra_user_id")
    }

    private var postsAdapter: PostsAdapter? = null

    /**
     * Lazy, so the popup is built on first access; that access must come after the view tree
     * exists because the user icon is looked up here as the popup's anchor.
     */
    private val logoutPopup by lazy {
        LogoutPopup(this, findViewById(R.id.landazo_profile_user_icon), themeParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields such as viewModelFactory are set
        // before anything reads them; if coreComponent is null the safe call skips injection.
        LandaZoSdkManager.instance.coreComponent?.injectProfileActivity(this)
        super.onCreate(savedInstanceState)
        // Created after super.onCreate because constructing it reads viewModel, which needs the
        // injected factory.
        postsAdapter = PostsAdapter(viewModel)
        // In dark mode the same darkColor is used for the toolbar background, both scrims and the
        // root, so the header keeps one colour whether expanded or collapsed.
        if (themeParams.isDarkModeEnabled(this)) {
            findViewById<CollapsingToolbarLayout>(R.id.landazo_profile_collapsing_toolbar).background =
                ColorDrawable(themeParams.darkColor)
            findViewById<CollapsingToolbarLayout>(R.id.landazo_profile_collapsing_toolbar).setContentScrim(
                ColorDrawable(themeParams.darkColor))
            findViewById<CollapsingToolbarLayout>(R.id.landazo_profile_collapsing_toolbar).setStatusBarScrim(
                ColorDrawable(themeParams.darkColor))
            findViewById<CoordinatorLayout>(R.id.profile_activity_view).background =
                ColorDrawable(themeParams.darkColor)
            // The indicator's outer stroke is set to the background colour so it blends into the
            // dark header.
            findViewById<UserOnlineIndicatorView>(R.id.landazo_core_online_indicator).setOuterStrokeColor(
                themeParams.darkColor)
        }
        // The adapter gets pages through postsLiveData, and onLoading asks the view model for the
        // next page, so together they form the pagination loop.
        findViewById<RecyclerView>(R.id.landazo_core_recycler_posts).run {
            adapter = postsAdapter
            layoutManager = LinearLayoutManager(this@ProfileActivity)
            // Requests the next page once the end of the list is reached
            onLoading { viewModel.onReachingLastPostInTheList() }
        }
        findViewById<Button>(R.id.landazo_core_button_follow).setOnClickListener(
            FollowButtonClickListener(this))
        findViewById<AppBarLayout>(R.id.landazo_app_bar).addOnOffsetChangedListener(
            AppBarOffsetChangedListener(this))
        findViewById<TextView>(R.id.landazo_core_following_text).makeLinks(arrayOf(
            Pair(applicationContext.getString(R.string.landazo_core_profile),
                ProfileLinkClickListener(this))))
        findViewById<AppCompatImageView>(R.id.landazo_profile_user_icon).setOnClickListener(
            UserIconClickListener(this))
        // This is the first access to logoutPopup, so the popup is created here.
        logoutPopup.onClickListener {
            viewModel.onLogoutClicked()
        }

        //region LiveData
        observe(viewModel.brandColorLiveData) { brandColor ->
            findViewById<AppCompatTextView>(R.id.landazo_core_badge_text).setCompoundDrawablesWithIntrinsicBounds(
                getDrawableWithBrandColor(baseContext, R.drawable.landazo_core_ic_star,
                    brandColor),
                null,
                null,
                null
            )
        }
        // When the toolbar title is shown, the header container is hidden with argument 0L while
        // the title is shown with 300L; hideToolbarTitleLiveData reverses this with 50L and 80L.
        observe(viewModel.showToolbarTitleLiveData) {
            findViewById<ConstraintLayout>(R.id.landazo_core_header_container).startAlphaAnimation(
                0L, View.INVISIBLE)
            findViewById<AppCompatTextView>(R.id.toolbarTitle).startAlphaAnimation(300L,
                View.VISIBLE)
        }
        observe(viewModel.hideToolbarTitleLiveData) {
            findViewById<ConstraintLayout>(R.id.landazo_core_header_container).startAlphaAnimation(
                50L, View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.toolbarTitle).startAlphaAnimation(80L,
                View.INVISIBLE)
        }
        // The separator uses GONE when hidden, so it takes no layout space.
        observe(viewModel.showPostsShadowLiveData) {
            findViewById<View>(R.id.landazo_core_posts_separator).visibility = View.VISIBLE
        }
        observe(viewModel.hidePostsShadowLiveData) {
            findViewById<View>(R.id.landazo_core_posts_separator).visibility = View.GONE
        }
        // Follow state has white text on the brand-coloured follow background; the following state
        // below reuses the same button with brand-coloured text and a different background.
        observe(viewModel.showFollowButtonLiveData) { brandColor ->
            val text = applicationContext.getString(R.string.landazo_core_follow)
            val textColor = ContextCompat.getColor(applicationContext, R.color.landazo_core_white)
            findViewById<Button>(R.id.landazo_core_button_follow).let {
                it.text = text
                it.setTextColor(textColor)
                it.background = getDrawableWithBrandColor(baseContext, R.drawable.landazo_core_bg_follow_button,
                    brandColor)
            }
        }
        observe(viewModel.showFollowingButtonLiveData) { brandColor ->
            val text = applicationContext.getString(R.string.landazo_core_following)
            val textColor = brandColor
            findViewById<Button>(R.id.landazo_core_button_follow).let {
                it.text = text
                it.setTextColor(textColor)
                it.background = getDrawableWithBrandColor(baseContext,
                    R.drawable.landazo_core_bg_following_button, brandColor)
            }
        }
        // The same name goes to the header, the collapsed toolbar title and the adapter, so all
        // three stay in step.
        observe(viewModel.userNameLiveData) { userName ->
            findViewById<AppCompatTextView>(R.id.user_name).text = userName
            findViewById<AppCompatTextView>(R.id.toolbarTitle).text = userName
            postsAdapter?.setUserName(userName)
        }
        observe(viewModel.postsCountLiveData) {
            findViewById<TextView>(R.id.landazo_core_posts_count).text = it
        }
        observe(viewModel.postsCountTextLiveData) {
            findViewById<TextView>(R.id.landazo_core_sticky_posts_count).text = it
        }
        observe(viewModel.likesCountLiveData) {
            findViewById<TextView>(R.id.landazo_core_likes_count).text = it
        }
        observe(viewModel.hidePostsLiveData) {
            findViewById<RecyclerView>(R.id.landazo_core_recycler_posts).visibility = View.GONE
        }
        // INVISIBLE rather than GONE on hide keeps the indicator's space, so the avatar layout
        // does not shift when online status changes.
        observe(viewModel.showOnlineIndicatorLiveData) {
            findViewById<UserOnlineIndicatorView>(R.id.landazo_core_online_indicator).visibility =
                View.VISIBLE
        }
        observe(viewModel.hideOnlineIndicatorLiveData) {
            findViewById<UserOnlineIndicatorView>(R.id.landazo_core_online_indicator).visibility =
                View.INVISIBLE
        }
        // The image id both loads the header avatar and is handed to the adapter for use in its
        // rows.
        observe(viewModel.imageIdLiveData) {
            applicationContext.showAvatarImage(it,
                findViewById(R.id.landazo_core_user_image))
            postsAdapter?.setUserImageId(it)
        }
        // GONE removes the badge from layout; its text and star drawable are set by separate
        // observers.
        observe(viewModel.hideBadgeLiveData) {
            findViewById<AppCompatTextView>(R.id.landazo_core_badge_text).visibility = View.GONE
        }
        observe(viewModel.badgeTextLiveData) {
            findViewById<TextView>(R.id.landazo_core_badge_text).text = it
        }
        observe(viewModel.hideLikesLiveData) {
            findViewById<LinearLayout>(R.id.landazo_core_likes_count_container).visibility =
                View.GONE
        }
        // Hides the shared container, which covers the posts and likes counts together, in
        // contrast to hideLikesLiveData, which hides only the likes container.
        observe(viewModel.hideLikesAndPostsLiveData) {
            findViewById<LinearLayout>(R.id.landazo_core_posts_and_likes_container).visibility =
                View.GONE
        }
        observe(viewModel.customMessageLiveData) {
            findViewById<TextView>(R.id.landazo_core_custom_message).text = it
        }
        observe(viewModel.showCustomMessageLiveData) {
            findViewById<AppCompatTextView>(R.id.landazo_core_custom_message).visibility =
                View.VISIBLE
        }
        observe(viewModel.showNoPostsLiveData) {
            findViewById<View>(R.id.landazo_core_no_posts_view).visibility = View.VISIBLE
        }
        observe(viewModel.showPrivateProfileLiveData) {
            findViewById<View>(R.id.landazo_core_private_state_view).visibility = View.VISIBLE
        }
        observe(viewModel.privateProfileMessageLiveData) {
            findViewById<TextView>(R.id.landazo_core_private_state_text).text = it
        }
        observe(viewModel.noPostsLiveData) {
            findViewById<TextView>(R.id.landazo_core_no_posts_text).text = it
        }
        // Each emission is handed to addPosts, paired with the onLoading callback above for
        // pagination.
        observe(viewModel.postsLiveData) { posts ->
            postsAdapter?.addPosts(posts)
        }
        observe(viewModel.showFollowingTextLiveData) {
            findViewById<TextView>(R.id.landazo_core_following_text).visibility = View.VISIBLE
        }
        observe(viewModel.hideFollowingTextLiveData) {
            findViewById<TextView>(R.id.landazo_core_following_text).visibility = View.GONE
        }
        observe(viewModel.hideFollowButtonLiveData) {
            findViewById<Button>(R.id.landazo_core_button_follow).visibility = View.GONE
        }
        // The emitted value is a user id; a new ProfileActivity is started on top of this one,
        // reusing postId, and nothing happens when postId is null.
        observe(viewModel.navigateToProfileLiveData) {
            postId?.let { currentPostId -> ProfileActivity.start(this, currentPostId, it, themeParams) }
        }
        // The loading bar lives inside the adapter, as part of the posts list, not as a separate
        // view.
        observe(viewModel.showLoadingBarLiveData) {
            postsAdapter?.showLoadingBar()
        }
        observe(viewModel.hideLoadingBarLiveData) {
            postsAdapter?.hideLoadingBar()
        }
        // Shown when the view model asks, after onLogoutClicked has been wired to the popup's
        // click listener above.
        observe(viewModel.showLogoutPopupLiveData) {
            logoutPopup.show()
        }
        observe(viewModel.showUserIconLoadingLiveData) {
            findViewById<ProgressBar>(R.id.landazo_profile_user_icon_loading).visibility =
                View.VISIBLE
        }
        observe(viewModel.hideUserIconLoadingLiveData) {
            findViewById<ProgressBar>(R.id.landazo_profile_user_icon_loading).visibility = View.GONE
        }
        // Closes only this screen; any profile activity below it in the stack remains.
        observe(viewModel.closeScreenLiveData) {
            finish()
        }
        // The user icon is made visible only on this event; user icon clicks go to
        // UserIconClickListener.
        observe(viewModel.showUserIconLiveData) {
            findViewById<AppCompatImageView>(R.id.landazo_profile_user_icon).visibility =
                View.VISIBLE
        }
        //endregion

        viewModel.loadInitialState(userId)
    }
}
