/*
 * Shows the Follow child tab as a pull-to-refresh list that FollowTabViewModel fills, and swaps in
 * an error or login prompt when there is nothing to show. Arguments read in onCreate feed the
 * loggers and the view model factory. onViewCreated wires the adapter, item spacing, scroll
 * listeners and the streamList observer. Visibility comes from onResume, onVisibilityChanged and
 * the parent host, and gates video playback and widget loading. The flag
 * shouldLogScreenWhenObserveStreamList decides whether the screen is logged from onResume or
 * visibility changes, or once from the observer after a refresh.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.follow

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.account.AccountInfo
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaConfig
import com.yahoo.mobile.client.android.abu.common.itemdecoration.HorizontalSpaceItemDecoration
import com.yahoo.mobile.client.android.abu.common.itemdecoration.VerticalSpaceItemDecoration
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.getDpInt
import com.yahoo.mobile.client.android.abu.common.utils.ScopeHelper
import com.yahoo.mobile.client.android.abu.common.utils.backToTop
import com.yahoo.mobile.client.android.abu.common.view.ABUSwipeRefreshLayout
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView
import com.yahoo.mobile.client.android.abu.tv.newscard.StreamFragment
import com.yahoo.mobile.client.android.abu.tv.newscard.StreamStyleSettings
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.newsabu.R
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
 * The Follow child tab of the news tab.
 */
class FollowTabFragment: StreamFragment(), NewsTabChildTab {

    /**
     * Holds the argument keys, the spacing callbacks the list decorations use, and the factory
     * that packs the tab arguments into a Bundle.
     */
    companion object {
        private const val ARG_KEY_TAB_ID = "arg_key_tab_id"

        // The list decoration's providers and the login click in the static form the R8 lambda
        // classes (FollowTabRecyclerFunction, FollowTabUpdateFunction, FollowTabClickListener) call.
        @JvmStatic
        fun computeHeaderOffset(child: View, parent: RecyclerView): Int {
            // No top space when the list starts with a widget header
            val adapter = parent.adapter
            // Only adapter position 0 is checked, whatever child is passed, so one header rule
            // applies to the whole list.
            return if (adapter != null && StreamAdapterItem.getClazzFromViewType(adapter.getItemViewType(0))
                    == StreamAdapterItem.WidgetHeader::class.java) {
                0
            } else {
                // Returns getDpInt of 20 when the adapter is missing nothing and the first item is
                // anything other than a widget header.
                20.getDpInt()
            }
        }

        /**
         * Returns a two-value pair: getDpInt of 16 for both sides on story, video and TaboolaAd
         * rows, and 0, 0 for any other row or when there is no adapter.
         */
        @JvmStatic
        fun computeCardOffsets(position: Int, child: View, parent: RecyclerView): IntArray {
            val adapter = parent.adapter
            return if (adapter == null) {
                intArrayOf(0, 0)
            } else {
                val clazz = StreamAdapterItem.getClazzFromViewType(adapter.getItemViewType(position))
                if (clazz != StreamAdapterItem.StoryItem::class.java
                        && clazz != StreamAdapterItem.VideoItem::class.java
                        && clazz != StreamAdapterItem.TaboolaAd::class.java) {
                    intArrayOf(0, 0)
                } else {
                    intArrayOf(16.getDpInt(), 16.getDpInt())
                }
            }
        }

        /**
         * The view argument is ignored, so any click source can start the login request.
         */
        @JvmStatic
        fun requestLogin(view: View) {
            AccountHelper.getInstance().requestLogIn()
        }
        private const val ARG_KEY_TAB_INDEX = "arg_key_tab_index"
        private const val ARG_KEY_WIDGETS = "arg_key_widgets"
        private const val ARG_KEY_SPACE_ID = "arg_key_space_id"

        /**
         * The keys written here are read back in onCreate and in the viewModels factory, so a key
         * renamed in one place must be renamed in the other.
         */
        fun newInstance(tabId: String, tabIndex: Int, widgets: List<NewsTab.Widget>, spaceId: Long) =
                FollowTabFragment().apply {
                    arguments = bundleOf(
                        ARG_KEY_TAB_ID to tabId,
                        ARG_KEY_TAB_INDEX to tabIndex,
                        ARG_KEY_WIDGETS to widgets,
                        ARG_KEY_SPACE_ID to spaceId
                    )
                }
    }

    /**
     * Stays empty when the argument is absent, and is passed to both loggers in onViewCreated.
     */
    private var tabId: String = ""

    /**
     * -1 means no index was supplied. It is exposed unchanged as taboolaTabIndex.
     */
    private var tabIndex = -1

