/*
 * Shows one news category's stream in a pull-to-refresh list, along with a progress bar, an error
 * view and a floating hint that announces new content. The fragment observes the view model's
 * streamList and submits each list to NewsTabStreamAdapter, or shows the error view when the list
 * is empty or starts with a loader. Refreshes either go through the parent host, which may return
 * a changed widget list, or reload the current widgets directly. Item decorations set spacing from
 * adapter view types, and scroll offsets drive the host callback, the video controller and the
 * hint. Screen logging is gated by the logger's shouldLogScreenWhenObserveStreamList flag and the
 * lifecycle state, so a screen view is logged either from a visibility callback or after a load,
 * not from both.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.category

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.widget.carousel.ui.view.views.DispatchClickListener
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaConfig
import com.yahoo.mobile.client.android.abu.common.itemdecoration.HorizontalSpaceItemDecoration
import com.yahoo.mobile.client.android.abu.common.itemdecoration.VerticalSpaceItemDecoration
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.getDpInt
import com.yahoo.mobile.client.android.abu.common.utils.PerformanceUtils
import com.yahoo.mobile.client.android.abu.common.utils.ScopeHelper
import com.yahoo.mobile.client.android.abu.common.utils.backToTop
import com.yahoo.mobile.client.android.abu.common.view.ABUSwipeRefreshLayout
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView
import com.yahoo.mobile.client.android.abu.tv.newscard.StreamFragment
import com.yahoo.mobile.client.android.abu.tv.newscard.StreamStyleSettings
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.ads.smads.SponsoredMomentAdsManager
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.NewsTabStreamAdapter
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.NewsTabStreamAdapterEventListener
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.common.NewsTabChildTab
import com.yahoo.mobile.client.android.newsabu.newstab.common.NewsTabChildTabHost
import com.yahoo.mobile.client.android.newsabu.newstab.common.NewsTabChildTabImpl
import com.yahoo.mobile.client.android.newsabu.newstab.common.NotifyUserAction
import com.yahoo.mobile.client.android.newsabu.newstab.logger.NewsTabLogger
import com.yahoo.mobile.client.android.newsabu.newstab.logger.NewsTabStreamImpressionLogger
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab

/**
 * Properties marked override and the visibility callbacks come from StreamFragment or from
 * NewsTabChildTab, whose implementation is delegated to NewsTabChildTabImpl. The fragment also
 * passes itself to the view model factory as taboolaStreamAdProvider.
 */
class CategoryTabFragment : StreamFragment(), NewsTabChildTab by NewsTabChildTabImpl() {

    companion object {
        private const val TAG = "CategoryTabFragment"

        /** The retry button of the error view, in the static form the R8 dispatcher calls. */
        @JvmStatic
        fun onRetryClick(fragment: CategoryTabFragment, view: View) = fragment.onRetryClick(view)

        // The horizontal spacing provider in the static form the R8 lambda class CategoryTabLayoutFunction calls.
        @JvmStatic
        fun getItemPadding(position: Int, child: View, parent: RecyclerView): IntArray {
            // Returns no padding while no adapter is attached. Story, video and Taboola items get
            // 16dp on both sides, so other types such as NTK or breaking news span the full width.
            val itemViewType = parent.adapter?.getItemViewType(position) ?: return intArrayOf(0, 0)
            when (StreamAdapterItem.getClazzFromViewType(itemViewType)) {
                StreamAdapterItem.StoryItem::class.java -> return intArrayOf(getDpInt(16), getDpInt(16))
                StreamAdapterItem.VideoItem::class.java -> return intArrayOf(getDpInt(16), getDpInt(16))
                StreamAdapterItem.TaboolaAd::class.java -> return intArrayOf(getDpInt(16), getDpInt(16))
                else -> return intArrayOf(0, 0)
            }
        }

        private const val ARG_KEY_TAB_INDEX = "arg_key_tab_index"
        private const val ARG_KEY_SPACE_ID = "arg_space_id"
        private const val ARG_KEY_TAB_ID = "arg_key_tab_id"
        private const val ARG_KEY_WIDGETS = "arg_key_widgets"

        /**
         * The tab index and space id are read back in onCreate, the tab id lazily on first use,
         * and the widgets in createViewModelFactory.
         */
        fun newInstance(
            tabId: String,
            tabIndex: Int,
            widgets: List<NewsTab.Widget>,
            spaceId: Long
        ): CategoryTabFragment {
            return CategoryTabFragment().apply {
                arguments = bundleOf(
                    ARG_KEY_TAB_ID to tabId,
                    ARG_KEY_TAB_INDEX to tabIndex,
                    ARG_KEY_WIDGETS to widgets,
                    ARG_KEY_SPACE_ID to spaceId,
                )
            }
        }
    }

