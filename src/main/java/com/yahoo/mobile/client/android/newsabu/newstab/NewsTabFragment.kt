/*
 * Shows the news section as a tab strip over a ViewPager of child tab fragments. The tab list is
 * requested from NewsTabViewModel in onResume and on retry, and each result arriving in
 * onTabListResult either shows the retry error view or installs a PagerAdapter of Follow or
 * Category pages. Navigation arguments (a target tab id, a fallback flag and an optional child
 * bundle) come from newInstance or onNewNavigationArgs and are applied by processNavigationArgs
 * once pages exist, which removes keys as it consumes them. Child tabs report scroll offsets
 * through onPageScrolled, which fades the back-to-top button against a one-screen threshold; taps,
 * reselection and visibility changes are forwarded to the fragment that currentFragment resolves
 * for the selected page.
 */
package com.yahoo.mobile.client.android.newsabu.newstab

import android.animation.Animator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.MainPageHost
import com.yahoo.mobile.client.android.abu.common.app.isTW
import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPage
import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPageHost
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.utils.ScopeHelper.postInScope
import com.yahoo.mobile.client.android.abu.common.utils.ToastType
import com.yahoo.mobile.client.android.abu.common.utils.getDisplayHeightPixels
import com.yahoo.mobile.client.android.abu.common.utils.setupCommonAppBar
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView
import com.yahoo.mobile.client.android.abu.tv.search.SearchActivity
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.deeplink.DeepLinkLogger
import com.yahoo.mobile.client.android.newsabu.newstab.category.CategoryTabFragment
import com.yahoo.mobile.client.android.newsabu.newstab.common.NewsTabChildTab
import com.yahoo.mobile.client.android.newsabu.newstab.common.NewsTabChildTabHost
import com.yahoo.mobile.client.android.newsabu.newstab.follow.FollowTabFragment
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTabListResult
import com.yahoo.mobile.client.android.newsabu.notification.mbox.MboxEntryView
import com.yahoo.mobile.client.android.newsabu.popup.SuperAppPopupDialogActivity

class NewsTabFragment : Fragment(), NewsTabChildTabHost, NavigationItemPageHost {

    private lateinit var emptyView: ErrorEmptyView
    private lateinit var progressBar: View
    private lateinit var appBar: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var mboxEntryView: MboxEntryView
    private lateinit var searchView: View
    private lateinit var tabLayout: TabLayout
    /**
     * Left uninitialized until onViewCreated, which is why onVisibilityChanged checks
     * isInitialized before touching it.
     */
    internal lateinit var viewPager: ViewPager
    private lateinit var backToTop: ImageView
    private val viewModel by viewModels<NewsTabViewModel>()
    /**
     * Target used when the args ask for a fallback or the tab list was rebuilt; each result
     * replaces it only with a non-null landingTabId, so the last known value survives results that
     * carry none.
     */
    private var defaultLandingTabId: String = "topstories"