    private val childTabImpl = NewsTabChildTabImpl()
    /**
     * Set in onCreate only when the parent fragment implements NewsTabChildTabHost. While it is
     * null, the page is treated as visible.
     */
    private var newsTabChildTabHost: NewsTabChildTabHost? = null

    override lateinit var recyclerView: RecyclerView

    /**
     * Assigned only inside the viewModels factory, so it is uninitialised until viewModel is first
     * used.
     */
    private lateinit var widgets: List<NewsTab.Widget>

    private lateinit var newslandStreamAdapter: NewsTabStreamAdapter

    private var spaceId: Long = 0

    /**
     * The factory runs on first access and also fills widgets from the arguments. Missing
     * arguments give an empty widget list.
     */
    private val viewModel by viewModels<FollowTabViewModel> {
        widgets = arguments?.getParcelableArrayList(ARG_KEY_WIDGETS) ?: emptyList()
        FollowTabViewModel.Factory(widgets, this)
    }
    private val accountHelper: AccountHelper by lazy {
        AccountHelper.getInstance()
    }
    /**
     * Registered in onViewCreated and removed in onDestroyView. Of all the callbacks, only a
     * change of current account refreshes the login state.
     */
    private val accountListener: AccountHelper.AccountsListener by lazy {
        object : AccountHelper.AccountsListener {
            override fun onAccountActive(accountInfos: MutableCollection<AccountInfo>) { }
            override fun onAccountInActive(accountInfos: MutableCollection<AccountInfo>) { }
            override fun onAccountSetsChange() { }
            override fun onAccountSignInFailed() { }
            override fun onCurrentAccountInfoChange(newInfo: AccountInfo) { }
            override fun onCurrentAccountChange(accountInfo: AccountInfo?) {
                // Sign in/out from system/app
                updateLoginStatus()
            }
        }
    }
    override val taboolaTabIndex: Int
        get() = tabIndex

    /**
     * The when covers both stream styles, so the ad unit follows the style that is current each
     * time this is read.
     */
    override val taboolaAdUnit: TaboolaConfig.TaboolaAdUnit
        get() = when(StreamStyleSettings.streamStyle){
            StreamStyleSettings.StreamStyle.CARD -> TaboolaConfig.TABOOLA_CATEGORY_STREAM_CARD_UNIT
            StreamStyleSettings.StreamStyle.LIST -> TaboolaConfig.TABOOLA_CATEGORY_STREAM_LIST_UNIT
        }

    /**
     * Gives null before the list has a value, and -1 when no TaboolaAd item is in the list.
     */
    override val taboolaStartIndex: Int?
        get() = viewModel.streamList.value
                ?.indexOfFirst {
                    StreamAdapterItem.getClazzFromViewType(it.viewType) == StreamAdapterItem.TaboolaAd::class.java
                }

    /**
     * Returns 0 until onViewCreated has assigned the RecyclerView.
     */
    override val yScrollPosition: Int
        get() = if (::recyclerView.isInitialized) {
            this.recyclerView.computeVerticalScrollOffset()
        } else {
            0
        }

    private lateinit var swipeRefresh: ABUSwipeRefreshLayout

    private lateinit var progressBar: ProgressBar

    private lateinit var emptyView: ErrorEmptyView

    private lateinit var impressionLogger: NewsTabStreamImpressionLogger

    private lateinit var logger: NewsTabLogger

    private lateinit var notifyUserAction: NotifyUserAction

    // if the newstab host is not present, then it means its visible
    private fun isHostVisible() : Boolean{
        val newsTabChildTabHost = newsTabChildTabHost
        return if(newsTabChildTabHost != null){
            newsTabChildTabHost.isPageVisible()
        } else {
            true
        }
    }

