/*
 * Shows one tab of a message list. It reads its position and two configs from the arguments, loads
 * messages through TabViewModel and renders them with MessageAdapter in a RecyclerView, with
 * pull-to-refresh, paging as the user scrolls, and an error view. isLoading and nextPivot decide
 * whether a new page may be requested, and currentFirstMessageId with firstMessageCreateTime
 * decides when the seen timestamp is sent after a fetch or on pause. The host calls
 * handleNewMessageEvent, which checks the unseen count one second later and then refetches, offers
 * a jump-to-top snackbar, or raises a badge for an off-screen tab. A message click goes to the
 * delegate first, then to a deep link or universal link.
 */
package com.yahoo.mobile.client.android.mbox.fragement

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.yahoo.mobile.client.android.libs.mango.Loader
import com.yahoo.mobile.client.android.libs.planeswalker.listing.OnViewHolderClickListener
import com.yahoo.mobile.client.android.libs.planeswalker.listing.PreloadTrigger
import com.yahoo.mobile.client.android.libs.planeswalker.listing.ViewHolderEvent
import com.yahoo.mobile.client.android.libs.planeswalker.listing.eventHub
import com.yahoo.mobile.client.android.libs.planeswalker.listing.getConfiguration
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.string
import com.yahoo.mobile.client.android.libs.planeswalker.viewfinder.view
import com.yahoo.mobile.client.android.mbox.adapter.MessageAdapter
import com.yahoo.mobile.client.android.mbox.adapter.viewholder.MessageViewHolder
import com.yahoo.mobile.client.android.mbox.listener.MboxDelegate
import com.yahoo.mobile.client.android.mbox.listener.MboxMessageFilter
import com.yahoo.mobile.client.android.mbox.model.MboxMessage
import com.yahoo.mobile.client.android.mbox.model.MboxMessageStatus
import com.yahoo.mobile.client.android.mbox.model.MboxTabConfig
import com.yahoo.mobile.client.android.mbox.model.MboxTabHostConfig
import com.yahoo.mobile.client.android.mbox.model.MboxUserInfo
import com.yahoo.mobile.client.android.mbox.tracking.FlurryParams
import com.yahoo.mobile.client.android.mbox.tracking.MboxSpaceType
import com.yahoo.mobile.client.android.mbox.tracking.Tracker
import com.yahoo.mobile.client.android.mbox.ui.SnackbarFactory
import com.yahoo.mobile.client.android.mbox.util.AppIdUtils
import com.yahoo.mobile.client.android.mbox.util.BroadcastEvent
import com.yahoo.mobile.client.android.mbox.util.ErrorUtils
import com.yahoo.mobile.client.android.mbox.util.MboxLog
import com.yahoo.mobile.client.android.mbox.util.requireThemedContext
import com.yahoo.mobile.client.android.mbox.util.resolveStyledColor
import com.yahoo.mobile.client.android.mbox.util.resolveStyledDrawable
import com.yahoo.mobile.client.android.mbox.util.withMboxStyle
import com.yahoo.mobile.client.android.mbox.viewmodel.MboxResult
import com.yahoo.mobile.client.android.mbox.viewmodel.TabViewModel
import com.yahoo.platform.mobile.messaging.mbox.R

/**
 * Instances need the position, tabConfig and tabHostConfig arguments that Builder writes, because
 * onCreate requires all three and onGetLayoutInflater reads tabHostConfig.
 */
class TabFragment : androidx.fragment.app.Fragment() {

    companion object {
        private const val TAG = "TabFragment"

        /**
         * handleNewMessageEvent waits this long before it asks for the unseen count.
         */
        private const val DELAY_1_SECNOND = 1_000 // 1 seconds
        /**
         * Display duration handed to showActiveSnackbar for the new-message snackbar.
         */
        private const val TOAST_MESSAGE_DURATION = 6_000 // 6 seconds
        /**
         * Percentage of the screen height used by isAboveTheFlod: if the estimated scroll distance
         * is below this share, the list counts as near the top.
         */
        private const val ABOVE_THE_FLOD_PERCENTAGE = 12

        // Entry points of the merged click dispatchers (MultiActionClickListener2, ViewClickHandler).
        @JvmStatic
        fun onErrorRetryClicked(fragment: TabFragment, view: View) = fragment.onErrorRetryClicked(view)

        /**
         * Static entry point that forwards to the private handler, so callers outside the class
         * can reach it with the fragment as an argument.
         */
        @JvmStatic
        fun onNewMessageToastClicked(fragment: TabFragment, view: View) = fragment.onNewMessageToastClicked(view)
    }

