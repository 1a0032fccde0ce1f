package com.yahoo.canvass.stream.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatador.mobile.platform.phoenix.core.ActionClickListener
import com.yahoo.canvass.R
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.data.entity.message.MessageDetails
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.presenter.StreamPresenter
import com.yahoo.canvass.stream.ui.view.activity.ReplyActivity
import com.yahoo.canvass.stream.ui.view.adapter.StreamAdapter
import com.yahoo.canvass.stream.ui.view.adapter.TrendingTagsAdapter
import com.yahoo.canvass.stream.ui.view.listener.TagClickListener
import com.yahoo.canvass.stream.utils.KeyboardUtils
import com.yahoo.canvass.stream.utils.UserAuthUtils
import com.yahoo.canvass.stream.utils.ViewUtils
import com.yahoo.canvass.userprofile.ui.activity.UserProfileActivity
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * The comments stream of one context: the params come from the library's cache under the key
 * given to [newInstance]; the messages are asked of the comments service in [sortBy] order.
 */
class StreamFragment : Fragment() {

    companion object {
        private const val ARG_CACHE_KEY = "canvass_cache_key"
        const val SORT_BY_POPULAR = "popular"
        private const val KEYBOARD_DELAY_MILLIS = 300

        @JvmStatic
        fun newInstance(cacheKey: String?): StreamFragment = StreamFragment().apply {
            arguments = Bundle().apply { putString(ARG_CACHE_KEY, cacheKey) }
        }
    }

    lateinit var streamView: RecyclerView

    /** How far the stream is scrolled from its top, as a negative number of pixels. */
    val scrollOffset = AtomicInteger()

    var canvassParams: CanvassParams? = null

    /** The message whose replies the stream shows; none for a context's stream. */
    var parentMessageId: String? = null

    var sortBy: String = SORT_BY_POPULAR

    private lateinit var statusView: TextView

    /** Where the reader writes a message or a reply (shown when the params enable editing). */
    lateinit var messageBox: EditText

    /** Whether the keyboard waits [keyboardDelay] ms when the box first takes focus (the screen still moving in). */
    var pendingKeyboardShow = false
    val keyboardDelay = KEYBOARD_DELAY_MILLIS

    /** The trending tags shown over the stream while the reader writes: [suggestedTagsView] at its bottom. */
    lateinit var trendingTagsStreamContainer: View
    lateinit var suggestedTagsView: RecyclerView
    lateinit var emptyTagsView: View
    /** The tags the service gave, where it took them from and their adapter (none until they came). */
    var tags: List<String> = emptyList()
    var trendingSource: String? = null
    var trendingTagsAdapter: TrendingTagsAdapter? = null

    /** The bar that tells of new comments; a tap shows them. */
    lateinit var newReactionsCountContainer: View
    private lateinit var newReactionsCount: TextView

    /** The context's message count when its stream last loaded; -1: not known (a replies stream counts none). */
    private var loadedMessageCount = -1