    /**
     * Lazy, so the arguments are read on first use. The value is empty if the argument is missing,
     * and the value "topnews" marks the homepage.
     */
    private val tabId: String by lazy { readTabId() }
    /**
     * Keeps -1 and 0 when the arguments lack these keys.
     */
    private var tabIndex: Int = -1
    private var spaceId: Long = 0L
    private val viewModel: CategoryTabViewModel by viewModels { createViewModelFactory() }
    private lateinit var logger: NewsTabLogger
    private lateinit var impressionLogger: NewsTabStreamImpressionLogger
    private lateinit var notifyUserAction: NotifyUserAction
    private lateinit var widgets: List<NewsTab.Widget>
    /**
     * Null when the parent fragment is not a host. In that case isHostVisible treats the page as
     * visible, and refreshFromHost does nothing.
     */
    private var newsTabChildTabHost: NewsTabChildTabHost? = null

    private lateinit var swipeRefresh: ABUSwipeRefreshLayout
    override lateinit var recyclerView: RecyclerView
    private lateinit var newsTabStreamAdapter: NewsTabStreamAdapter
    private lateinit var emptyView: ErrorEmptyView
    private lateinit var progressBar: ProgressBar
    private lateinit var unstoppableNewsContentUpdateHint: View
    /**
     * The scroll offset at which the hint last appeared. The scroll listener hides the hint once
     * the list has moved one swipe-refresh height below this offset.
     */
    private var unstoppableNewsContentUpdateHintVisibleYPos = 0

    private fun isHomepage() = tabId == "topnews"

    private fun isHostVisible(): Boolean {
        return newsTabChildTabHost?.isPageVisible() ?: true
    }

    private fun readTabId(): String {
        return arguments?.getString(ARG_KEY_TAB_ID, "").orEmpty()
    }

    /**
     * Turns on the refresh spinner before reloading, and onStreamListChanged turns it off when the
     * new list arrives.
     */
    private fun onContentUpdateHintClick(view: View) {
        logger.logNewContentUpdateHintClick()
        swipeRefresh.isRefreshing = true
        viewModel.onContentUpdateHintClicked()
        refreshStreamRightAway()
    }

    private fun onRetryClick(view: View) {
        emptyView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        viewModel.loadInitWidgets(true, viewLifecycleOwner.lifecycle)
    }

    private fun onContentUpdateHintVisibilityChanged(visible: Boolean) {
        // Logs an impression only on a change from hidden to shown, so repeated true values from
        // hasNewContent do not log twice.
        if (visible && unstoppableNewsContentUpdateHint.visibility != View.VISIBLE) {
            logger.logNewContentUpdateHintImpression()
        }
        unstoppableNewsContentUpdateHint.visibility = if (visible) View.VISIBLE else View.GONE
        // Records the scroll offset at which the hint appeared, as the anchor for the
        // hide-on-scroll distance.
        if (unstoppableNewsContentUpdateHint.visibility == View.VISIBLE) {
            unstoppableNewsContentUpdateHintVisibleYPos = yScrollPosition
        }
    }

