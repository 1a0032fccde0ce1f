/*
 * Shows a vertical stream of autoplaying videos, ads and other items, fed by a view-model strategy
 * picked from the page type in the fragment arguments. onViewCreated sets up views, the comments
 * launcher, the strategy, the player controller and the list in a fixed order, then starts the
 * first load. Each list the strategy emits goes through submitStreamList, which switches between
 * the loading, error/empty and fetched states. An idle scroll asks the strategy to load more, and
 * a finished video scrolls smoothly to the item after it.
 */
package com.yahoo.mobile.client.android.abu.tv.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaConfig
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdProvider
import com.yahoo.mobile.client.android.abu.common.comments.CommentsPresenter
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.common.itemdecoration.VerticalSpaceItemDecoration
import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPage
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.dpInt
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.utils.ScopeHelper
import com.yahoo.mobile.client.android.abu.common.utils.backToTop
import com.yahoo.mobile.client.android.abu.common.view.ABUSwipeRefreshLayout
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.canvass.CanvassLauncher
import com.yahoo.mobile.client.android.abu.tv.common.BaseNavigationItemPage
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.tvstream.VideoStreamAdapter
import com.yahoo.mobile.client.android.abu.tv.tvstream.VideoStreamViewHolderListener
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamTaboolaAdData
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamVideoData
import com.yahoo.mobile.client.android.abu.tv.tvstream.strategy.P13NStreamViewModelStrategy
import com.yahoo.mobile.client.android.abu.tv.tvstream.strategy.TvStreamViewModelStrategy
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.model.TvVideoCardViewModel
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerController
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal class TvTabNowPlayingFragment : Fragment, NavigationItemPage, TaboolaStreamAdProvider {

    /**
     * Receives the shouldKeepScreenOn query; the no-argument constructor fills it with a
     * BaseNavigationItemPage.
     */
    private val navigationDelegate: NavigationItemPage

    private lateinit var refreshLayout: ABUSwipeRefreshLayout
    /**
     * Assigned in initViews; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var recyclerView: RecyclerView
    private lateinit var streamAdapter: VideoStreamAdapter
    private lateinit var progressBar: ProgressBar
    private lateinit var errorEmptyView: ErrorEmptyView
    /**
     * Kept as a field so the load-more scroll listener can read the last visible position.
     */
    private lateinit var rvLayoutManager: LinearLayoutManager
    private lateinit var smoothScroller: LinearSmoothScroller

    private lateinit var videoStreamPlayerController: AbuVideoStreamPlayerController
    private lateinit var commentsPresenter: CommentsPresenter
    private lateinit var canvassLauncher: CanvassLauncher
    /**
     * Read from the arguments only in onCreate, so later argument changes do not switch the
     * strategy.
     */
    private lateinit var pageType: PageType
    private lateinit var viewModelStrategy: TvStreamViewModelStrategy

    /**
     * Selects which of the progress bar and the error view is visible and whether the refresh
     * spinner stops.
     */
    internal enum class PageResultViewType {
        PAGE_LOADING,
        PAGE_ERROR_EMPTY,
        PAGE_FETCHED
    }

    internal enum class PageType {
        P13N_STREAM
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; this one
     * falls back to a default delegate page.
     */
    constructor() : this(BaseNavigationItemPage())

    override val taboolaAdUnit: TaboolaConfig.TaboolaAdUnit
        get() = TaboolaConfig.TABOOLA_VIDEO_STREAM_UNIT

    // -1 when the stream holds no Taboola item, null when no data is loaded yet
    override val taboolaStartIndex: Int?
        get() = viewModelStrategy.getObservableData().value
            ?.indexOfFirst { it is VideoStreamTaboolaAdData }

    override val taboolaTabIndex: Int?
        get() = null

    /**
     * Used by newInstance to supply the navigation page that answers shouldKeepScreenOn.
     */
    constructor(navigationItemPage: NavigationItemPage) {
        navigationDelegate = navigationItemPage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws when no arguments were set, and the cast fails when the
        // page-type key is missing, so arguments must come from createArgsForP13nStream.
        val args = requireArguments()
        pageType = args.getSerializable(KEY_PAGE_TYPE) as PageType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.common_view_refresher_and_recyclerview,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the views must exist before anything else, canvassLauncher and the player
        // controller must exist before the adapter is built, and the strategy must exist before
        // fetchData calls it.
        initViews(view)
        initComment()
        initViewModel()
        initVideo()
        initRecyclerView(videoStreamPlayerController)

        // Runs on every view creation, so a recreated view always loads the stream again.
        fetchData()
    }

    /**
     * Logs only when the page becomes visible; onResume logs as well, so both paths record a
     * screen view.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            logScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        logScreen()
    }

    override fun onNewNavigationArgs(args: Bundle) {
        // Only replaces the stored arguments; pageType keeps the value read in onCreate.
        arguments = args
    }

    override fun onNavigationReselected() {
        recyclerView.backToTop()
    }

    private fun initViews(view: View) {
        refreshLayout = view.findViewById(R.id.refresher)
        // During a pull-to-refresh the spinner is already showing, so the loading state started by
        // fetchData skips the progress bar.
        refreshLayout.setOnRefreshListener {
            logScreen()
            fetchData()
        }
        refreshLayout.isEnabled = true

        recyclerView = view.findViewById(R.id.recyclerView)
        errorEmptyView = view.findViewById(R.id.errorView)
        errorEmptyView.setParams(ErrorEmptyView.NetWorkErrorParams.createParam(view.context) {
            fetchData()
        })
        progressBar = view.findViewById(R.id.progressBar)
    }

    private fun initComment() {
        // Returns without building the launcher when the fragment has no activity.
        val activity = activity ?: return
        commentsPresenter = CommentsPresenter(activity, null)
        canvassLauncher = object : CanvassLauncher {
            override fun launchCanvass(
                contextId: String,
                contextUrl: String?,
                title: String,
                namespace: String
            ) {
                // openCommentsPage returns the comments container; it is made focusable and
                // focused so that key events, including back, reach its listener.
                commentsPresenter.openCommentsPage(contextId, contextUrl, title, namespace)
                    .also { fragmentCommentContainer ->
                        fragmentCommentContainer.isFocusableInTouchMode = true
                        fragmentCommentContainer.requestFocus()
                        // Releasing the back key closes the comments page
                        fragmentCommentContainer.setOnKeyListener { _, keyCode, event ->
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                                // The result of closeCommentsPage is returned as the key-handled
                                // flag; every other key returns false and passes on.
                                commentsPresenter.closeCommentsPage()
                            } else {
                                false
                            }
                        }
                    }
            }
        }
    }

    private fun initViewModel() {
        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again for a new view.
        viewModelStrategy = createViewModelStrategy().also { viewModel ->
            viewModel.getObservableData().observe(viewLifecycleOwner) {
                submitStreamList(it)
            }

            // Strategies without a title LiveData return null, and then the action bar title is
            // left unchanged.
            viewModel.getObservableTitle()?.observe(viewLifecycleOwner) {
                setActionBarTitle(it)
            }
        }
    }

    private fun createViewModelStrategy(): TvStreamViewModelStrategy {
        // The when covers every PageType, so a new enum value needs a branch here before the code
        // compiles.
        return when (pageType) {
            PageType.P13N_STREAM -> {
                P13NStreamViewModelStrategy(this)
            }
        }
    }

    private fun setActionBarTitle(title: String?) {
        val activity = activity
        // The title is set only for an AppCompatActivity that has a support action bar; otherwise
        // the call does nothing.
        if (activity is AppCompatActivity) {
            activity.supportActionBar?.title = title
        }
    }

    private fun initVideo() {
        videoStreamPlayerController =
            AbuVideoStreamPlayerController(viewLifecycleOwner.lifecycle).apply {
                isMuted = true
                fragmentRef = WeakReference(this@TvTabNowPlayingFragment)
            }
    }

    private fun initRecyclerView(videoStreamPlayerController: AbuVideoStreamPlayerController) {
        // Returns without setting up the list when the fragment is detached.
        val context = context ?: return

        // The local variable shadows the field, and also() stores the same instance in the field
        // for the scroll listener.
        val rvLayoutManager = StreamLayoutManager(context).also {
            rvLayoutManager = it
        }
        recyclerView.layoutManager = rvLayoutManager

        val actionListener = VideoStreamViewHolderListener(
            context,
            canvassLauncher = canvassLauncher,
            onRetryButtonClickedListener = {
                fetchData()
            },
            onStreamVideoCompleted = StreamActionHandler(this)
        )
        streamAdapter = VideoStreamAdapter(
            videoStreamPlayerController,
            viewHolderListener = actionListener,
            spaceId = SPACE_ID,
            taboolaStreamAdProvider = this,
            diffCalcExecutor = Dispatchers.Default.asExecutor()
        )
        recyclerView.adapter = streamAdapter
        // The first listener drives video playback from scrolling, and the second triggers loading
        // more items.
        recyclerView.addOnScrollListener(VideoStreamScrollListener(videoStreamPlayerController))
        recyclerView.addOnScrollListener(createRecyclerViewScrollListener())
        recyclerView.addItemDecoration(
            VerticalSpaceItemDecoration(dpInt(8))
        )
        // One scroller instance is reused for every automatic scroll to the next video.
        smoothScroller =
            StreamSmoothScroller(context)
    }

    private fun createRecyclerViewScrollListener(): RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The check runs only once scrolling stops, and it passes the item count and the
                // last visible index so the strategy can decide whether to fetch another page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItem = rvLayoutManager.findLastVisibleItemPosition()
                    viewModelStrategy.loadMoreIfNeed(
                        recyclerView.context,
                        streamAdapter.itemCount,
                        lastVisibleItem,
                        LoadMoreStreamCallback(this@TvTabNowPlayingFragment)
                    )
                }
            }
        }

    private fun submitStreamList(list: List<VideoStreamAdapterData>) {
        // The callback runs after the new list is committed, so the item decorations are
        // recomputed for the final positions.
        streamAdapter.submitList(list) {
            with(ScopeHelper) {
                recyclerView.postInScope {
                    recyclerView.invalidateItemDecorations()
                }
            }
        }
        // An empty emission is treated as a failed first load and shows the error view with a
        // toast.
        if (list.isEmpty()) {
            onFirstLoadEmpty()
        } else {
            onDisplayPageResultView(PageResultViewType.PAGE_FETCHED)
            // A new listener is added for every non-empty list, which includes lists grown by
            // load-more.
            recyclerView.addOnLayoutChangeListener(NextLayoutChangeListener())
        }
    }

    private fun fetchData() {
        val context = context ?: return
        // The loading state is shown and the adapter is reset before the request, so the stale
        // stream is cleared while the new one loads.
        onDisplayPageResultView(PageResultViewType.PAGE_LOADING)
        streamAdapter.resetForRefresh()
        viewModelStrategy.loadStream(
            context,
            LoadStreamCallback(this@TvTabNowPlayingFragment)
        )
    }

    private fun logScreen() {
        Yi13nUtils.logScreenView(
            "tv_screen",
            true,
            SPACE_ID,
            mapOf("p_sec" to "tv", "p_subsec" to "tv")
        )
    }

    internal fun onDisplayPageResultView(type: PageResultViewType) {
        // Both views are hidden first, so at most one of them is visible after the when below.
        errorEmptyView.visibility = View.GONE
        progressBar.visibility = View.GONE
        when (type) {
            PageResultViewType.PAGE_LOADING -> {
                // When a pull-to-refresh is active, its spinner already shows progress, so the
                // progress bar stays hidden.
                if (!refreshLayout.isRefreshing) {
                    progressBar.visibility = View.VISIBLE
                }
            }
            PageResultViewType.PAGE_ERROR_EMPTY -> {
                errorEmptyView.visibility = View.VISIBLE
                refreshLayout.isRefreshing = false
            }
            PageResultViewType.PAGE_FETCHED -> {
                refreshLayout.isRefreshing = false
            }
        }
    }

    private fun onFirstLoadEmpty() {
        Log.e(TAG, "empty load stream")
        onDisplayPageResultView(PageResultViewType.PAGE_ERROR_EMPTY)
        FujiToastUtils.showErrorMessage()
    }

    internal fun onFirstLoadError(err: Throwable) {
        // The UI updates run in a coroutine on the strategy's scope, so they are skipped when that
        // scope has already been cancelled.
        viewModelStrategy.getLaunchScope().launch {
            Log.e(TAG, "error load stream", err)
            onDisplayPageResultView(PageResultViewType.PAGE_ERROR_EMPTY)
            FujiToastUtils.showErrorMessage()
        }
    }

    internal fun onLoadMoreError(err: Throwable) {
        // A failed load-more is only logged; the stream shown stays as it was.
        Log.e(TAG, "error inflate stream", err)
    }

    internal fun onStreamVideoCompleted(video: TvVideoCardViewModel) {
        // The strategy is told first, then the list moves on to the following item.
        viewModelStrategy.onVideoCompleted(video.video)
        scrollToNextOf(video.video)
    }

    private fun scrollToNextOf(video: Video) {
        // The match uses identity (===), not equality. For example, with 5 items and the video at
        // index 3, the list scrolls to 4; at index 4, 5 is not below 5, so it does not scroll; a
        // video not found gives -1 and no scroll.
        val index =
            streamAdapter.adapterDataList.indexOfFirst { it is VideoStreamVideoData && it.video === video }
                .takeIf { it != -1 }
                ?.takeIf { it + 1 < streamAdapter.itemCount }
        index?.let { scrollToPositionSmoothly(recyclerView, it + 1) }
    }

    private fun scrollToPositionSmoothly(recyclerView: RecyclerView, position: Int) {
        // With no layout manager attached, nothing scrolls.
        recyclerView.layoutManager
            ?.let { layoutManager ->
                smoothScroller.targetPosition = position
                layoutManager.startSmoothScroll(smoothScroller)
            }
    }

    override fun shouldKeepScreenOn(): Boolean = navigationDelegate.shouldKeepScreenOn()

    companion object {
        /** The error view's retry click: loads the stream again. */
        @JvmStatic
        fun refresh(fragment: TvTabNowPlayingFragment, view: View?) = fragment.fetchData()

        private const val KEY_PAGE_TYPE = "page_type"
        // Evaluated once, when the companion object is initialized, and used for the adapter and
        // for screen logging.
        private val SPACE_ID = SpaceIdUtils.spaceIdGroup.spaceIdTvNowPlaying
        private const val TAG = "TvTabNowPlayingFragment"

        // The args must hold the page-type key, because onCreate reads it with a non-null cast.
        fun newInstance(
            args: Bundle,
            navigationItemPage: NavigationItemPage
        ): TvTabNowPlayingFragment {
            return TvTabNowPlayingFragment(navigationItemPage).apply {
                arguments = args
            }
        }

        fun createArgsForP13nStream(): Bundle {
            // PageType is an enum and therefore Serializable, which matches the getSerializable
            // call in onCreate.
            return bundleOf(KEY_PAGE_TYPE to PageType.P13N_STREAM)
        }
    }
}
