/*
 * Shows one provider's stream of stories, videos and Taboola ads in a RecyclerView, with a
 * toolbar, pull-to-refresh, a full-screen progress bar and an error/empty view. The provider id
 * and follow type come from the fragment arguments and build the view model, whose state, title
 * and stream LiveData drive which views are visible and what the adapter shows. Adapter callbacks
 * route clicks to deep links, the mini browser or a share chooser, and ask the view model for more
 * items. A flag shared by refresh, list commit, onResume and onHiddenChanged makes screen logging
 * wait for the first committed list after each refresh, then lets later reappearances log
 * directly.
 */
package com.yahoo.mobile.client.android.abu.tv.provider

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaConfig
import com.yahoo.mobile.client.android.abu.common.itemdecoration.VerticalSpaceItemDecoration
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.getDpInt
import com.yahoo.mobile.client.android.abu.common.utils.ScopeHelper
import com.yahoo.mobile.client.android.abu.common.utils.setStatusBarColor
import com.yahoo.mobile.client.android.abu.common.utils.setupCommonToolbar
import com.yahoo.mobile.client.android.abu.common.view.ABUSwipeRefreshLayout
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.showBookmarkActionHandledToast
import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.utils.showFollowActionHandledToast
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.StreamFragment
import com.yahoo.mobile.client.android.abu.tv.newscard.StreamStyleSettings
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.ProviderStreamAdapter
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.ProviderStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.StoryStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.VideoStreamAdapterData
import com.yahoo.mobile.client.android.abuwebbrowser.MiniBrowserActivity

class ProviderStreamFragment : StreamFragment() {

    /**
     * createViewModelFactory runs on first access and reads the arguments then, so arguments must
     * already be set, as getInstance does.
     */
    private val viewModel: ProviderStreamViewModel by viewModels { createViewModelFactory() }

    /**
     * Assigned in onViewCreated; reading it earlier throws because it is lateinit.
     */
    override lateinit var recyclerView: RecyclerView

    private lateinit var toolbar: Toolbar
    private lateinit var refresher: ABUSwipeRefreshLayout
    private lateinit var progress: ProgressBar
    private lateinit var emptyView: ErrorEmptyView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: ProviderStreamAdapter
    private lateinit var logger: ProviderStreamLogger
    /**
     * True after every refresh; while true, screen logging is left to onStreamListCommitted, and
     * once it is false onResume and onHiddenChanged log instead.
     */
    private var shouldLogScreenWhenObserveStreamList = true

    private val adapterListener = object : ProviderStreamAdapter.EventListener {
        override fun onStoryItemClicked(item: StoryStreamAdapterData) {
            // Logs the item's position in the adapter's current list, which is -1 if the item is
            // no longer in it.
            logger.logStreamClick(adapter.currentList.indexOf(item))
            // Hosted stories go through the app's deep link handling; other stories open in
            // MiniBrowserActivity, and nothing opens when the fragment has no context.
            if (item.streamContent.isHosted) {
                openUrl(item.articleUrl)
            } else {
                context?.let { MiniBrowserActivity.launch(it, item.articleUrl, true) }
            }
        }

        override fun onVideoItemClicked(item: VideoStreamAdapterData) {
            logger.logStreamClick(adapter.currentList.indexOf(item))
            openUrl(item.articleUrl)
        }

        override fun onStoryItemShareClicked(item: StoryStreamAdapterData) {
            shareUrl(item.articleTitle, item.articleUrl)
        }

        override fun onVideoItemShareClicked(item: VideoStreamAdapterData) {
            shareUrl(item.articleTitle, item.articleUrl)
        }

        override fun onFollowButtonClicked(
            context: Context,
            id: String,
            type: FollowType,
            latestState: FollowState,
            isUpdatedSuccess: Boolean
        ) {
            // Uses the fragment's own nullable context rather than the context parameter.
            showFollowActionHandledToast(getContext(), latestState, isUpdatedSuccess)
        }

        override fun onBookmarkButtonClick(id: String, isUpdatedSuccess: Boolean, latestState: BookmarkState) {
            showBookmarkActionHandledToast(activity, latestState, isUpdatedSuccess)
        }

        // Paging is left to the view model; the adapter decides when this fires.
        override fun onLoadMoreTriggered() {
            viewModel.loadNext()
        }
    }