    /**
     * build throws IllegalArgumentException if any of the three setters was not called, so every
     * fragment it returns carries a complete argument bundle.
     */
    class Builder {
        private var position: Int? = null

        private var tabConfig: MboxTabConfig? = null

        private var tabHostConfig: MboxTabHostConfig? = null

        fun setPosition(position: Int): Builder {
            this.position = position
            return this
        }

        fun setTabConfig(config: MboxTabConfig): Builder {
            this.tabConfig = config
            return this
        }

        fun setTabHostConfig(config: MboxTabHostConfig): Builder {
            this.tabHostConfig = config
            return this
        }

        fun build(): TabFragment {
            val bundle = Bundle()

            // These keys must match the ones onCreate reads back.
            bundle.putInt("position", requireNotNull(position))
            bundle.putParcelable("tabConfig", requireNotNull(tabConfig))
            bundle.putParcelable("tabHostConfig", requireNotNull(tabHostConfig))

            return TabFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Tab index sent with ShowRedDot broadcasts so the host can badge the right tab.
     */
    private var position: Int = 0
    private lateinit var tabConfig: MboxTabConfig
    private lateinit var userInfo: MboxUserInfo
    private lateinit var tabHostConfig: MboxTabHostConfig

    private lateinit var snackbarFactory: SnackbarFactory
    private lateinit var adapter: MessageAdapter

    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var layoutManager: LinearLayoutManager

    /**
     * True while a first-page, refresh, new-message or next-page request is in flight.
     * loadNextPage and onPullToRefreshAction start nothing while it is set.
     */
    private var isLoading = false

    /**
     * Page size passed to every listing request, copied from tabConfig.listingLimit in onCreate.
     */
    private var messageLimit: Int = 0
    /**
     * Offset returned with the last page. A null value means there is no further page, so
     * loadNextPage returns at once.
     */
    private var nextPivot: String? = null
    /**
     * Id of the head message when the seen status was last handled. It starts empty, so the first
     * isNewMessageComing check is true even before any data arrives.
     */
    private var currentFirstMessageId = ""
    /**
     * Creation time of the first valid message from the last successful fetch, sent as the seen
     * timestamp.
     */
    private var firstMessageCreateTime: Long? = null

    private var spaceId: Long = 0
    /**
     * Unseen total from the last positive count response, shown in the new-message snackbar text.
     */
    private var unseenCount: Int = 0

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the fragment.
     * onDestroy clears everything it still holds.
     */
    private val handler: Handler = Handler()

    private var delegate: MboxDelegate? = null

    private var messageFilter: MboxMessageFilter? = null

    private val recyclerView by view<RecyclerView>(R.id.lvMessages)
    private val errorView by view<View>(R.id.error_view)
    private val errorBtnAction by view<Button>(R.id.error_btn_action)
    private val errorTextView by view<TextView>(R.id.error_text)
    private val swipeLayout by view<SwipeRefreshLayout>(R.id.swipeContainer)
    private val loadingView by view<Loader>(R.id.loading_progress)

    /**
     * Scoped to this fragment, so a loaded list survives view recreation and onActivityCreated can
     * skip the first fetch.
     */
    private val viewModel by viewModels<TabViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mbox_fragment_tab, container, false)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Wraps the inflater in a context themed with the mbox style and the host's forced theme
        // id, so the layout inflated in onCreateView uses that theme. It depends on tabHostConfig,
        // which onCreate has already set.
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(withMboxStyle(requireContext(), tabHostConfig.uiSpec.forceThemeId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        snackbarFactory = SnackbarFactory(view)

        swipeLayout.run {
            // Set the pull to refresh layout listener
            setOnRefreshListener(onPullToRefresh)
            // Set a color scheme for the loading progress color
            setColorSchemeColors(resolveStyledColor(requireThemedContext(), R.attr.mboxSwipeRefreshLoadingColor))
        }

        adapter = MessageAdapter().apply {
            eventHub { setOnClickListener(MessageViewHolder::class.java, onMessageClicked) }
        }

        // Passing false keeps any existing views instead of removing and recycling them.
        recyclerView.swapAdapter(adapter, false)

        // setting layout manager as well
        layoutManager = LinearLayoutManager(requireContext())
        // Kept in a field because isAboveTheFlod needs findFirstVisibleItemPosition.
        recyclerView.layoutManager = layoutManager

        // Load the next page when scrolling towards the end of the list
        recyclerView.addOnScrollListener(
            PreloadTrigger(
            layoutManager,
            adapter
        ) { loadNextPage() })

        // Throws IllegalArgumentException if the theme does not resolve mboxMessageDivider.
        val divider = requireNotNull(resolveStyledDrawable(requireThemedContext(), R.attr.mboxMessageDivider))
        val decorator = DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        decorator.setDrawable(divider)
        recyclerView.addItemDecoration(decorator)

        if (tabConfig.showPropertyIcon) {
            adapter.showPropertyIcon = true
            // The id set is replaced rather than appended to.
            adapter.showPropertyIconAppIds.run {
                clear()
                addAll(tabConfig.showPropertyIconAppIds)
            }
        } else {
            adapter.showPropertyIcon = false
        }

        // This observer is the only place the adapter receives a list. The fetch observers below
        // only update UI state and pagination.
        viewModel.messagesLiveData.observe(viewLifecycleOwner) {
            val oldHeadMessage = adapter.currentList.firstOrNull()
            // A head change counts as new only when a previous head existed, so the first list
            // never scrolls. For example, old head "a" and new head "b" gives true. it!! throws if
            // null is posted.
            val isNewMessage = oldHeadMessage != null && oldHeadMessage.id != it!!.firstOrNull()?.id
            // The scroll runs in the commit callback, so it targets positions in the new list.
            adapter.submitList(it) {
                if (isNewMessage) {
                    // Both branches smooth-scroll to position 0. Near the top the scroll is posted
                    // through scrollToTopSlowly; otherwise it starts at once.
                    if (isAboveTheFlod()) {
                        scrollToTopSlowly()
                    } else {
                        recyclerView.smoothScrollToPosition(0)
                    }
                }
            }
        }
    }

    /**
     * Runs after onViewCreated, so the views and viewLifecycleOwner that fetchMessages uses
     * already exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Fetch messages if current collection is empty
        if (viewModel.messagesLiveData.value.isNullOrEmpty()) {
            loadingView.visibility = View.VISIBLE
            fetchMessages(FetchType.FirstTime)
        } else {
            loadingView.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException if the fragment was created without arguments or without
        // either config.
        val arguments = requireNotNull(arguments)

        position = arguments.getInt("position")
        tabConfig = requireNotNull(arguments.getParcelable("tabConfig") as MboxTabConfig?)
        tabHostConfig = requireNotNull(arguments.getParcelable("tabHostConfig") as MboxTabHostConfig?)
        userInfo = tabHostConfig.userInfo
        // Space id attached to every tracking event from this tab.
        spaceId = tabHostConfig.spaceIdConfig.getSpaceId(MboxSpaceType.MessageList)

        // Setup the request limit
        messageLimit = tabConfig.listingLimit
    }

    override fun onPause() {
        // Update the seen status before the fragment is paused
        onFetchCompleted()
        super.onPause()
    }

    override fun onDestroy() {
        // Drops pending delayed unseen-count checks so none runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Loads the messages of this tab and updates the UI with the result.
     */
    private fun fetchMessages(type: FetchType) {
        isLoading = true
        // Each call observes a new LiveData from loadMessages with the view lifecycle, so the
        // observer ends with the view. Messages are not put into the adapter here.
        viewModel.loadMessages(userInfo.cookie, tabConfig.categories, tabConfig.tags, messageLimit).observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            when (it) {
                is MboxResult.Succeed -> {
                    val response = it.response
                    isLoading = false
                    errorView.visibility = View.GONE
                    loadingView.visibility = View.GONE
                    swipeLayout.visibility = View.VISIBLE
                    // Invalid messages are dropped, and a null message list is treated as empty.
                    val messages = response.messages?.filter { message -> message.isValid() } ?: emptyList()
                    when (type) {
                        // Only a first-time load shows the empty-state page or raises the badge.
                        // The badge is raised when the newest valid message is still unseen.
                        FetchType.FirstTime -> when {
                            messages.isEmpty() -> {
                                // Show Error view if successed but no message
                                showErrorView(InfoType.Error(string(R.string.mbox_nc_no_message)))
                            }
                            messages.first().status == MboxMessageStatus.Unseen.value -> {
                                // Show mbox badge If first message has unseen status
                                BroadcastEvent.ShowRedDot(position).send(requireContext())
                            }
                        }
                        // Stops the pull-to-refresh spinner. onFetchCompleted below stops it again
                        // in every case.
                        FetchType.PullToRefresh -> {
                            swipeLayout.isRefreshing = false
                        }
                        FetchType.NewComing -> {
                        }
                    }
                    // Replaced from every successful page-one fetch, so paging restarts after the
                    // newest first page.
                    nextPivot = response.pagination?.nextOffset
                    firstMessageCreateTime = messages.firstOrNull()?.createdAt
                    // Runs the seen-status check after every successful fetch.
                    onFetchCompleted()
                }
                is MboxResult.Failed -> {
                    isLoading = false
                    errorView.visibility = View.GONE
                    loadingView.visibility = View.GONE
                    swipeLayout.visibility = View.VISIBLE
                    swipeLayout.isRefreshing = false
                    // A failed first-time load has no list to show, so it gets the full error
                    // page. Later failures keep the list and show a snackbar.
                    if (type == FetchType.FirstTime) {
                        showErrorView(InfoType.Error(ErrorUtils.getApiErrorMessage(it.error)))
                    } else {
                        snackbarFactory.showStaticSnackbar(ErrorUtils.getApiErrorMessage(it.error))
                    }
                }
            }
        })
    }