    /**
     * Apart from onResume, a call made while the fragment is not RESUMED does nothing. The flag
     * lets onResume log without depending on that lifecycle check. Each call logs the screen and
     * then forces an impression log.
     */
    private fun logScreen(isFromOnResume: Boolean = false) {
        if (!isFromOnResume && !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        logger.logScreen()
        impressionLogger.log(true)
    }
	
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        newsTabChildTabHost = parentFragment as? NewsTabChildTabHost

        // Missing keys fall back to -1, an empty string and 0.
        arguments?.let {
            tabIndex = it.getInt(ARG_KEY_TAB_INDEX, -1)
            tabId = it.getString(ARG_KEY_TAB_ID, "")
            spaceId = it.getLong(ARG_KEY_SPACE_ID, 0)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(
            R.layout.fragment_newstab_follow_tab,
            container, false
    )

    /**
     * Playback follows visibility. Becoming visible reloads the initial widgets, and the screen is
     * logged only when resumed and no observer log is pending.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        videoStreamPlayerController.canPlay = visible
        if (visible) {
            viewModel.loadInitWidgets()
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                if (!logger.shouldLogScreenWhenObserveStreamList) {
                    logScreen(false)
                }
            }
        }
    }

    /**
     * Uses the host's page visibility so that a hidden page neither plays video nor loads or logs.
     */
    override fun onResume() {
        super.onResume()
        val hostVisible = isHostVisible()
        videoStreamPlayerController.canPlay = hostVisible
        if(hostVisible) {
            viewModel.loadInitWidgets()
            // Don't log onresume if the stream list observer is going to log the screen
            if (!logger.shouldLogScreenWhenObserveStreamList) {
                logScreen(true)
            }
        }
    }

    /**
     * Removed before super, which pairs with the registration in onViewCreated, so a recreated
     * view does not leave a second listener registered.
     */
    override fun onDestroyView() {
        accountHelper.removeAccountsListener(accountListener)
        super.onDestroyView()
    }

    override fun onBackToTopClicked() {
        recyclerView.backToTop()
    }

    override fun shouldKeepScreenOn(): Boolean {
        return childTabImpl.shouldKeepScreenOn()
    }

    /**
     * Delegated to NewsTabChildTabImpl, as shouldKeepScreenOn is.
     */
    override fun onNewNavigationArgs(args: Bundle) {
        childTabImpl.onNewNavigationArgs(args)
    }

    override fun onNavigationReselected() {
        recyclerView.backToTop()
    }

    /**
     * The loggers depend on tabId and spaceId, so this must run after onCreate has read the
     * arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeRefresh = view.findViewById(R.id.newstab_follow_tab_swipe_refresh)
        recyclerView = view.findViewById(R.id.newstab_follow_tab_recycler_view)
        emptyView = view.findViewById(R.id.newstab_follow_tab_empty_view)
        progressBar = view.findViewById(R.id.newstab_follow_tab_progress_bar)
        notifyUserAction = NotifyUserAction(requireContext())

        // logger
        logger = NewsTabLogger(tabId, spaceId)
        // The impression logger also acts as a scroll listener, so scrolling drives impression
        // checks.
        impressionLogger = NewsTabStreamImpressionLogger(recyclerView, viewModel, spaceId, tabId)
        recyclerView.addOnScrollListener(impressionLogger)

        newslandStreamAdapter = NewsTabStreamAdapter(
                StreamAdapterEventListener(this, viewModel, logger),
                videoStreamPlayerController,
                this
        )
        recyclerView.adapter = newslandStreamAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Item animations are turned off for this list.
        recyclerView.itemAnimator = null

        val horizontalPadding = 20.getDpInt()
        val verticalPadding = 0.getDpInt()
        val spaceBetween = 20.getDpInt()
        // The first provider handles the top offset, the second the gap above each row, and the
        // named provider the per-row side offsets.
        recyclerView.addItemDecoration(
                VerticalSpaceItemDecoration(
                        horizontalPadding,
                        verticalPadding,
                        spaceBetween,
                        { child, parent -> computeHeaderOffset(child, parent) },
                        { child, parent ->
                            // Space only between two consecutive story, video or Taboola items
                            val position = parent.getChildAdapterPosition(child)
                            val adapter = parent.adapter
                            if (adapter == null) {
                                0
                            } else {
                                // Looks at the row above. For example, a StoryItem after a
                                // VideoItem gets getDpInt of 12, while a StoryItem after a
                                // WidgetHeader gets 0.
                                val previousClazz = StreamAdapterItem.getClazzFromViewType(
                                        adapter.getItemViewType(position - 1))
                                if (previousClazz != StreamAdapterItem.StoryItem::class.java
                                        && previousClazz != StreamAdapterItem.VideoItem::class.java
                                        && previousClazz != StreamAdapterItem.TaboolaAd::class.java) {
                                    0
                                } else {
                                    parent.adapter?.let {
                                        val clazz = StreamAdapterItem.getClazzFromViewType(it.getItemViewType(position))
                                        if (clazz != StreamAdapterItem.StoryItem::class.java
                                                && clazz != StreamAdapterItem.VideoItem::class.java
                                                && clazz != StreamAdapterItem.TaboolaAd::class.java) {
                                            0
                                        } else {
                                            // The gap is added only when both the previous and the
                                            // current row are story, video or TaboolaAd items.
                                            12.getDpInt()
                                        }
                                    } ?: 0
                                }
                            }
                        },
                        horizontalSpacingProvider = { child, parent, position -> computeCardOffsets(position, child, parent) }
                )
        )

        // A second decoration is added on top of the vertical one. Its offsets are applied as
        // well.
        recyclerView.addItemDecoration(HorizontalSpaceItemDecoration())

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Reused on every scroll event, so scrolling allocates no new Rect.
            private val rect = Rect()
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reports the current scroll offset and the delta to the host, if there is one.
                newsTabChildTabHost?.onPageScrolled(yScrollPosition, dy)
                recyclerView.getGlobalVisibleRect(rect)
                // Tells the video controller where the list's visible top sits in screen
                // coordinates.
                videoStreamPlayerController.screenTopY = rect.top
            }
        })

        // A pull-to-refresh re-enables the user-action notice, skips the first NTK-selected
        // impression and forces a widget reload.
        swipeRefresh.setOnRefreshListener {
            notifyUserAction.enable()
            impressionLogger.shouldSkipNtkSelectedLogFirstTime = true
            logger.logPullToRefresh()
            // Setting this flag hands screen logging to the streamList observer for the coming
            // result, so onResume and visibility changes skip it.
            logger.shouldLogScreenWhenObserveStreamList = true
            viewModel.loadInitWidgets(true)
        }

        updateLoginStatus()

        accountHelper.addAccountsListener(accountListener)
        // Each emission hides the progress spinner, runs any pending user-action notice and stops
        // the refresh animation before the list or the empty view is chosen.
        viewModel.streamList.observe(viewLifecycleOwner){ list ->
            progressBar.isGone = true
            notifyUserAction.executeIfNeed()
            swipeRefresh.isRefreshing = false

            // An empty list, or one whose first item is a Loader, falls to the empty-view branch
            // instead of being submitted.
            if(!list.isEmpty() && list.firstOrNull() !is StreamAdapterItem.Loader) {
                recyclerView.adapter.let {
                    (it as NewsTabStreamAdapter).submitList(list) {
                        // Clearing the flag before posting makes each refresh log the screen only
                        // once.
                        if(logger.shouldLogScreenWhenObserveStreamList) {
                            logger.shouldLogScreenWhenObserveStreamList = false
                            // Log the screen once the submitted list is committed
                            with(ScopeHelper) { recyclerView.postInScope {
                                logScreen()
                            } }
                        }
                    }
                }
                emptyView.isVisible = false
            } else {
                // A logged-in user sees a network-error view whose retry shows the spinner and
                // forces a reload. A logged-out user sees a login prompt.
                val emptyViewParams = if(AccountHelper.getInstance().isUserLoggedIn()) {
                    ErrorEmptyView.NetWorkErrorParams.createParam(requireContext()) {
                        progressBar.isVisible = true
                        emptyView.isVisible = false
                        viewModel.loadInitWidgets(true)
                    }
                } else {
                    ErrorEmptyView.NoLoginErrorParams(
                        requireContext(),
                        R.drawable.img_empty_save,
                        onClickListener = { view -> requestLogin(view) },
                    )
                }
                emptyView.setParams(emptyViewParams)
                emptyView.isVisible = true
                // With no list to commit, the pending screen log is written at once.
                if(logger.shouldLogScreenWhenObserveStreamList) {
                    logger.shouldLogScreenWhenObserveStreamList = false
                    logScreen(false)
                }
            }
        }
    }

    /**
     * Also called from accountListener, so sign-in or sign-out from the system or the app
     * refreshes the view model.
     */
    private fun updateLoginStatus(){
        viewModel.updateLoginStatus()
    }

    /**
     * Adds view-model paging and click logging on top of the base adapter listener's handling.
     */
    class StreamAdapterEventListener(
            fragment: Fragment,
            private val viewModel: FollowTabViewModel,
            private val logger: NewsTabLogger
    ) : NewsTabStreamAdapterEventListener(fragment) {

        /**
         * The logged position comes from the view model, not from the adapter.
         */
        private fun logItemClicked(item: StreamAdapterItem, streamContent: StreamContent) {
            val position = viewModel.getStreamItemPosition(item, streamContent)
            logger.logItemClick(item, streamContent, position)
        }

        /**
         * The base handling runs first, then the view model fetches the next page.
         */
        override fun onLoadMoreTriggered() {
            super.onLoadMoreTriggered()
            viewModel.loadNextPage()
        }

        /**
         * The base click handling runs before the click is logged, and the same holds for video
         * items.
         */
        override fun onStoryItemClicked(item: StreamAdapterItem.StoryItem) {
            super.onStoryItemClicked(item)
            logItemClicked(item, item.streamContent)
        }

        override fun onVideoItemClicked(item: StreamAdapterItem.VideoItem) {
            super.onVideoItemClicked(item)
            logItemClicked(item, item.streamContent)
        }
    }
}