    /**
     * The host decides whether the tab list or widgets need refreshing and calls back with a
     * widget list. Ids are compared in order: [a, b] against [a, c], or against [b, a], replaces
     * the widgets, while [a, b] against [a, b] reloads the same widgets. Either way the next
     * stream list logs a screen.
     */
    private fun refreshFromHost() {
        newsTabChildTabHost?.checkToRefreshTabListOrWidgets(tabId) { list ->
            if (widgets.map { it.id } != list.map { it.id }) {
                widgets = list
                viewModel.updateWidgets(list, viewLifecycleOwner.lifecycle)
            } else {
                viewModel.loadInitWidgets(true, viewLifecycleOwner.lifecycle)
            }
            logger.shouldLogScreenWhenObserveStreamList = true
        }
    }

    /**
     * Runs only when viewModels first builds the view model, and it assigns widgets as a side
     * effect. So widgets is initialized only once viewModel has been touched, which onViewCreated
     * does before any refresh can read it.
     */
    private fun createViewModelFactory(): CategoryTabViewModel.Factory {
        widgets = arguments?.getParcelableArrayList(ARG_KEY_WIDGETS) ?: emptyList()
        val smAdFetcher = SMAdFetcher(SponsoredMomentAdsManager.newsStreamAdUnit)
        return CategoryTabViewModel.Factory(
            tabId = tabId,
            initWidgets = widgets,
            smAdFetcher = smAdFetcher,
            taboolaStreamAdProvider = this
        )
    }