    /**
     * Returns the first message ID from the adapter.
     */
    private fun getFirstMessageId(): String? {
        // Returns null for an empty adapter. A non-empty list may still return null if the head
        // message has no id.
        if (adapter.itemCount != 0) {
            return adapter.currentList.first().id
        }
        return null
    }

    /**
     * Estimates how far the list is scrolled and compares it with the screen height. For example,
     * with first visible position 3, row height 200 and top -50, the distance is 50 + 600 = 650;
     * on a 2000-pixel screen that is 32.5%, not below 12, so the result is false. With no child
     * views, getChildAt returns null, the access throws, and the catch returns false.
     */
    private fun isAboveTheFlod(): Boolean {
        return try {
            val childAt = recyclerView.getChildAt(0)
            // Assumes every row has the height of the first visible child.
            val IDL = -childAt.top + layoutManager.findFirstVisibleItemPosition() * childAt.height
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            IDL.toFloat() / dm.heightPixels * 100 < ABOVE_THE_FLOD_PERCENTAGE
        } catch (e: RuntimeException) {
            MboxLog.e(TAG, "failed to get the percentage of 'AboveTheFlod' : $e")
            false
        }
    }

    /**
     * Determine if the first message on the adapter is new.
     */
    private fun isNewMessageComing(): Boolean {
        // True whenever the adapter head differs from the stored id, including the empty-string
        // versus null case before anything loads.
        return currentFirstMessageId != getFirstMessageId()
    }