    /**
     * The ad unit follows the current global stream style, and the when covers both CARD and LIST.
     */
    override val taboolaAdUnit: TaboolaConfig.TaboolaAdUnit
        get() = when (StreamStyleSettings.streamStyle) {
            StreamStyleSettings.StreamStyle.CARD -> TaboolaConfig.TABOOLA_PROVIDER_STREAM_CARD_UNIT
            StreamStyleSettings.StreamStyle.LIST -> TaboolaConfig.TABOOLA_PROVIDER_STREAM_LIST_UNIT
        }
    override val taboolaTabIndex: Int?
        get() = null

    /**
     * Null until streams has a value, and -1 when the list has no Taboola ad item.
     */
    override val taboolaStartIndex: Int?
        get() = viewModel.streams.value?.indexOfFirst { it.type == ProviderStreamAdapter.ViewType.TABOOLA_AD_ITEM } // Targeting for the first Taboola ad in the stream

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.common_fragment_toolbar_and_refresher_and_recyclerview,
            container,
            false,
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Logs on becoming visible again, but only after the first-load commit has already cleared
        // the flag, so the first showing is not logged twice.
        if (!hidden && !shouldLogScreenWhenObserveStreamList) {
            logScreenIfNeed()
        }
        // Video playback is allowed only while the fragment is shown.
        videoStreamPlayerController.canPlay = !hidden
    }

    override fun onResume() {
        super.onResume()
        // Hidden fragments do not log on resume; isFromOnResume is passed because during onResume
        // the fragment lifecycle has not yet reached RESUMED.
        if (isVisible && !shouldLogScreenWhenObserveStreamList) {
            logScreenIfNeed(isFromOnResume = true)
        }
        videoStreamPlayerController.canPlay = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(R.color.common_bg_stream)
        toolbar = view.findViewById(R.id.toolbar)
        setStatusBarColor(requireContext(), requireActivity().window)
        requireActivity().setupCommonToolbar(toolbar)

        refresher = view.findViewById(R.id.refresher)
        refresher.setOnRefreshListener {
            onRefreshTriggered()
        }
        // Pull-to-refresh starts enabled; onStateChanged later turns it off while the empty-list
        // progress bar is showing.
        refresher.isEnabled = true
        progress = view.findViewById(R.id.progressBar)
        adapter = ProviderStreamAdapter(adapterListener, videoStreamPlayerController, this)
        layoutManager = LinearLayoutManager(requireContext())
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = this.layoutManager
        // Only the last item's bottom gap (20dp) is fixed here; all other gaps come from the three
        // provider methods below.
        recyclerView.addItemDecoration(
            VerticalSpaceItemDecoration(
                spacingOfFirstTop = getDpInt(0),
                spacingOfLastBottom = getDpInt(20),
                firstTopSpacingProvider = ::getHeaderSpacing,
                middleSpacingProvider = ::getItemTopSpacing,
                horizontalSpacingProvider = ::getItemPadding
            )
        )

        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // One Rect is reused for every scroll event instead of allocating per call.
                private val rect = Rect()
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    rv.getGlobalVisibleRect(rect)
                    // Gives the player controller the on-screen top edge of the list after each
                    // scroll.
                    videoStreamPlayerController.screenTopY = rect.top
                }
            }
        )
        recyclerView.adapter = adapter
        // The logger is built on the recycler view and also listens to its scrolls, so it must be
        // created after the adapter is attached.
        logger = ProviderStreamLogger(recyclerView)
        recyclerView.addOnScrollListener(logger)
        emptyView = view.findViewById(R.id.errorView)

        // Observers are tied to the view lifecycle so they stop when the view is destroyed and are
        // not stacked when it is recreated.
        viewModel.state.observe(viewLifecycleOwner, ::onStateChanged)
        viewModel.title.observe(viewLifecycleOwner, ::onTitleChanged)
        viewModel.streams.observe(viewLifecycleOwner, ::submitStreams)
        // Every view creation starts a fresh initial load and re-arms screen logging.
        refresh()
    }

    private fun submitStreams(list: List<ProviderStreamAdapterData>?) {
        // The callback runs after the adapter has applied the new list, so logging sees the
        // committed items.
        adapter.submitList(list) { onStreamListCommitted() }
    }

    private fun onStreamListCommitted() {
        // Logs at most once per refresh: the flag is cleared before posting, so later commits (for
        // example after loadNext) schedule nothing; the log is posted 100 ms later on the recycler
        // view.
        if (shouldLogScreenWhenObserveStreamList && viewModel.state.value == ProviderStreamViewModel.State.FIRST_LOAD_COMPLETE) {
            shouldLogScreenWhenObserveStreamList = false
            with(ScopeHelper) {
                recyclerView.postDelayInScope(
                    action = { logScreenIfNeed() },
                    delayMillis = 100
                )
            }
        }
    }

    /**
     * With 0 items, LOADING shows the full-screen progress bar and hides the list; with items, the
     * list stays visible and the pull-to-refresh spinner shows instead.
     */
    private fun onStateChanged(state: ProviderStreamViewModel.State?) {
        when (state) {
            ProviderStreamViewModel.State.LOADING -> {
                if (adapter.itemCount == 0) {
                    refresher.isEnabled = false
                    refresher.isRefreshing = false
                    progress.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    refresher.isEnabled = true
                    refresher.isRefreshing = true
                    progress.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }
                emptyView.visibility = View.GONE
            }

            ProviderStreamViewModel.State.FIRST_LOAD_COMPLETE -> {
                refresher.isRefreshing = false
                refresher.isEnabled = true
                progress.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            }

            // EMPTY and ERROR both hide the list and reuse emptyView, differing only in the params
            // they set.
            ProviderStreamViewModel.State.EMPTY -> {
                refresher.isRefreshing = false
                refresher.isEnabled = true
                progress.visibility = View.GONE
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                emptyView.setParams(
                    ErrorEmptyView.EmptyContentErrorParams(
                        title = getString(R.string.tv_provider_stream_no_content)
                    )
                )
            }

            ProviderStreamViewModel.State.ERROR -> {
                refresher.isRefreshing = false
                refresher.isEnabled = true
                progress.visibility = View.GONE
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                // The retry action runs onRetryClicked, which triggers a full refresh.
                emptyView.setParams(
                    ErrorEmptyView.NetWorkErrorParams.createParam(
                        requireContext(),
                        ::onRetryClicked
                    )
                )
            }

            // Null means the LiveData has no value yet, so the views are left as they are.
            null -> Unit
        }
    }

    private fun onRetryClicked(view: View) {
        refresh()
    }

    private fun onTitleChanged(title: String?) {
        toolbar.title = title
    }

    private fun onRefreshTriggered() {
        refresh()
    }

    private fun refresh() {
        // Re-arms first-load logging before loading, so the commit that follows the new load logs
        // the screen.
        shouldLogScreenWhenObserveStreamList = true
        viewModel.loadInit()
    }

    private fun logScreenIfNeed(isFromOnResume: Boolean = false) {
        // Nothing is logged unless the first load has completed; outside onResume the fragment
        // must also be at least RESUMED.
        if (viewModel.state.value == ProviderStreamViewModel.State.FIRST_LOAD_COMPLETE) {
            if (isFromOnResume || lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                logger.logScreen()
            }
        }
    }

    /**
     * Top gap for stories, videos and ads depends on the item above: 16dp after the provider
     * header, 12dp after another content item, otherwise 0. For header, story, video the story
     * gets 16dp and the video 12dp; the header itself gets 0.
     */
    private fun getItemTopSpacing(child: View, parent: RecyclerView): Int {
        parent.getChildAdapterPosition(child).let { pos ->
            parent.adapter?.getItemViewType(pos)?.let { itemViewType ->
                if (itemViewType == ProviderStreamAdapter.ViewType.STORY_ITEM.ordinal ||
                    itemViewType == ProviderStreamAdapter.ViewType.VIDEO_ITEM.ordinal ||
                    itemViewType == ProviderStreamAdapter.ViewType.TABOOLA_AD_ITEM.ordinal
                ) {
                    parent.adapter?.getItemViewType(pos - 1)?.let { previousItemType ->
                        return when (previousItemType) {
                            ProviderStreamAdapter.ViewType.PROVIDER_HEADER.ordinal -> {
                                getDpInt(16)
                            }

                            ProviderStreamAdapter.ViewType.STORY_ITEM.ordinal,
                            ProviderStreamAdapter.ViewType.VIDEO_ITEM.ordinal,
                            ProviderStreamAdapter.ViewType.TABOOLA_AD_ITEM.ordinal -> {
                                getDpInt(12)
                            }

                            else -> 0
                        }
                    }
                }
            }
        }
        return 0
    }

    /**
     * Used as the first-top spacing: 0 when the item is the provider header, otherwise 20dp,
     * including when the adapter is missing.
     */
    private fun getHeaderSpacing(child: View, parent: RecyclerView): Int {
        parent.getChildAdapterPosition(child).let { pos ->
            parent.adapter?.getItemViewType(pos)?.let { itemViewType ->
                if (itemViewType == ProviderStreamAdapter.ViewType.PROVIDER_HEADER.ordinal) {
                    return getDpInt(0)
                }
            }
        }
        return getDpInt(20)
    }

    /**
     * Content items (story, video, ad) get two horizontal values of 16dp each; headers and other
     * types get 0 and 0.
     */
    private fun getItemPadding(child: View, parent: RecyclerView, position: Int): IntArray {
        parent.adapter?.getItemViewType(position)?.let { itemViewType ->
            if (itemViewType == ProviderStreamAdapter.ViewType.STORY_ITEM.ordinal ||
                itemViewType == ProviderStreamAdapter.ViewType.VIDEO_ITEM.ordinal ||
                itemViewType == ProviderStreamAdapter.ViewType.TABOOLA_AD_ITEM.ordinal
            ) {
                return intArrayOf(getDpInt(16), getDpInt(16))
            }
        }
        return intArrayOf(0, 0)
    }

    private fun createViewModelFactory(): ProviderStreamViewModel.Factory {
        // A missing provider id becomes an empty string.
        val providerId = arguments?.getString(KEY_PROVIDER_ID).orEmpty()
        // A missing type falls back to TV_CHANNEL; a stored value that is not a FollowType makes
        // the cast throw.
        val type = (arguments?.get(KEY_TYPE) ?: FollowType.TV_CHANNEL) as FollowType
        return ProviderStreamViewModel.Factory(
            providerType = type,
            providerId = providerId,
            taboolaStreamAdProvider = this,
        )
    }

    /**
     * Does nothing when the fragment is detached.
     */
    private fun openUrl(url: String) {
        context?.let { context ->
            CommonModule.app.handleDeepLink(context, url)
        }
    }

    private fun shareUrl(title: String?, url: String?) {
        // Returns early without a url or when detached; a null title is still passed as the
        // subject.
        if (url == null || context == null) return
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/html"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, url)
            // The send intent is wrapped in a chooser, and FLAG_ACTIVITY_NEW_TASK is set on the
            // chooser intent.
            Intent.createChooser(this, context!!.getString(R.string.common_share_chooser_title)).also {
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context!!.startActivity(it)
            }
        }
    }

    companion object {
        /**
         * These keys must match between getInstance and createViewModelFactory.
         */
        private const val KEY_PROVIDER_ID = "key_provider_id"
        private const val KEY_TYPE = "key_type"
        /**
         * FollowType goes into the bundle as an enum value and is read back through the KEY_TYPE
         * cast in createViewModelFactory.
         */
        fun getInstance(providerId: String, type: FollowType) = ProviderStreamFragment().apply {
            arguments = bundleOf(KEY_PROVIDER_ID to providerId, KEY_TYPE to type)
        }

        // The retry click in the static form the R8 lambda class ClickRouter calls.
        @JvmStatic
        @JvmName("onRetryClicked")
        fun retryClicked(fragment: ProviderStreamFragment, view: View) = fragment.onRetryClicked(view)
    }
}
