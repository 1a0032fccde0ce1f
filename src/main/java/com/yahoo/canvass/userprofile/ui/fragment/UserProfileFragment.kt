/*
 * Shows a user's profile: a header, a collapsing app bar whose compact toolbar fades in near full
 * collapse, and a two-page pager of activity streams that is switched by tabs or swipes. onCreate
 * injects dependencies, builds the UserProfileViewModel and restores the chosen tab. onCreateView
 * binds the views, setup wires the listeners and the pager, and observeViewModel connects live
 * data to the header, toolbar and refresh spinner. activeTab is the state shared by the tab
 * labels, the pager position and the saved instance state. The follow, followers and following
 * actions need a signed-in user and otherwise call onUserSignInRequired.
 */
package com.yahoo.canvass.userprofile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.quatador.mobile.platform.phoenix.core.ContentClickListener
import com.quatador.mobile.privacy.ObserverDispatcher
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.service.CanvassInjector
import com.yahoo.canvass.stream.utils.LoggingUtilsImpl
import com.yahoo.canvass.stream.utils.UserAuthUtils
import com.yahoo.canvass.stream.utils.ViewUtils
import com.yahoo.canvass.userprofile.enums.ActivityStreamType
import com.yahoo.canvass.userprofile.enums.FollowUsersListType
import com.yahoo.canvass.userprofile.ui.activity.FollowUsersListActivity
import com.yahoo.canvass.userprofile.ui.adapter.UserProfileFragmentPagerAdapter
import com.yahoo.canvass.userprofile.ui.viewmodel.UserProfileViewModel
import com.yahoo.canvass.userprofile.ui.widget.UserProfileHeaderView
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import com.yahoo.canvass.userprofile.utils.combineWith
import javax.inject.Inject

