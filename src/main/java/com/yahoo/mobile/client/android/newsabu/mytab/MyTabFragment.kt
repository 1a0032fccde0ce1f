/*
 * Hosts two child pages, a saved list and a follow list, in a ViewPager with tabs, and passes the
 * host's navigation callbacks to whichever page is current. A navigation Bundle picks the landing
 * page by which key it contains, and the nested Bundle under that key goes to the page. On first
 * view creation the adapter delivers it; afterwards onNewNavigationArgs does. The fragment's
 * arguments stay non-null until consumed, which is what isNavigationByArgsDone reports. Existing
 * child pages are found in childFragmentManager by type, not by pager position. A feature cue over
 * the tabs is requested on resume or when the fragment becomes visible, until a preference records
 * that it was shown.
 */
package com.yahoo.mobile.client.android.newsabu.mytab

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.yahoo.mobile.client.android.abu.common.app.MainPageHost
import com.yahoo.mobile.client.android.abu.common.featurehint.FeatureHintHelper
import com.yahoo.mobile.client.android.abu.common.featurehint.FeatureHintManager
import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPage
import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPageHost
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.string
import com.yahoo.mobile.client.android.abu.common.utils.setupCommonAppBar
import com.yahoo.mobile.client.android.abu.follow.ui.MyFollowFragment
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.mysave.MySaveListFragment
import com.yahoo.mobile.client.android.newsabu.notification.mbox.MboxEntryView
import com.yahoo.mobile.client.android.newsabu.preference.AppFeatureCuePreferences
import com.yahoo.mobile.client.share.logging.Log

/**
 * A fragment that holds my save and my follow.
 */
class MyTabFragment() : Fragment(), NavigationItemPageHost {

    companion object {
        private const val TAG = "MyTabFragment"
        private const val ARGS_BOOKMARK_TAB = "args_mytab_bookmark_tab"
        private const val ARGS_SUBSCRIPTION_TAB = "args_mytab_subscription_tab"

        /**
         * List order defines pager positions: index 0 is the saved list and 1 the follow list. The
         * adapter, getLandingPageIndex and getFragment all index into this same list.
         */
        private val PAGE_LIST = listOf(
            Page(
                R.string.bookmark_tab,
                ARGS_BOOKMARK_TAB,
                ::createMySaveListFragment,
                ::findMySaveListFragment
            ),
            Page(
                R.string.subscription_tab,
                ARGS_SUBSCRIPTION_TAB,
                ::createMyFollowFragment,
                ::findMyFollowFragment
            )
        )

        /**
         * Only the key's presence selects the landing tab; the empty nested Bundle becomes the
         * page's own arguments.
         */
        fun createArgsForSaveTab(): Bundle {
            return bundleOf(ARGS_BOOKMARK_TAB to Bundle())
        }

        fun createArgsForFollowTab(): Bundle {
            return bundleOf(ARGS_SUBSCRIPTION_TAB to Bundle())
        }

        private fun createMySaveListFragment(arg: Bundle?): Fragment {
            return MySaveListFragment.newInstance(arg)
        }

        private fun findMySaveListFragment(fragmentManager: FragmentManager): MySaveListFragment? {
            return fragmentManager.find<MySaveListFragment>()
        }

        private fun createMyFollowFragment(arg: Bundle?): Fragment {
            return MyFollowFragment.newInstance(arg)
        }

        private fun findMyFollowFragment(fragmentManager: FragmentManager): MyFollowFragment? {
            return fragmentManager.find<MyFollowFragment>()
        }

        fun newInstance(navigationArgs: Bundle?): MyTabFragment {
            return MyTabFragment().also {
                it.arguments = navigationArgs
            }
        }

        /**
         * Returns the first fragment of type T among the manager's fragments, regardless of tag or
         * position. It returns null if the pager has not created that page yet.
         */
        private inline fun <reified T : Fragment> FragmentManager.find(): T? {
            return fragments.firstOrNull {
                it is T
            } as? T
        }

        /**
         * If the hosting activity is not a MainPageHost, the click does nothing.
         */
        private fun openSidebarOnClick(fragment: MyTabFragment, view: View) {
            val activity = fragment.activity as? MainPageHost
            activity?.openOrCloseSidebar(true)
        }

        /**
         * The preference is updated only when the request reports the hint was shown, so a refused
         * request is tried again on the next resume or visibility change.
         */
        private fun showMyTabFeatureCue(fragment: MyTabFragment) {
            val isExhibited = FeatureHintManager.request(
                anchor = fragment.tabLayout,
                featureHintConfig = FeatureHintHelper.FeatureHintConfig(
                    msg = string(
                        id = R.string.my_tab_follow_and_save_feature_cue
                    )
                )
            )
            if (isExhibited) {
                AppFeatureCuePreferences.notifyMyTabFollowAndSaveFeatureCueShown()
            }
        }

        /**
         * Pairs a tab title and a navigation key with a creator, used by the adapter for new
         * instances, and a finder, used to locate the live instance in childFragmentManager.
         */
        class Page(
            @StringRes
            val titleResId: Int,
            val navigationArgsKey: String,
            val fragmentInstanceCreator: (args: Bundle?) -> Fragment,
            val fragmentFinder: (fragmentManager: FragmentManager) -> Fragment?
        )
    }