    /**
     * Call the Display API to load the next page of messages
     * based on the pagination triggered by scrolling events
     */
    internal fun loadNextPage() {
        if (isLoading || nextPivot == null) {
            return
        }

        isLoading = true
        Tracker.logEvent("mboxsdk_list_loadmore", spaceId = spaceId)
        // Observed with the fragment's own lifecycle. Only pagination and loading state are
        // handled here.
        viewModel.loadNextPage(userInfo.cookie, tabConfig.categories, tabConfig.tags, messageLimit, nextPivot).observe(this, Observer {
            if (it == null) return@Observer
            when (it) {
                is MboxResult.Succeed -> {
                    val nextResponse = it.response
                    isLoading = false
                    // Get the next pivot value for further loading
                    nextPivot = nextResponse.pagination?.nextOffset
                }
                is MboxResult.Failed -> {
                    snackbarFactory.showStaticSnackbar(ErrorUtils.getApiErrorMessage(it.error))
                    MboxLog.e(TAG, "error happen while getMessages with nextPivot")
                    // Cleared on failure too, so a later scroll can retry with the same nextPivot.
                    isLoading = false
                }
            }
        })
    }

    private fun onFetchCompleted() {
        MboxLog.d(TAG, "isNewMessageComing : ${isNewMessageComing()}")
        // Update to seen status if new messages come
        if (isNewMessageComing()) {
            updateAllToSeenStatus()
            setCurrentFirstMessageId()
        }

        // Always reset the refresh indicator
        swipeLayout.isRefreshing = false
    }

