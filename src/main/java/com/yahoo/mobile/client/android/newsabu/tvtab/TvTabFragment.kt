/*
 * Hosts a tab with a toolbar, a tab strip and a pager whose child pages are described by
 * PAGE_LIST, in the order they appear as tabs. A navigation bundle that holds a page's key chooses
 * the landing page. The bundle stored under that key goes to the child page if it already exists.
 * Otherwise the pager adapter hands it to the page when it creates it. Visibility and reselection
 * events go to the pager's current child page. On resume, or when the tab becomes visible, a
 * one-time cue may be anchored to the "now playing" tab title.
 */
package com.yahoo.mobile.client.android.newsabu.tvtab

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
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
import com.yahoo.mobile.client.android.abu.tv.common.TvTabChildTabImpl
import com.yahoo.mobile.client.android.abu.tv.search.SearchActivity
import com.yahoo.mobile.client.android.abu.tv.ui.TvTabLiveScheduleFragment
import com.yahoo.mobile.client.android.abu.tv.ui.TvTabNowPlayingFragment
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.notification.mbox.MboxEntryView
import com.yahoo.mobile.client.android.newsabu.preference.AppFeatureCuePreferences
import com.yahoo.mobile.client.share.logging.Log

class TvTabFragment : Fragment(), NavigationItemPageHost {

    private lateinit var appBar: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var searchView: View
    private lateinit var mboxEntryView: MboxEntryView

    /**
     * True only once arguments is null. That happens when the fragment is created with null args,
     * or after a child page has taken its navigation bundle in onNewNavigationArgs.
     */
    override val isNavigationByArgsDone: Boolean
        get() = arguments == null

    override fun isPageVisible(): Boolean {
        return !isHidden
    }