    /**
     * On the homepage, cold-start timing begins before super.onCreate. It ends in
     * onStreamListChanged when the first non-empty list is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (isHomepage()) {
            PerformanceUtils.onColdStartFreshContentStart()
        }
        super.onCreate(savedInstanceState)
        newsTabChildTabHost = parentFragment as? NewsTabChildTabHost
        arguments?.let {
            tabIndex = it.getInt(ARG_KEY_TAB_INDEX, -1)
            spaceId = it.getLong(ARG_KEY_SPACE_ID, 0L)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_newstab_category_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefresh = view.findViewById(R.id.newstab_category_tab_swipe_refresh)
        recyclerView = view.findViewById(R.id.newstab_category_tab_recycler_view)
        emptyView = view.findViewById(R.id.newstab_category_tab_empty_view)
        progressBar = view.findViewById(R.id.newstab_category_tab_progress_bar)

        notifyUserAction = NotifyUserAction(requireContext())
        // This is the first access to viewModel, which triggers createViewModelFactory and so
        // initializes widgets.
        viewModel.setActivity(requireActivity())

        val recycler = recyclerView

        logger = NewsTabLogger(
            tabId = tabId,
            spaceId = spaceId,
        )
        // The impression logger is also a scroll listener, and it reads item data through the view
        // model passed as streamItemHelper.
        impressionLogger = NewsTabStreamImpressionLogger(
            rv = recycler,
            streamItemHelper = viewModel,
            spaceId = spaceId,
            i13N_P_SUBSEC = tabId
        ).also { recycler.addOnScrollListener(it) }

        val streamAdapterListener = StreamAdapterEventListener(
            fragment = this,
            viewModel = viewModel,
            logger = logger,
            impressionLogger = impressionLogger,
        )
        newsTabStreamAdapter =
            NewsTabStreamAdapter(streamAdapterListener, videoStreamPlayerController, this)
        recycler.adapter = newsTabStreamAdapter

        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // Gives no extra space above the first item and 20dp below the last one. The spacing of
        // all other items comes from the provider functions.
        val top = getDpInt(0)
        val bottom = getDpInt(20)
        recycler.addItemDecoration(
            VerticalSpaceItemDecoration(
                spacingOfFirstTop = top,
                spacingOfLastBottom = bottom,
                firstTopSpacingProvider = ::getTopItemSpacing,
                middleSpacingProvider = ::getItemBottomSpacing,
                horizontalSpacingProvider = { child, parent, position -> getItemPadding(position, child, parent) },
            )
        )
        recycler.addItemDecoration(HorizontalSpaceItemDecoration())

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Reused on every scroll callback, so no Rect is allocated per frame.
            private val rect = Rect()
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                newsTabChildTabHost?.onPageScrolled(yScrollPosition, dy)
                recyclerView.getGlobalVisibleRect(rect)
                // Gives the video controller the list's current top on screen after each scroll.
                videoStreamPlayerController.screenTopY = rect.top

                updateUnstoppableContentUpdateHintVisibilityIfNeed(dy)
            }

            private fun updateUnstoppableContentUpdateHintVisibilityIfNeed(
                dy: Int
            ) {
                // While the hint is shown, scrolling down hides it once the offset has grown by
                // the swipe layout's height. For example, with an anchor of 1200 and a height of
                // 1800, the hint hides at offset 3000. While it is hidden, scrolling up with new
                // content pending shows it again and re-anchors it, without logging an impression.
                if (unstoppableNewsContentUpdateHint.visibility == View.VISIBLE) {
                    if (dy > 0) {
                        val scrollDy = yScrollPosition - unstoppableNewsContentUpdateHintVisibleYPos
                        if (scrollDy >= swipeRefresh.measuredHeight) {
                            unstoppableNewsContentUpdateHint.visibility = View.GONE
                        }
                    }
                } else {
                    if (dy < 0 && viewModel.hasNewContent.value == true) {
                        unstoppableNewsContentUpdateHint.visibility = View.VISIBLE
                        unstoppableNewsContentUpdateHintVisibleYPos = yScrollPosition
                    }
                }
            }
        })

        swipeRefresh.setOnRefreshListener { onPullToRefresh() }
        // Assigned before the observers below, which read it when hasNewContent emits.
        unstoppableNewsContentUpdateHint =
            view.findViewById(R.id.newstab_category_tab_content_update_hint)
        unstoppableNewsContentUpdateHint.setOnClickListener { onContentUpdateHintClick(it) }

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and start again on the next onViewCreated.
        viewModel.streamList.observe(viewLifecycleOwner) { onStreamListChanged(it) }
        viewModel.hasNewContent.observe(viewLifecycleOwner) { visible ->
            onContentUpdateHintVisibilityChanged(visible)
        }
    }

    /**
     * Always checks the adapter's first item, whatever child is passed. A story, video or Taboola
     * item at the top gets 12dp, and any other type gets 0.
     */
    private fun getTopItemSpacing(child: View, parent: RecyclerView): Int {
        val itemViewType = parent.adapter?.getItemViewType(0) ?: return 0
        return when (StreamAdapterItem.getClazzFromViewType(itemViewType)) {
            StreamAdapterItem.StoryItem::class.java -> getDpInt(12)
            StreamAdapterItem.VideoItem::class.java -> getDpInt(12)
            StreamAdapterItem.TaboolaAd::class.java -> getDpInt(12)
            else -> 0
        }
    }