    private fun scrollToTopSlowly() {
        // Posts to the handler. That starts a new thread, which immediately returns to the UI
        // thread to smooth-scroll to the top. If the activity is gone by then, nothing happens.
        handler.post {
            object : Thread() {
                override fun run() {
                    activity?.runOnUiThread { recyclerView.smoothScrollToPosition(0) }
                }
            }.start()
        }
    }

    /**
     * Sets the current first message ID.
     */
    private fun setCurrentFirstMessageId() {
        // An empty adapter leaves the previous id in place. A head without an id stores the empty
        // string.
        if (adapter.itemCount > 0) {
            currentFirstMessageId = adapter.currentList.first().id ?: ""
        }
    }

    /**
     * Determine if the tab should handle the message for click events
     *
     * @param messageAppId The message appId
     * @return True if IT should handle the message
     */

    private fun shouldHandleMessage(messageAppId: String?): Boolean {
        // With a filter set, a null appId is never handled. Without a filter, the appId must equal
        // the tab's appId or the appId of any category. For example, appId "x" is handled when one
        // category has appId "x".
        return if (messageFilter != null) {
            messageFilter!!.shouldHandleMessage(messageAppId ?: return false)
        } else {
            // Check appIds of tab and sub-tabs
            messageAppId == tabConfig.appId || tabConfig.categories.any { messageAppId == it.appId }
        }
    }

    /**
     * Shows error information on the RecyclerView.
     *
     * @param type The error type
     */
    private fun showErrorView(type: InfoType) {
        // Don't show the error view if the Fragment has not been started.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        errorView.visibility = View.VISIBLE
        // The error page replaces the list container instead of overlaying it.
        swipeLayout.visibility = View.GONE

        when (type) {
            is InfoType.Error -> {
                errorTextView.text = type.errorMessage
                // Plain errors offer no retry button. Retrying is done by pulling to refresh or by
                // the NetworkUnavailable branch.
                errorBtnAction.visibility = View.GONE
            }
            InfoType.NetworkUnavailable -> {
                // The text and retry listener are set only while the fragment is attached.
                if (isAdded && activity != null) {
                    errorTextView.text = getString(R.string.mbox_error_no_internet)
                    errorBtnAction.text = getString(R.string.mbox_nc_refresh)
                    errorBtnAction.setOnClickListener { onErrorRetryClicked(it) }
                }
            }
        }
    }