    /**
     * These are assigned in onViewCreated; isViewPagerReady guards host callbacks that can arrive
     * earlier.
     */
    private lateinit var viewPager: ViewPager
    private lateinit var appBar: AppBarLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var toolbar: Toolbar
    private lateinit var mboxEntryView: MboxEntryView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_mytab, container, false)
    }

    /**
     * Becomes true once pending navigation args have been consumed and arguments set to null.
     */
    override val isNavigationByArgsDone: Boolean get() = arguments == null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBar = view.findViewById<AppBarLayout>(R.id.mytab_main_app_bar).apply {
            activity?.setupCommonAppBar(this)
        }

        toolbar = view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.btm_nav_mine)
            setTitleTextColor(ResourcesCompat.getColor(resources, R.color.common_base_white, null))
            // mutate() gives this drawable its own state, so the white filter does not tint other
            // uses of the same icon.
            val sidebarIcon = ResourcesCompat.getDrawable(
                /* res = */ resources,
                /* id = */ R.drawable.fuji_sidebar,
                /* theme = */ null
            )?.mutate()
            sidebarIcon?.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            navigationIcon = sidebarIcon
            setNavigationOnClickListener { openSidebarOnClick(this@MyTabFragment, it) }
        }

        mboxEntryView = view.findViewById<MboxEntryView>(R.id.toolbar_mbox_entry)

        view.findViewById<View>(R.id.toolbar_image_button_search).apply {
            visibility = View.GONE
        }

        // The adapter captures the arguments Bundle, and getLandingPageIndex reads it. Both must
        // run before arguments is cleared below.
        viewPager = view.findViewById<ViewPager>(R.id.mytab_main_viewpager).apply {
            adapter = MyTabPagerAdapter(
                fragment = this@MyTabFragment,
                pageList = PAGE_LIST,
                args = arguments
            )
            currentItem = getLandingPageIndex()
        }
        arguments = null

        // Set up after the pager has its adapter, so the tabs take their titles from getPageTitle.
        tabLayout = view.findViewById<TabLayout>(R.id.mytab_tablayout).apply {
            setupWithViewPager(viewPager)
        }
    }

    /**
     * Only the current page is told about visibility changes; the other page is not notified.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (isViewPagerReady()) {
            getCurrentNavigationItemPage()?.onVisibilityChanged(visible)
            if (visible) {
                showMyTabFollowAndSaveFeatureCueIfAvailable()
            }
        }
    }

    override fun onNavigationReselected() {
        if (isViewPagerReady()) {
            // Re-selecting the tab expands the collapsed app bar with animation before the current
            // page handles the reselect.
            appBar.setExpanded(true, true)
            getCurrentNavigationItemPage()?.onNavigationReselected()
        }
    }

    /**
     * Example: args from createArgsForFollowTab give landing index 1 and an empty, non-null
     * subPageArgs, which is forwarded to the follow page if that page exists. The run block runs
     * only when the page returns non-null. It clears arguments and switches the pager. If the page
     * is missing, returns null, or the key is absent, this fragment's arguments stay set.
     */
    override fun onNewNavigationArgs(args: Bundle) {
        arguments = args

        val landingPageIndex = getLandingPageIndex()
        val subPageArgs = args.getBundle(PAGE_LIST[landingPageIndex].navigationArgsKey)
        if (subPageArgs != null) {
            getNavigationItemPage(landingPageIndex)
                ?.onNewNavigationArgs(subPageArgs)
                ?.run {
                    arguments = null
                    viewPager.setCurrentItem(landingPageIndex)
                }
        }
    }

    override fun shouldKeepScreenOn(): Boolean = false

    /**
     * Visibility here means only "not hidden"; it ignores whether the fragment is resumed.
     */
    override fun isPageVisible(): Boolean = !isHidden

    override fun onResume() {
        super.onResume()
        showMyTabFollowAndSaveFeatureCueIfAvailable()
    }

    private fun getCurrentNavigationItemPage(): NavigationItemPage? {
        // The pager index selects the matching PAGE_LIST finder. The result is null if that page
        // is not created yet or is not a NavigationItemPage.
        return getFragment(viewPager.currentItem) as? NavigationItemPage
    }

    private fun getFragment(index: Int): Fragment? {
        return PAGE_LIST[index].fragmentFinder(childFragmentManager)
    }

    private fun getNavigationItemPage(index: Int): NavigationItemPage? {
        return getFragment(index) as? NavigationItemPage
    }

    /**
     * Null arguments give 0. If a Bundle holds both keys, the first PAGE_LIST entry wins, giving
     * 0. A Bundle with neither key logs its keys as a warning and also falls back to 0.
     */
    private fun getLandingPageIndex(): Int {
        val args = arguments
        return if (args == null) {
            0
        } else {
            val index = PAGE_LIST.indexOfFirst {
                args.containsKey(it.navigationArgsKey)
            }
            if (index == -1) {
                Log.w(TAG, "Unknown navigation args, keys: ${args.keySet().joinToString(",")}")
                0
            } else {
                index
            }
        }
    }

    /**
     * Elvis binds tighter than !=, so a null adapter counts as 0 pages and reports not ready. So
     * does any call before onViewCreated.
     */
    private fun isViewPagerReady(): Boolean {
        return if (!this::viewPager.isInitialized) {
            false
        } else {
            viewPager.adapter?.count ?: 0 != 0
        }
    }

    /**
     * Returns false when the fragment is hidden or the preference forbids the cue. The request is
     * posted to tabLayout's queue so it runs later on the UI thread instead of inside the current
     * callback.
     */
    private fun showMyTabFollowAndSaveFeatureCueIfAvailable(): Boolean {
        if (isHidden
            || !AppFeatureCuePreferences.canShowMyTabFollowAndSaveFeatureCue()
        ) {
            return false
        }

        tabLayout.post { showMyTabFeatureCue(this@MyTabFragment) }
        return true
    }

    /**
     * Pager adapter for MyTabFragment.
     */
    class MyTabPagerAdapter(
        fragment: MyTabFragment,
        private val pageList: List<Page>,
        private val args: Bundle?
    ) : FragmentStatePagerAdapter(fragment.childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * requireContext() throws if the fragment is not attached, so the adapter must be built
         * while the fragment is attached.
         */
        private val context: Context = fragment.requireContext()

        override fun getCount(): Int {
            return pageList.size
        }

        /**
         * Called when the pager needs a new page instance. It hands over that page's nested
         * navigation Bundle, then removes the key. A later re-creation of the same page then
         * receives null instead of repeating the navigation. Example: with createArgsForSaveTab,
         * position 0 first gets an empty Bundle and afterwards null.
         */
        override fun getItem(position: Int): Fragment {
            val page = pageList[position]
            val creator = page.fragmentInstanceCreator
            val fragment = creator(args?.getBundle(page.navigationArgsKey))
            args?.remove(page.navigationArgsKey)
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            val page = pageList[position]
            return context.getString(page.titleResId)
        }
    }
}