    // Spacing above an item depends on both the previous item's type and its own type
    private fun getItemBottomSpacing(child: View, parent: RecyclerView): Int {
        // Chooses the gap from the previous item's type and then the current item's type. For
        // example, a story followed by an EmbedBlock gives 12dp, a story followed by a hidden
        // AdMob banner gives 0, and an EmbedBlock followed by a story gives 0.
        val position = parent.getChildAdapterPosition(child)
        val itemViewType = parent.adapter?.getItemViewType(position - 1) ?: return 0
        return when (StreamAdapterItem.getClazzFromViewType(itemViewType)) {
            StreamAdapterItem.TabNtk::class.java,
            StreamAdapterItem.BreakingNews::class.java,
            StreamAdapterItem.StoryItem::class.java,
            StreamAdapterItem.VideoItem::class.java,
            StreamAdapterItem.SMAd::class.java,
            StreamAdapterItem.AdMobBannerAd::class.java,
            StreamAdapterItem.TaboolaAd::class.java,
            -> {
                val nextType =
                    parent.adapter?.getItemViewType(position)?.let { StreamAdapterItem.getClazzFromViewType(it) }
                when (nextType) {
                    StreamAdapterItem.EmbedBlock::class.java -> getDpInt(12)
                    StreamAdapterItem.StoryItem::class.java,
                    StreamAdapterItem.VideoItem::class.java,
                    StreamAdapterItem.SMAd::class.java,
                    StreamAdapterItem.TaboolaAd::class.java,
                    -> getDpInt(12)

                    StreamAdapterItem.AdMobBannerAd::class.java -> {
                        // A banner whose view is not visible gets no gap above it, so a collapsed
                        // ad leaves no empty band.
                        if (child.visibility == View.VISIBLE) getDpInt(12) else 0
                    }

                    else -> 0
                }
            }

            else -> 0
        }
    }

    /**
     * Gives the position of the first Taboola item. It is -1 when the list has no such item, and
     * null before any list has been emitted.
     */
    override val taboolaStartIndex: Int? get() {
        return viewModel.streamList.value?.indexOfFirst {
            StreamAdapterItem.getClazzFromViewType(
                it.viewType
            ) == StreamAdapterItem.TaboolaAd::class.java
        }
    }

    /**
     * Null on the homepage; otherwise the index passed to newInstance, or -1 if none was given.
     */
    override val taboolaTabIndex: Int? get() {
        return if (isHomepage()) {
            null
        } else {
            tabIndex
        }
    }

    /**
     * Returns 0 until onViewCreated assigns recyclerView, so scroll-based callers are safe to call
     * early.
     */
    override val yScrollPosition: Int get() {
        return if (::recyclerView.isInitialized) {
            recyclerView.computeVerticalScrollOffset()
        } else {
            0
        }
    }

    override val taboolaAdUnit: TaboolaConfig.TaboolaAdUnit get() {
        // Picks one of four units: card or list style, crossed with homepage or category.
        return when (StreamStyleSettings.streamStyle) {
            StreamStyleSettings.StreamStyle.CARD -> {
                if (isHomepage()) {
                    TaboolaConfig.TABOOLA_HOMEPAGE_STREAM_CARD_UNIT
                } else {
                    TaboolaConfig.TABOOLA_CATEGORY_STREAM_CARD_UNIT
                }
            }

            StreamStyleSettings.StreamStyle.LIST -> {
                if (isHomepage()) {
                    TaboolaConfig.TABOOLA_HOMEPAGE_STREAM_LIST_UNIT
                } else {
                    TaboolaConfig.TABOOLA_CATEGORY_STREAM_LIST_UNIT
                }
            }
        }
    }

    /**
     * Enables notifyUserAction so the next stream list runs its pending action. It also makes the
     * impression logger skip the first NTK page selection that follows the refresh.
     */
    private fun onPullToRefresh() {
        if (isHomepage()) {
            PerformanceUtils.onPullToRefreshStart()
        }
        notifyUserAction.enable()
        impressionLogger.shouldSkipNtkSelectedLogFirstTime = true
        logger.logPullToRefresh()
        refreshFromHost()
    }