    /** The notice of the comments' move to the new conversation, shown while the host listens for its close. */
    lateinit var migrationMessageView: View
    val streamAdapter = StreamAdapter()
    val streamPresenter = StreamPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.canvass_fragment_stream, container, false)
        statusView = view.findViewById(R.id.canvass_stream_status)
        streamView = view.findViewById(R.id.canvass_stream_view)
        streamView.layoutManager = LinearLayoutManager(requireContext())
        streamView.adapter = streamAdapter
        streamView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollOffset.addAndGet(-dy)
            }
        })
        // Keeps the bottom of the stream in sight when the stream gets shorter (keyboard shown).
        streamView.addOnLayoutChangeListener(StreamLayoutChangeListener(this))
        messageBox = view.findViewById(R.id.canvass_message_box)
        // A tap on the box focuses it first, then opens the keyboard.
        messageBox.setOnClickListener(ViewClickDispatcher(this, 0))
        // Writing shows the trending tags; a touch on the stream above them closes it.
        messageBox.onFocusChangeListener = ComposeFocusChangeListener(this)
        view.findViewById<View>(R.id.canvass_post_button).setOnClickListener { postMessage() }
        trendingTagsStreamContainer = view.findViewById(R.id.canvass_trending_tags_stream_container)
        trendingTagsStreamContainer.setOnTouchListener(SuggestedTagsTouchListener(this))
        suggestedTagsView = view.findViewById(R.id.canvass_suggested_tags_view)
        suggestedTagsView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        emptyTagsView = view.findViewById(R.id.canvass_empty_tags_view)
        newReactionsCountContainer = view.findViewById(R.id.canvass_new_reactions_count_container)
        newReactionsCountContainer.setOnClickListener(FragmentClickListener(this, 0))
        newReactionsCount = view.findViewById(R.id.canvass_new_reactions_count)
        migrationMessageView = view.findViewById(R.id.canvass_migration_message)
        // Closing the notice tells the host and hides it.
        view.findViewById<View>(R.id.canvass_migration_message_close).setOnClickListener(ActionClickListener(this, 2))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        canvassParams = Canvass.getInstance().cache.get(requireArguments().getString(ARG_CACHE_KEY))
        if (canvassParams == null) {
            // The process was recreated: the params are gone with the cache.
            statusView.setText(R.string.canvass_comments_unavailable)
            return
        }
        parentMessageId = canvassParams?.replyToMessage?.messageId
        if (canvassParams?.openWebMigrationNoticeClickListener != null) {
            migrationMessageView.visibility = View.VISIBLE
        }
        if (canvassParams?.enableEditMode == true) {
            view.findViewById<View>(R.id.canvass_compose_container).visibility = View.VISIBLE
            loadTrendingTags()
        }
        streamAdapter.canvassParams = canvassParams
        streamAdapter.actionIconsClickedListener = streamPresenter
        if (parentMessageId == null) {
            // A message's replies open in the replies sheet.
            streamAdapter.replyClickListener = { message -> ReplyActivity.start(requireContext(), canvassParams!!, message) }
        }
        // An author's picture or name opens their profile.
        streamAdapter.authorClickListener = { message ->
            message.author?.let { UserProfileActivity.start(requireContext(), canvassParams!!, it) }
        }
        loadComments(sortBy, "", false)
    }

    /** Back on the stream: comments posted meanwhile are told of in the new-comments bar. */
    override fun onResume() {
        super.onResume()
        val params = canvassParams ?: return
        if (parentMessageId != null || loadedMessageCount < 0) return
        viewLifecycleOwner.lifecycleScope.launch {
            Canvass.getInstance().getTotalMessageCount(params).onSuccess { count ->
                if (count > loadedMessageCount) {
                    val newCount = count - loadedMessageCount
                    newReactionsCount.text = resources.getQuantityString(R.plurals.canvass_new_comments, newCount, newCount)
                    ViewUtils.displayViewWithAnimation(newReactionsCountContainer)
                }
            }
        }
    }

    /**
     * Posts the box's text to the stream's context (in a replies stream, as a reply to its parent
     * message): it shows on top as an unposted row until the service has it; a signed-out reader is
     * asked to sign in first.
     */
    private fun postMessage() {
        val params = canvassParams ?: return
        val text = messageBox.text.toString().trim()
        if (text.isEmpty()) return
        if (!UserAuthUtils.isUserSignedIn()) {
            onUserSignInRequired()
            return
        }
        messageBox.text.clear()
        KeyboardUtils.hideKeyboard(messageBox)
        streamPresenter.postMessage(Message("unposted-" + UUID.randomUUID(), params.contextId,
            details = MessageDetails(text), createdAt = System.currentTimeMillis()))
    }

    /** Asks the host to sign the reader in. */
    fun onUserSignInRequired() {
        Canvass.getInstance().config.userAuthenticationListener?.userActionRequiresSignIn(requireActivity())
    }

    fun hideKeyboard(view: View) = KeyboardUtils.hideKeyboard(view)

    /** Asks the service for the trending tags the compose box suggests; a tap on one writes it into the box. */
    private fun loadTrendingTags() {
        val params = canvassParams ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            Canvass.getInstance().getTrendingTags(params).onSuccess { (trending, source) ->
                tags = trending
                trendingSource = source
                trendingTagsAdapter = TrendingTagsAdapter(trending, object : TagClickListener {
                    override fun onTagClicked(tag: String) {
                        val insert = if (tag == "#") tag else "#$tag "
                        messageBox.text.insert(messageBox.selectionStart.coerceAtLeast(0), insert)
                    }
                })
                suggestedTagsView.adapter = trendingTagsAdapter
            }
        }
    }

    /**
     * Asks the service for the stream's messages in [sortBy] order, those after [lastMessageId]
     * when one is given (empty: from the top); [append] adds them after those shown, otherwise they
     * replace them.
     */
    fun loadComments(sortBy: String, lastMessageId: String, append: Boolean) {
        val params = canvassParams ?: return
        this.sortBy = sortBy
        if (streamAdapter.itemCount == 0) {
            statusView.setText(R.string.canvass_stream_loading)
            statusView.visibility = View.VISIBLE
        }
        viewLifecycleOwner.lifecycleScope.launch {
            Canvass.getInstance().getMessages(params, sortBy, parentMessageId, lastMessageId).fold(
                { messages ->
                    streamAdapter.setMessages(messages, append)
                    if (streamAdapter.itemCount == 0) {
                        statusView.setText(R.string.canvass_stream_empty)
                    } else {
                        statusView.visibility = View.GONE
                    }
                    // What the stream now shows, to tell later of comments posted since.
                    if (!append && parentMessageId == null) {
                        Canvass.getInstance().getTotalMessageCount(params).onSuccess { loadedMessageCount = it }
                    }
                },
                {
                    statusView.setText(R.string.canvass_comments_unavailable)
                    statusView.visibility = View.VISIBLE
                }
            )
        }
    }
}