internal class UserProfileFragment : BaseUserProfileFragment(),
    AppBarLayout.OnOffsetChangedListener,
    UserProfileHeaderView.UserProfileHeaderViewClickListener {

    // Dependencies
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // View Models
    var viewModel: UserProfileViewModel? = null

    // Adapters
    var pagerAdapter: UserProfileFragmentPagerAdapter? = null

    // Views
    lateinit var userProfileAppBarLayout: AppBarLayout
    lateinit var userProfileHeaderView: UserProfileHeaderView
    lateinit var userProfileViewPager: ViewPager
    lateinit var userProfileSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var userProfileActivityTab: TextView
    lateinit var userProfileHeaderFollowingTab: TextView

    // Toolbar View
    lateinit var userProfileToolbarImage: ImageView
    lateinit var userProfileToolbarName: TextView
    lateinit var userProfileToolbarContent: View
    /**
     * True while the compact toolbar is shown; onOffsetChanged checks it so that each crossing of
     * the threshold animates once, not on every offset event.
     */
    var toolbarVisible = false

    /**
     * Kept only in memory and never saved, so a recreated fragment again skips the refresh on its
     * first resume.
     */
    var firstResume = true

    // Tabs
    var activeTab = ActivityStreamType.USER_ACTIVITY

    /**
     * Highlights the label that matches type and moves the pager to the page whose index is the
     * enum ordinal, so the pager's page order must follow the order of ActivityStreamType.
     */
    fun selectTab(type: ActivityStreamType) {
        activeTab = type

        ViewBindingUtils.setIsActiveTab(userProfileActivityTab, activeTab == ActivityStreamType.USER_ACTIVITY)
        ViewBindingUtils.setIsActiveTab(userProfileHeaderFollowingTab, activeTab == ActivityStreamType.FOLLOWING_ACTIVITY)

        val position = activeTab.ordinal
        // Skipping the move when the pager is already on that page stops a call that came from
        // onPageSelected from setting the same item again.
        if (userProfileViewPager.currentItem != position) {
            userProfileViewPager.currentItem = position
        }
    }

    /**
     * Observe live data from the view model and act accordingly.
     */
    override fun observeViewModel() {
        // Does nothing if onCreate left viewModel null. The swipe spinner is driven by isLoading
        // combined with hasLoaded and shows only when both are true, with null counting as false.
        // For example, isLoading true with hasLoaded false keeps it hidden.
        viewModel?.run {

            // User details
            userProfileHeaderView.observeViewModel(this, viewLifecycleOwner)
            author.observe(viewLifecycleOwner, AuthorHeaderObserver(this@UserProfileFragment))

            // Refresh
            isLoading.combineWith(hasLoaded) { loading, loaded -> loading == true && loaded == true }
                .observe(viewLifecycleOwner, RefreshingObserver(this@UserProfileFragment))

            isSelf.observe(viewLifecycleOwner, ObserverDispatcher(this@UserProfileFragment, 1))
        }
    }

    /**
     * [UserProfileHeaderViewClickListener] callback.
     *
     * User clicked on the back button in the header.
     */
    override fun onBackButtonClicked() {
        // Does nothing once the fragment is detached and activity is null.
        activity?.onBackPressed()
    }

    /**
     * Restores activeTab from the key that onSaveInstanceState writes, and falls back to
     * USER_ACTIVITY when the key is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the stream component nothing can be injected, so the error is logged, the host
        // activity is finished and the method returns before the tab is restored. viewModel then
        // stays null, and every viewModel?. call in this class does nothing.
        val daggerStreamComponent = CanvassInjector.getDaggerStreamComponent()
        if (daggerStreamComponent != null) {
            daggerStreamComponent.inject(this@UserProfileFragment)

            // Initialize the view model.
            viewModel = ViewModelProvider(this, viewModelFactory)
                .get(UserProfileViewModel::class.java)
        } else {
            LoggingUtilsImpl.logHandledException(Throwable("StreamComponent was null during UserProfileFragment onCreate"))
            activity?.finish()
            return
        }

        // initialise other properties
        savedInstanceState?.let { bundle ->
            activeTab = bundle.getParcelable(ACTIVE_TAB_KEY) ?: ActivityStreamType.USER_ACTIVITY
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The lateinit views are assigned only here; selectTab, setup, onOffsetChanged and the
        // observers read them and would throw if run before this.
        val view = inflater.inflate(R.layout.canvass_fragment_user_profile, container, false)

        // Wire up views.
        userProfileAppBarLayout = view.findViewById(R.id.user_profile_app_bar_layout)
        userProfileHeaderView = view.findViewById(R.id.user_profile_header_view)
        userProfileViewPager = view.findViewById(R.id.user_profile_view_pager)
        userProfileSwipeRefreshLayout = view.findViewById(R.id.user_profile_swipe_refresh_layout)
        userProfileActivityTab = view.findViewById(R.id.user_profile_activity_tab)
        userProfileHeaderFollowingTab = view.findViewById(R.id.user_profile_header_following_tab)
        userProfileToolbarImage = view.findViewById(R.id.user_profile_toolbar_image)
        userProfileToolbarName = view.findViewById(R.id.user_profile_toolbar_name)
        userProfileToolbarContent = view.findViewById(R.id.user_profile_toolbar_content)

        return view
    }

    /**
     * [UserProfileHeaderViewClickListener] callback.
     *
     * User clicked on the follow button in the header.
     */
    override fun onFollowButtonClicked() {
        // Signed-out users are sent to onUserSignInRequired instead of following.
        if (!UserAuthUtils.isUserSignedIn()) {
            onUserSignInRequired()
        } else {
            viewModel?.follow()
        }
    }

    /**
     * [UserProfileHeaderViewClickListener] callback.
     *
     * User clicked on the followers button in the header.
     */
    override fun onFollowersButtonClicked() {
        if (!UserAuthUtils.isUserSignedIn()) {
            onUserSignInRequired()
        } else {
            val followerCount = viewModel?.meta?.value?.followerCount
            // Until the view model's meta holds a followerCount, the click does nothing. Once it
            // does, the count is passed on with cacheKey and the list type.
            if (followerCount != null) {
                FollowUsersListActivity.start(
                    requireContext(),
                    cacheKey,
                    FollowUsersListType.FOLLOWERS,
                    followerCount
                )
            }
        }
    }

    /**
     * [UserProfileHeaderViewClickListener] callback.
     *
     * User clicked on the following button in the header.
     */
    override fun onFollowingButtonClicked() {
        if (!UserAuthUtils.isUserSignedIn()) {
            onUserSignInRequired()
        } else {
            val followeeCount = viewModel?.meta?.value?.followeeCount
            // Same rule as for followers: with no followeeCount yet, no list is opened.
            if (followeeCount != null) {
                FollowUsersListActivity.start(
                    requireContext(),
                    cacheKey,
                    FollowUsersListType.FOLLOWEES,
                    followeeCount
                )
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        appBarLayout?.run {
            val scrollRange = totalScrollRange
            // A zero scroll range would make the division below meaningless, so such layouts are
            // ignored.
            if (scrollRange == 0) return

            // The fraction is how far the bar has collapsed. For example, an offset of -170 over a
            // range of 200 gives 0.85 and shows the toolbar, and scrolling back to -150 gives 0.75
            // and hides it again. Both switches animate over 300 ms.
            val visibleFraction = Math.abs(offset).toFloat() / scrollRange
            if (!toolbarVisible && visibleFraction >= 0.80f) {
                ViewUtils.displayViewWithAnimation(userProfileToolbarContent, 300L)
                toolbarVisible = true
            } else if (toolbarVisible && visibleFraction < 0.80f) {
                ViewUtils.hideViewWithAnimation(userProfileToolbarContent, 300L)
                toolbarVisible = false
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // While the user is signed out, every resume calls viewModel.login().
        if (!UserAuthUtils.isUserSignedIn()) {
            viewModel?.login()
        }

        if (firstResume) {
            // No refresh on the first resume.
            firstResume = false
        } else {
            // Later resumes, such as coming back from the followers list, reload the profile.
            viewModel?.onRefresh()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate, so the chosen tab survives recreation.
        outState.putParcelable(ACTIVE_TAB_KEY, activeTab)
    }

    /**
     * Perform initial basic view setup.
     */
    override fun setup() {
        // This fragment is both the offset listener for the toolbar fade and the header's click
        // listener.
        userProfileAppBarLayout.addOnOffsetChangedListener(this)
        userProfileHeaderView.setClickListener(this)

        // Setup view pager.
        pagerAdapter = UserProfileFragmentPagerAdapter(parentFragmentManager, cacheKey)
        userProfileViewPager.adapter = pagerAdapter
        userProfileViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Swiping keeps the tabs in sync: a position that matches an enum ordinal selects that
            // tab, and any other position is ignored.
            override fun onPageSelected(position: Int) {
                when (position) {
                    ActivityStreamType.USER_ACTIVITY.ordinal -> selectTab(ActivityStreamType.USER_ACTIVITY)
                    ActivityStreamType.FOLLOWING_ACTIVITY.ordinal -> selectTab(ActivityStreamType.FOLLOWING_ACTIVITY)
                }
            }
        })

        // Pull-to-refresh reloads through the view model; the spinner then follows the combined
        // loading state set up in observeViewModel.
        userProfileSwipeRefreshLayout.setOnRefreshListener {
            viewModel?.onRefresh()
        }

        userProfileActivityTab.setOnClickListener(ContentClickListener(this, 1))
        // ViewClickListener kind 0 selects FOLLOWING_ACTIVITY.
        userProfileHeaderFollowingTab.setOnClickListener(ViewClickListener(this, 0))

        // Applies activeTab, which onCreate may have restored, to the labels and the pager once
        // the adapter is set.
        selectTab(activeTab)
    }

    companion object {

        private const val ACTIVE_TAB_KEY = "ACTIVE_TAB_KEY"

        /**
         * Stores cacheKey, which may be null, under canvass_cache_key in the fragment arguments.
         */
        fun newInstance(cacheKey: String?): UserProfileFragment {
            val bundle = Bundle()
            bundle.putString("canvass_cache_key", cacheKey)
            val fragment = UserProfileFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