    override fun shouldKeepScreenOn(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tvtab, container, false)
    }

    /**
     * Fills every lateinit view field. Methods that touch viewPager or tabLayout before this runs
     * would throw, which is why isViewPagerReady checks the initialization first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appBar = view.findViewById<AppBarLayout>(R.id.tvtab_main_app_bar).also {
            activity?.setupCommonAppBar(it)
        }
        this.appBar = appBar
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.btm_nav_tv)
            setTitleTextColor(ResourcesCompat.getColor(this.resources, R.color.common_base_white, null))
            // mutate() gives this toolbar its own drawable state, so the white filter does not
            // tint other users of the same resource.
            navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.fuji_sidebar, null)?.mutate()?.apply {
                colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            }
            setNavigationOnClickListener {
                (activity as? MainPageHost)?.openOrCloseSidebar(true)
            }
        }
        this.toolbar = toolbar
        val viewPager = view.findViewById<ViewPager>(R.id.tvtab_main_viewpager)
            .apply { setAdapter(TvTabPagerAdapter(this@TvTabFragment, PAGE_LIST, arguments)) }
        this.viewPager = viewPager
        val tabLayout = view.findViewById<TabLayout>(R.id.tvtab_tablayout)
            .apply {
                setupWithViewPager(viewPager)
                // With the current two-entry PAGE_LIST the strip is shown. A single page would
                // hide it.
                isVisible = PAGE_LIST.size > 1
            }
        this.tabLayout = tabLayout
        val mboxEntryView = view.findViewById<MboxEntryView>(R.id.toolbar_mbox_entry)
        this.mboxEntryView = mboxEntryView
        searchView = view.findViewById(R.id.toolbar_image_button_search)
        searchView.setOnClickListener {
            context?.let { SearchActivity.launch(it, SearchActivity.SearchType.VIDEO) }
        }

        // Runs after the pager exists, because onNewNavigationArgs sets viewPager.currentItem.
        arguments?.let { onNewNavigationArgs(it) }
    }

    /**
     * Expects the view to be created, since viewPager is lateinit. Example:
     * createArgsForLiveScheduleTab() yields a bundle holding an empty bundle under ARGS_LIVE_TAB.
     * The landing index is 1, getBundle returns that non-null empty bundle, and the pager switches
     * to the live tab. A key whose value is not a bundle gives null, so nothing changes.
     */
    override fun onNewNavigationArgs(args: Bundle) {
        arguments = args
        val landingPageIndex = getLandingPageIndex()
        val navigationArgs = args.getBundle(PAGE_LIST[landingPageIndex].navigationArgsKey)
        if (navigationArgs != null) {
            // Only a child page that already exists is told here. Otherwise arguments stays set
            // and isNavigationByArgsDone keeps returning false; the adapter's getItem passes the
            // same key to the page when the pager creates it as its current page.
            getNavigationItemPage(landingPageIndex)?.let {
                it.onNewNavigationArgs(navigationArgs)
                arguments = null
            }
            // Selecting a page that does not exist yet makes the pager create it, and getItem then
            // passes it the bundle still held in the args.
            viewPager.currentItem = landingPageIndex
        }
    }

    override fun onResume() {
        super.onResume()
        showNowPlayingFeatureCueIfAvailable()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Events that arrive before the view exists, or while the pager has no pages, are dropped.
        if (!isViewPagerReady()) {
            return
        }

        currentNavigationItemPage?.onVisibilityChanged(visible)

        if (visible) {
            showNowPlayingFeatureCueIfAvailable()
        }
    }

    override fun onNavigationReselected() {
        if (!isViewPagerReady()) {
            return
        }

        // Expands the app bar with animation before forwarding the reselection to the visible
        // page.
        appBar.setExpanded(true, true)
        currentNavigationItemPage?.onNavigationReselected()
    }

    private fun getNavigationItemPage(index: Int): NavigationItemPage? {
        return getFragment(index) as? NavigationItemPage
    }

    private fun getFragment(index: Int): Fragment? {
        return PAGE_LIST[index].fragmentFinder(childFragmentManager)
    }

    /**
     * Example: args holding both keys land on index 0, because "now playing" is listed first. Args
     * holding only "foo" log the warning and also return 0.
     */
    private fun getLandingPageIndex(): Int {
        val args = arguments ?: return 0
        // The first page whose key is in the args wins. Args matching no page land on index 0
        // after the warning.
        val index = PAGE_LIST.map {
            args.containsKey(it.navigationArgsKey)
        }.indexOf(true)
        if (index == -1) {
            Log.w(TAG, "Unknown navigation args, keys: ${args.keySet().joinToString(",")}")
            return 0
        }
        return index
    }

    /**
     * Checks the lateinit field first, so reading viewPager here cannot throw.
     */
    private fun isViewPagerReady(): Boolean =
        ::viewPager.isInitialized && (viewPager.adapter?.count ?: 0) != 0

    /**
     * The page is found by its fragment type through the page's finder, not by pager tag, so it is
     * null while that page is not created.
     */
    private val currentNavigationItemPage get() = getFragment(viewPager.currentItem) as? NavigationItemPage

    /**
     * Returns true when the cue lookup has been queued, not when the cue was shown. It returns
     * false when the tab is hidden or the preference no longer allows the cue.
     */
    private fun showNowPlayingFeatureCueIfAvailable(): Boolean {
        if (isHidden || !AppFeatureCuePreferences.canShowTvTabNowPlayingFeatureCue()) {
            return false
        }

        // Posting defers the tab-view lookup to the view's message queue, after this call returns.
        tabLayout.post {
            PAGE_LIST.indexOfFirst { it.navigationArgsKey == ARGS_NOW_PLAYING_TAB }.takeIf { it >= 0 }?.let { position ->
                // The cue is anchored to the visible title text of the "now playing" tab.
                val tabText = tabLayout.getTabAt(position)?.view?.children?.find {
                    it is TextView && it.isVisible
                }
                tabText?.let {
                    val shown = FeatureHintManager.request(
                        it, FeatureHintHelper.FeatureHintConfig(string(R.string.tv_tab_now_playing_feature_cue))
                    )
                    // The shown state is recorded only when the hint manager reports the cue as
                    // displayed, so a refused request can be tried again on a later resume.
                    if (shown) {
                        AppFeatureCuePreferences.notifyTvTabNowPlayingFeatureCueShown()
                    }
                }
            }
        }
        return true
    }

    companion object {

        private const val TAG = "TvTabFragment"

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val ARGS_LIVE_TAB = "args_live_tab"

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val ARGS_NOW_PLAYING_TAB = "args_now_playing_tab"

        /**
         * List order fixes both the tab positions and which key wins in getLandingPageIndex. The
         * now-playing creator ignores its bundle argument and always builds the
         * personalized-stream args.
         */
        private val PAGE_LIST = listOf(
            Page(
                R.string.tv_tab_now_playing,
                ARGS_NOW_PLAYING_TAB,
                {
                    TvTabNowPlayingFragment.newInstance(
                        TvTabNowPlayingFragment.createArgsForP13nStream(),
                        TvTabChildTabImpl()
                    )
                },
                { it.find<TvTabNowPlayingFragment>() }
            ),
            Page(
                R.string.tv_tab_live_schedule,
                ARGS_LIVE_TAB,
                { TvTabLiveScheduleFragment.newInstance(it) },
                { it.find<TvTabLiveScheduleFragment>() }
            )
        )

        /**
         * The empty inner bundle still matters. It is non-null, so onNewNavigationArgs treats it
         * as a request to open the live tab.
         */
        fun createArgsForLiveScheduleTab() = bundleOf(ARGS_LIVE_TAB to bundleOf())

        fun createArgsForP13NTab() = bundleOf(
            ARGS_NOW_PLAYING_TAB to TvTabNowPlayingFragment.createArgsForP13nStream()
        )

        /**
         * Null args make isNavigationByArgsDone true from the start, and the pager opens on index
         * 0.
         */
        fun newInstance(navigationArgs: Bundle?) =
            TvTabFragment().apply { arguments = navigationArgs }

        // Returns the first already added child fragment of type T, if any.
        private inline fun <reified T : Fragment> FragmentManager.find(): T? =
            fragments.find { it is T } as? T

        /**
         * Describes one tab: its title, the key its navigation bundle uses, a creator that
         * receives the bundle stored under that key (or null), and a finder that locates an
         * existing instance among the child fragments.
         */
        class Page(
            @StringRes val titleResId: Int,
            val navigationArgsKey: String,
            val fragmentInstanceCreator: (Bundle?) -> Fragment,
            val fragmentFinder: (FragmentManager) -> Fragment?
        )
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT limits pages other than the current one to the STARTED
     * state, so only the selected page is resumed.
     */
    class TvTabPagerAdapter(
        fragment: TvTabFragment,
        private val pageList: List<Page>,
        private val args: Bundle?
    ) : FragmentStatePagerAdapter(
        fragment.childFragmentManager,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        /**
         * requireContext() is called at construction, so the adapter must be built while the
         * fragment is attached.
         */
        private val context = fragment.requireContext()

        override fun getCount(): Int {
            return pageList.size
        }

        override fun getItem(position: Int): Fragment {
            val page = pageList[position]
            // A missing args bundle or a missing key both pass null to the creator.
            val fragment = page.fragmentInstanceCreator.invoke(args?.getBundle(page.navigationArgsKey))
            // The bundle is used once. If the state adapter later recreates this page, it gets
            // null instead of the original navigation bundle.
            args?.remove(page.navigationArgsKey)
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            return context.getString(pageList[position].titleResId)
        }
    }
}