    private fun onStreamListChanged(list: List<StreamAdapterItem>) {
        progressBar.visibility = View.GONE
        notifyUserAction.executeIfNeed()
        swipeRefresh.isRefreshing = false
        // A list that is empty or led by a loader counts as a failed load. The error view's click
        // is wired through DispatchClickListener with this fragment. A pending screen log is still
        // made here, and the flag is then cleared.
        if (list.isEmpty() || list.first() is StreamAdapterItem.Loader) {
            emptyView.setParams(
                ErrorEmptyView.NetWorkErrorParams.createParam(
                    context = requireContext(),
                    onClickListener = DispatchClickListener(this, 2)
                )
            )
            emptyView.visibility = View.VISIBLE
            if (logger.shouldLogScreenWhenObserveStreamList) {
                logger.shouldLogScreenWhenObserveStreamList = false
                logScreen()
            }
        } else {
            (recyclerView.adapter as NewsTabStreamAdapter).submitList(list) {
                logScreenAfterInitLoad()
            }
            emptyView.visibility = View.GONE
            // Ends the homepage pull-to-refresh and cold-start measurements on the first non-empty
            // list after they began.
            if (isHomepage()) {
                PerformanceUtils.onPullToRefreshEnd()
                PerformanceUtils.recordColdStartFreshContentTime()
            }
        }
    }

    private fun logScreenAfterInitLoad() {
        // Logs only once every initial widget has loaded, so partial loads keep the flag set for a
        // later list.
        if (logger.shouldLogScreenWhenObserveStreamList && viewModel.isInitWidgetsAllLoaded()) {
            logger.shouldLogScreenWhenObserveStreamList = false
            with(ScopeHelper) {
                // Posted to the list so logging runs after the new items are laid out, and the
                // impression logger can then see them.
                recyclerView.postInScope {
                    logScreen()
                }
            }
        }
    }