    /**
     * If anything is unseen and this tab is on screen, the list refetches when it is near the top;
     * otherwise a snackbar is offered. An off-screen tab always raises its badge and refetches in
     * the background.
     */
    private fun showIncomingMessagesIfNecessary(isCurrentPage: Boolean) {
        viewModel.loadUnseenMessagesCount(userInfo.cookie, tabConfig.categories, tabConfig.tags).observe(this, Observer {
            if (it == null) return@Observer
            when (it) {
                is MboxResult.Succeed -> {
                    // A null total counts as zero, and a zero total does nothing, so unseenCount
                    // keeps its last value.
                    if ((it.response.resultsTotal ?: 0) > 0) {
                        unseenCount = (it.response.resultsTotal ?: 0).toInt()
                        if (isCurrentPage) {
                            if (isAboveTheFlod()) {
                                fetchMessages(FetchType.NewComing)
                            } else {
                                showNewMessageToast()
                            }
                        } else {
                            // Show mbox badge for the tab that is not on screen
                            BroadcastEvent.ShowRedDot(position).send(requireContext())
                            fetchMessages(FetchType.NewComing)
                        }
                    }
                }
                is MboxResult.Failed -> {
                    MboxLog.e(TAG, "error happen while update all messages to seen status")
                }
            }
        })
    }

    private fun showNewMessageToast() {
        // Skipped when detached, because the snackbar text needs string resources from a context.
        if (isAdded && activity != null) {
            Tracker.logEvent("mboxsdk_list_remind_display", spaceId, FlurryParams().linkName("new_message"))
            snackbarFactory.showActiveSnackbar(string(R.string.mbox_nc_n_new_messages, unseenCount), getString(R.string.mbox_nc_goto_top), TOAST_MESSAGE_DURATION,
                View.OnClickListener { onNewMessageToastClicked(it) }
            )
        }
    }

    /**
     * Updates the seen timestamp to the creation time of the first message.
     */
    private fun updateAllToSeenStatus() {
        // Does nothing until a successful fetch has returned at least one valid message.
        firstMessageCreateTime?.let {
            // Uses viewLifecycleOwner, which exists here because the callers run while the view is
            // alive, including onPause.
            viewModel.updateSeenTimestamp(userInfo.cookie, tabConfig.categories, it).observe(viewLifecycleOwner, Observer { result ->
                if (result is MboxResult.Failed) {
                    MboxLog.e(TAG, "error happen while update all messages to seen status")
                }
            })
        }
    }

    /**
     * Marks one message as Clicked. Messages without an id are skipped, and the result is only
     * logged.
     */
    private fun updateToActedStatus(message: MboxMessage) {
        val messageId = message.id ?: return
        viewModel.updateMessageStatus(userInfo.cookie, messageId, MboxMessageStatus.Clicked).observe(this, Observer {
            if (it == null) return@Observer
            when (it) {
                is MboxResult.Succeed -> MboxLog.e(TAG, "error happen while update message to acted status")
                is MboxResult.Failed -> MboxLog.e(TAG, "error happen while update message to acted status")
            }
        })
    }