    companion object {
        /** A tap on back-to-top, handed on by the player's ViewClickDispatcher kind 4. */
        @JvmStatic
        fun onBackToTopClick(fragment: NewsTabFragment, view: View) = fragment.onBackToTopClick(view)

        /** A tap on the navigation icon, handed on by the canvass FragmentClickListener kind 1. */
        @JvmStatic
        fun openSidebar(fragment: NewsTabFragment, view: View) = fragment.openSidebar(view)

        private const val KEY_FROM = "from"
        @VisibleForTesting
        const val KEY_TAB_ID = "tab_id"
        /**
         * Read once by processNavigationArgs and removed right after, together with KEY_TAB_ID.
         */
        private const val KEY_SHOULD_FALLBACK_TO_DEFAULT = "should_fallback_default"
        /**
         * Nested bundle handed to the selected child page after the tab switch; createArgsByTabId
         * never puts it, so callers that need it must add it to the bundle themselves.
         */
        private const val KEY_CHILD_NAVIGATION_ARGS = "child_navigation_args"

        // The search button's click in the static form the R8 lambda class NewsTabClickListener calls.
        @JvmStatic
        fun onSearchClick(view: View) {
            view.context?.let { SearchActivity.launch(it, SearchActivity.SearchType.NEWS) }
        }

        /**
         * Builds the bundle processNavigationArgs reads; a null tabId with shouldFallbackToDefault
         * true lands on defaultLandingTabId, and with false leaves the current tab alone.
         */
        fun createArgsByTabId(tabId: String?, shouldFallbackToDefault: Boolean, from: String? = null) = Bundle().apply {
            putString(KEY_TAB_ID, tabId)
            putBoolean(KEY_SHOULD_FALLBACK_TO_DEFAULT, shouldFallbackToDefault)
            putString(KEY_FROM, from)
        }

        /**
         * Null navigationArgs is allowed; onTabListResult then selects the result's own
         * landingTabId instead of running processNavigationArgs.
         */
        fun newInstance(navigationArgs: Bundle?) = NewsTabFragment().apply {
            arguments = navigationArgs
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before onViewCreated starts observing tabListResult.
        viewModel.initTabManager()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_newstab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.newstab_empty_view)
        progressBar = view.findViewById(R.id.newstab_progress_bar)
        appBar = view.findViewById<AppBarLayout>(R.id.newstab_main_app_bar).apply {
            activity?.setupCommonAppBar(this)
        }
        toolbar = view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.btm_nav_news)
            setTitleTextColor(ResourcesCompat.getColor(resources, R.color.common_base_white, null))
            // mutate() gives this toolbar its own drawable state, so the white color filter does
            // not tint other users of the same drawable resource.
            navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.fuji_sidebar, null)?.mutate()?.apply {
                colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            }
            setNavigationOnClickListener { openSidebar(it) }
        }
        mboxEntryView = view.findViewById(R.id.toolbar_mbox_entry)
        searchView = view.findViewById(R.id.toolbar_image_button_search)
        searchView.setOnClickListener { view -> onSearchClick(view) }
        viewPager = view.findViewById<ViewPager>(R.id.newstab_main_viewpager).apply {
            // Keeps up to three pages on each side of the current one alive, so nearby tabs keep
            // their scroll state when swiped back to.
            offscreenPageLimit = 3
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Deferred until the fragment is at least STARTED, because backToTopThreshold
                    // may call requireContext and reads the measured view height.
                    lifecycleScope.launchWhenStarted {
                        // The elvis binds before >=, so a page that is not a NewsTabChildTab
                        // counts as offset 0 and hides the button.
                        toggleBackToTopVisibility((currentFragment as? NewsTabChildTab)?.yScrollPosition ?: 0 >= backToTopThreshold)
                    }
                }
            })
        }
        tabLayout = view.findViewById<TabLayout>(R.id.newstab_tablayout).apply {
            setupWithViewPager(viewPager)
        }
        backToTop = view.findViewById<ImageView>(R.id.newstab_back_to_top).apply {
            setOnClickListener { onBackToTopClick(it) }
        }
        // Observed with the view lifecycle, so a recreated view receives the latest result and
        // rebuilds its adapter.
        viewModel.tabListResult.observe(viewLifecycleOwner, ::onTabListResult)
    }

    private fun clearNavigationFrom() {
        // Removed on every pause; nothing in this class reads KEY_FROM itself.
        arguments?.remove(KEY_FROM)
    }

    override fun onPause() {
        super.onPause()
        clearNavigationFrom()
    }

    override fun onResume() {
        super.onResume()
        // Requests the tab list on every resume; a changed list comes back through onTabListResult
        // and may replace the adapter.
        viewModel.updateTabList()
    }

    /**
     * One screen of scrolling: the fragment's measured height, or the display height when the view
     * is missing or not yet measured (0). For example, a measured height of 1800 gives a threshold
     * of 1800 px.
     */
    val backToTopThreshold: Int
        get() = view?.measuredHeight.let {
            if (it != null && it > 0) {
                it
            } else {
                getDisplayHeightPixels(requireContext())
            }
        }

    /**
     * Passed to the error view as its retry callback; the new result reaches onTabListResult,
     * which hides the progress bar again.
     */
    internal fun retryLoad(view: View) {
        emptyView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        viewModel.updateTabList()
    }

    private fun openSidebar(view: View) {
        if (CommonModule.app.isTW) {
            activity?.let { SuperAppPopupDialogActivity.launchIfNeed(it) }
        }
        (activity as? MainPageHost)?.openOrCloseSidebar(true)
    }

    /**
     * Applies a tab-id navigation request to currentTabPages and forwards any child bundle to the
     * newly selected page; who only labels the log lines.
     */
    private fun processNavigationArgs(
        args: Bundle,
        currentTabPages: List<TabPage>,
        isTabListReconstruct: Boolean,
        who: String,
    ) {
        DeepLinkLogger.log(
            "NewsTabFragment processNavigationArgs by [$who]: with tabs: ${currentTabPages.size}, " +
                    "isTabListReconstruct: $isTabListReconstruct"
        )
        val tabId = args.getString(KEY_TAB_ID)
        val shouldUseDefaultTabIfAbsent = args.getBoolean(KEY_SHOULD_FALLBACK_TO_DEFAULT)
        // Keys are removed before the lookup, so the same request is never applied twice, even if
        // the tab is missing, and isNavigationByArgsDone turns true.
        args.remove(KEY_TAB_ID)
        args.remove(KEY_SHOULD_FALLBACK_TO_DEFAULT)
        // Chooses the target: an explicit tabId wins; otherwise the default tab is used only when
        // a fallback was asked for or the list was rebuilt. For example, tabId null, fallback
        // false, rebuild true lands on defaultLandingTabId; with rebuild false it returns without
        // reading the child bundle.
        val ultimateTabInNavigation = tabId
            ?: if (shouldUseDefaultTabIfAbsent || isTabListReconstruct) {
                defaultLandingTabId
            } else {
                return
            }
        val index = currentTabPages
            .indexOfFirst { it.tabId == ultimateTabInNavigation }
        // An id not found in currentTabPages changes nothing, and the child bundle stays in args.
        if (index >= 0) {
            // Set before reading currentFragment, so the child bundle reaches the fragment of the
            // new tab rather than the old one.
            viewPager.currentItem = index
            DeepLinkLogger.log(
                "NewslandFragment processNavigationArgs by [$who]: " +
                        "$tabId (final landing: $ultimateTabInNavigation)"
            )
            // forward the new args for child fragments if necessary
            args.getBundle(KEY_CHILD_NAVIGATION_ARGS)?.let {
                (currentFragment as? NavigationItemPage)?.also { childPage ->
                    DeepLinkLogger.log(
                        "NewsTabFragment processNavigationArgs by [$who]: child args to $childPage"
                    )
                    childPage.onNewNavigationArgs(it)
                }
                // Removed whenever it was present, even if the selected page is not a
                // NavigationItemPage.
                args.remove(KEY_CHILD_NAVIGATION_ARGS)
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // May be called before the view exists, when viewPager is still unset.
        if (!::viewPager.isInitialized) {
            return
        }
        viewPager.adapter?.let {
            // Guards instantiateItem against a currentItem outside the adapter's range.
            if (it.count > viewPager.currentItem) {
                val currentFragment = currentFragment
                // Only pages whose lifecycle is at least CREATED get the callback.
                if (currentFragment?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) {
                    (currentFragment as? NavigationItemPage)?.onVisibilityChanged(visible)
                }
            }
        }
    }

    override fun onNavigationReselected() {
        viewPager.adapter?.also {
            if (it.count > viewPager.currentItem) {
                val currentFragment = currentFragment
                if (currentFragment?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) {
                    // Expands the app bar before the child reacts to the reselect.
                    appBar.setExpanded(true, true)
                    (currentFragment as? NavigationItemPage)?.onNavigationReselected()
                }
            }
        }
    }

    override fun onNewNavigationArgs(args: Bundle) {
        // Stored first, so if no pages exist yet the request waits in arguments until
        // onTabListResult applies it.
        arguments = args
        (viewPager.adapter as? PagerAdapter)?.let {
            if (it.tabPages.isNotEmpty()) {
                processNavigationArgs(args, it.tabPages, false, "onNewNavigationArgs")
            }
        }
    }

    override fun isPageVisible(): Boolean = !isHidden

    override fun shouldKeepScreenOn(): Boolean = false

    /**
     * True once KEY_TAB_ID has been consumed or no arguments are set.
     */
    override val isNavigationByArgsDone: Boolean
        get() = arguments?.getString(KEY_TAB_ID) == null

    /**
     * Shows the button when scrolling down past the threshold and hides it when scrolling up to or
     * below it; dy of 0 does nothing. With a threshold of 1800, y 2000 and dy 30 show it, while y
     * 1700 and dy -40 hide it.
     */
    override fun onPageScrolled(y: Int, dy: Int) {
        if (dy > 0) {
            if (y >= backToTopThreshold) {
                toggleBackToTopVisibility(true)
            }
        } else if (dy < 0) {
            if (y <= backToTopThreshold) {
                toggleBackToTopVisibility(false)
            }
        }
    }

    /**
     * The view's tag records the last requested state, so repeated calls with the same value
     * return early; the tag starts null, so the first call animates either way.
     */
    fun toggleBackToTopVisibility(visible: Boolean) {
        if (visible && backToTop.tag == true) return
        if (!visible && backToTop.tag == false) return
        if (visible) {
            backToTop.tag = true
            backToTop
                .animate()
                .alpha(1f)
                .setDuration(200)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // Made visible at the start so the fade-in can be seen.
                        backToTop.visibility = View.VISIBLE
                    }

                })
                .start()
        } else {
            backToTop.tag = false
            backToTop
                .animate()
                .alpha(0f)
                .setDuration(200)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Both end and cancel set GONE, so a fade-out that stops early still takes
                        // the button out of layout.
                        backToTop.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        backToTop.visibility = View.GONE

                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                })
                .start()
        }
    }

    private fun onBackToTopClick(view: View) {
        // Expands the app bar and asks the current child tab to scroll back to its top.
        appBar.setExpanded(true, true)
        (currentFragment as? NewsTabChildTab)?.onBackToTopClicked()
    }

    private fun onTabListResult(tabListResult: Result<NewsTabListResult>) {
        // On failure, shows the network error view with retryLoad and hides the tabs, leaving the
        // existing adapter in place.
        val tabList = tabListResult.getOrElse { _ ->
            emptyView.setParams(
                ErrorEmptyView.NetWorkErrorParams.createParam(
                    requireContext(), this::retryLoad
                )
            )
            progressBar.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            tabLayout.visibility = View.GONE
            return
        }.tabList
        tabLayout.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        progressBar.visibility = View.GONE
        val newTabPages = tabList.tabs.map { TabPage.fromTab(it) }
        // Toasts only when an adapter already had pages and the result is flagged reconstructTabs,
        // so the first load never toasts; getOrThrow cannot throw here because failures returned
        // above.
        var needReconstructToast = (viewPager.adapter?.count ?: 0) > 0 &&
                tabListResult.getOrThrow().reconstructTabs
        if (needReconstructToast) {
            FujiToastUtils.showMessage(
                getString(R.string.news_tab_list_updated),
                ToastType.INFO
            )
        }
        // A rebuild, or a page list that differs from the adapter's, installs a new adapter; an
        // equal list keeps the current adapter and its fragments. With no adapter yet, the
        // comparison is against null and always differs.
        val needUpdateAdapter =
            needReconstructToast || (viewPager.adapter as? PagerAdapter)?.tabPages != newTabPages
        if (needUpdateAdapter) {
            viewPager.adapter = PagerAdapter(childFragmentManager, newTabPages)
        }
        defaultLandingTabId = tabList.landingTabId ?: defaultLandingTabId
        // Pending args go through processNavigationArgs, where a rebuild also forces a fallback to
        // the default tab; without args, the list's landing tab is selected.
        arguments?.also {
            processNavigationArgs(it, newTabPages, needReconstructToast, "tabListResult ready!")
        } ?: run {
            // Use the landing tab in this whole tab list
            val targetTabId = tabList.landingTabId
            // A null or unknown landingTabId leaves the current page; the switch is posted to the
            // pager rather than applied in this call.
            newTabPages.indexOfFirst { it.tabId == targetTabId }.takeIf { it >= 0 }?.also {
                viewPager.postInScope {
                    viewPager.currentItem = it
                }
            }
        }
    }

    @get:VisibleForTesting
    val currentFragment: Fragment?
        get() = viewPager.let { viewPager.adapter?.instantiateItem(viewPager, viewPager.currentItem) as? Fragment }


    override fun checkToRefreshTabListOrWidgets(
        tabId: String,
        latestWidgetsCallback: (List<NewsTab.Widget>) -> Unit,
    ) {
        // Delegates to the view model, which decides whether to refresh the tab list or pass the
        // latest widgets to the callback.
        viewModel.checkToRefreshTabListOrWidgets(tabId, latestWidgetsCallback)
    }

    /**
     * Only the current page is resumed, so each child's onResume marks it as the visible tab;
     * tabPages is public so the fragment can compare lists and look up tab ids.
     */
    class PagerAdapter(fragmentManager: FragmentManager, val tabPages: List<TabPage> = emptyList()) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = tabPages.size

        override fun getItem(position: Int): Fragment {
            val tab = tabPages[position]
            // Each page's position and widgets are handed to the child fragment at creation time.
            return when (tab) {
                is TabPage.Follow -> FollowTabFragment.newInstance(
                    tab.tabId,
                    position,
                    tab.widgets,
                    tab.spaceId
                )
                is TabPage.Category -> CategoryTabFragment.newInstance(
                    tab.tabId,
                    position,
                    tab.widgets,
                    tab.spaceId
                )
            }
        }

        /**
         * The default returns POSITION_UNCHANGED, so a changed tab list takes effect by installing
         * a new adapter, not through notifyDataSetChanged.
         */
        override fun getItemPosition(item: Any): Int {
            return super.getItemPosition(item)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Supplies the labels that the TabLayout reads through setupWithViewPager.
            return tabPages[position].tabTitle
        }
    }
}