    private fun logScreen(isFromOnResume: Boolean = false) {
        // Skips logging unless the fragment is resumed. During onResume the fragment's lifecycle
        // has not yet reached RESUMED, so that caller passes true to bypass the check.
        if (!isFromOnResume && !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        logger.logScreen()
        impressionLogger.log(true)
    }

    private fun refreshStreamIfNeed() {
        // The view model decides whether the stream is stale.
        if (viewModel.checkToRefreshStream()) {
            refreshStreamRightAway()
        }
    }

    private fun refreshStreamRightAway() {
        // When the list is scrolled down, it jumps to the top and posts a refresh through the host
        // after that scroll. When it is already at the top, it reloads the current widgets
        // directly, without asking the host.
        if (recyclerView.canScrollVertically(-1)) {
            recyclerView.scrollToPosition(0)
            recyclerView.post { refreshFromHost() }
        } else {
            viewModel.loadInitWidgets(true, viewLifecycleOwner.lifecycle)
        }
    }

    override fun onBackToTopClicked() {
        recyclerView.backToTop()
    }

    override fun onNavigationReselected() {
        recyclerView.backToTop()
    }

    override fun onResume() {
        super.onResume()
        // Video playback and the rest of this work follow the host page's visibility, not just
        // this fragment's resume.
        val hostVisible = isHostVisible()
        videoStreamPlayerController.canPlay = hostVisible
        if (hostVisible) {
            toggleAutoSwipe(true, null)
            viewModel.onFragmentVisibilityChange(true)
            refreshStreamIfNeed()
            // If the flag is still set, screen logging is left to the stream-list path instead.
            if (!logger.shouldLogScreenWhenObserveStreamList) {
                logScreen(true)
            }
        }
    }

    override fun onPause() {
        // Stops NTK auto-swipe and marks the fragment hidden before the base class pauses.
        toggleAutoSwipe(false, null)
        viewModel.onFragmentVisibilityChange(false)
        super.onPause()
    }

    /**
     * Sends a payload bundle to the first NTK item, so its view holder can switch auto-swipe
     * through a partial rebind. It does nothing when the list has no NTK item.
     */
    private fun toggleAutoSwipe(shouldAutoSwipe: Boolean, anchorUUID: String?) {
        val list = newsTabStreamAdapter.currentList
        val index = list.indexOfFirst { it is StreamAdapterItem.TabNtk }
        if (index == -1) {
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("should_ntk_auto_swipe", shouldAutoSwipe)
        bundle.putString("should_ntk_anchor_uuid", anchorUUID)
        newsTabStreamAdapter.notifyItemChanged(index, bundle)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Covers host-level visibility changes while the fragment may stay resumed. Work that
        // onResume also does runs here too, and screen logging needs RESUMED.
        viewModel.onFragmentVisibilityChange(visible)
        toggleAutoSwipe(visible, null)
        videoStreamPlayerController.canPlay = visible
        if (visible) {
            refreshStreamIfNeed()
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                if (!logger.shouldLogScreenWhenObserveStreamList) {
                    logScreen()
                }
            }
        }
    }

    /**
     * Each override lets the base class handle the event first and then adds logging or loading.
     */
    internal class StreamAdapterEventListener(
        fragment: Fragment,
        private val viewModel: CategoryTabViewModel,
        private val logger: NewsTabLogger,
        private val impressionLogger: NewsTabStreamImpressionLogger
    ) : NewsTabStreamAdapterEventListener(fragment) {

        private fun logItemClicked(item: StreamAdapterItem, streamContent: StreamContent) {
            // Logs the item with the position the view model reports for it within the stream.
            val position = viewModel.getStreamItemPosition(item, streamContent)
            logger.logItemClick(item, streamContent, position)
        }

        override fun onStoryItemClicked(item: StreamAdapterItem.StoryItem) {
            super.onStoryItemClicked(item)
            logItemClicked(item = item, streamContent = item.streamContent)
        }

        override fun onBreakingNewsClicked(item: StreamAdapterItem.BreakingNews.Item, index: Int) {
            super.onBreakingNewsClicked(item, index)
            logger.logBreakingNewsClick(index)
        }

        override fun onVideoItemClicked(item: StreamAdapterItem.VideoItem) {
            super.onVideoItemClicked(item)
            logItemClicked(item = item, streamContent = item.streamContent)
        }

        override fun onTabNtkClicked(ntkItem: StreamAdapterItem.NtkItem, index: Int, expId: String?) {
            super.onTabNtkClicked(ntkItem, index, expId)
            // Uses the widget index of the first NTK-style item, or 0 when there is none or no
            // list has arrived.
            val widgetIndex = viewModel.streamList.value?.firstOrNull { item ->
                item.widgetPresentationStyle == NewsTab.Widget.PresentationStyle.Ntk
            }?.widgetIndex ?: 0
            logger.logNtkClick(ntkItem, index, widgetIndex, expId.orEmpty())
        }

        override fun onTabNtkSelected(ntkItem: StreamAdapterItem.NtkItem, index: Int, expId: String?, rid: String?) {
            super.onTabNtkSelected(ntkItem, index, expId, rid)
            // The page index is stored before the skip check, so later uploads use the current
            // page.
            impressionLogger.currentNtkPageIndex = index
            val shouldSkipFirstTimeLog = impressionLogger.shouldSkipNtkSelectedLogFirstTime
            if (shouldSkipFirstTimeLog) {
                impressionLogger.shouldSkipNtkSelectedLogFirstTime = false
                return
            }
            val list = viewModel.streamList.value ?: return
            // Returns without uploading when the stream has no NTK item.
            val ntkIndex = list.indexOfFirst { it is StreamAdapterItem.TabNtk }.let {
                if (it != -1) it else return
            }
            impressionLogger.upload(ntkIndex)
        }

        override fun onTabNtkSwiped() {
            super.onTabNtkSwiped()
            logger.logNtkSwipe()
        }

        override fun onLoadMoreTriggered() {
            super.onLoadMoreTriggered()
            // Asks the view model to load the next widget when the adapter reaches the end of the
            // loaded items.
            viewModel.loadNextWidget()
        }

        override fun onShortcutsItemClicked(
            widgetId: String?,
            itemIndex: Int,
            item: StreamAdapterItem.Shortcuts.Item
        ) {
            super.onShortcutsItemClicked(widgetId, itemIndex, item)
            logger.logShortcutItemClicked(item, itemIndex)
        }
    }
}