    /**
     * Ignored unless the fragment is started. Each call schedules its own delayed check, and
     * onDestroy cancels the checks that have not run yet.
     */
    fun handleNewMessageEvent(isCurrentPage: Boolean) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return // Nothing to do if the Fragment is not started.
        }

        handler.postDelayed(
            {
                showIncomingMessagesIfNecessary(isCurrentPage)
            },
            DELAY_1_SECNOND.toLong()
        )
    }

    /**
     * A null delegate makes message clicks go straight to link handling.
     */
    fun setDelegate(delegate: MboxDelegate?) {
        this.delegate = delegate
    }

    /**
     * When set, it replaces the app-id rule in shouldHandleMessage.
     */
    fun setMessageFilter(filter: MboxMessageFilter?) {
        messageFilter = filter
    }

    /**
     * Chooses which UI steps fetchMessages takes after success or failure.
     */
    enum class FetchType {
        FirstTime,
        PullToRefresh,
        NewComing
    }

    /**
     * Content for showErrorView: either a message text, or the no-internet page with a retry
     * button.
     */
    sealed class InfoType {
        data class Error(
            val errorMessage: String
        ) : InfoType()

        object NetworkUnavailable : InfoType()
    }

    /**
     * The refresh fetch is skipped while another load runs, but the delegate callback and tracking
     * still happen.
     */
    private fun onPullToRefreshAction() {
        // Fetch messages unless a load is already running
        if (!isLoading) {
            fetchMessages(FetchType.PullToRefresh)
        }

        delegate?.onRefresh()
        Tracker.logEvent("mboxsdk_list_refresh", spaceId = spaceId)

        // Track the screen view
        val params = FlurryParams().screenName(tabConfig.i13nParamOfScreenName)
            .tabName(tabConfig.title)
            .spaceId(spaceId.toString())
        Tracker.logScreenView(tabConfig.i13nScreenName, tabConfig.i13nEventName, spaceId = spaceId, params = params)
    }

    internal fun onErrorRetryClicked(view: View) {
        // Goes back to the loading state and repeats a first-time load, so another failure shows
        // the error page again.
        errorView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        fetchMessages(FetchType.FirstTime)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNewMessageToastClicked(view: View) {
        // Taps that arrive after the fragment stops do not start a fetch.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return // Nothing to do if the Fragment is not started.
        }

        Tracker.logEvent("mboxsdk_list_remind_click", spaceId = spaceId, params = FlurryParams().linkName("new_message"))
        fetchMessages(FetchType.NewComing)
    }

    /**
     * Property initializers run at construction, so this exists before onViewCreated attaches it.
     */
    private val onPullToRefresh = SwipeRefreshLayout.OnRefreshListener { onPullToRefreshAction() }

    /**
     * MessageAdapter onClick callback.
     */
    private val onMessageClicked = object : OnViewHolderClickListener {
        override fun onClicked(event: ViewHolderEvent) {
            // Clicks on rows without MboxMessage data, a message id, or an appId are ignored.
            val message = event.holder.getConfiguration().data as? MboxMessage ?: return
            val messageId = message.id ?: return
            val appId = message.appId ?: return

            val title = message.data?.title
            val oid = message.data?.oid

            val deepLink = message.data?.deepLink
            val universalLink = message.data?.universalLink

            // The Clicked status is sent before any navigation, whoever ends up handling the
            // click.
            updateToActedStatus(message)

            // Joins title and oid with a semicolon, so title "Sale" and oid "42" give "Sale;42".
            // Without an oid only the title is used, and a null title becomes "null".
            val targetName = if (!oid.isNullOrEmpty()) "$title;$oid" else title.toString()
            Tracker.logEvent(
                "mboxsdk_list_message_click",
                spaceId = spaceId,
                params = FlurryParams().targetId(messageId).targetName(targetName).targetStatus(message.status.toString())
                    .tabName(tabConfig.title)
                    .appId(appId)
            )

            MboxLog.d(TAG, message.toString())

            // Invoke the delegate method if IS assigned to MBox.
            delegate?.run {
                if (shouldHandleMessage(message.appId)) {
                    onMessageClicked(message)
                    return
                }
            }

            try {
                val packageName = AppIdUtils.getLaunchPackageName(appId)
                // A launch intent exists only if the package that AppIdUtils maps this appId to is
                // installed and launchable.
                val launchIntent = packageName?.let {
                    requireActivity().packageManager.getLaunchIntentForPackage(packageName)
                }

                // The deep link is used only when the app can be launched and a deep link is
                // present. Otherwise the universal link is opened, and with no universal link the
                // click only logs.
                if (launchIntent == null || deepLink.isNullOrEmpty()) {
                    if (universalLink == null) {
                        MboxLog.e(TAG, "Fail to open deeplink or universal link.")
                        return
                    }
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(universalLink)
                    }.also { startActivity(it) }
                } else {
                    Intent(Intent.ACTION_VIEW).apply { // Try deeplink if app has;
                        data = Uri.parse(deepLink)
                    }.also { startActivity(it) }
                }
            } catch (e: ActivityNotFoundException) {
                MboxLog.e(TAG, "Fail to open deeplink or universal link.")
            }
        }
    }
}
