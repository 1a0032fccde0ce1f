package com.yahoo.canvass.stream.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.R
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.view.activity.ReplyActivity
import com.yahoo.canvass.stream.ui.view.adapter.StreamAdapter
import com.yahoo.canvass.userprofile.ui.activity.UserProfileActivity
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * The comments stream of one context: the params come from the library's cache under the key
 * given to [newInstance]; the messages are asked of the comments service in [sortBy] order.
 */
class StreamFragment : Fragment() {

    companion object {
        private const val ARG_CACHE_KEY = "canvass_cache_key"
        const val SORT_BY_POPULAR = "popular"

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
    private val streamAdapter = StreamAdapter()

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
                },
                {
                    statusView.setText(R.string.canvass_comments_unavailable)
                    statusView.visibility = View.VISIBLE
                }
            )
        }
    }
}
