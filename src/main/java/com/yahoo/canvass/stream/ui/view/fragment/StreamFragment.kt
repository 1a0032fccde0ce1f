package com.yahoo.canvass.stream.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatador.mobile.platform.phoenix.core.ActionClickListener
import com.yahoo.canvass.R
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.view.activity.ReplyActivity
import com.yahoo.canvass.stream.ui.view.adapter.StreamAdapter
import com.yahoo.canvass.stream.utils.KeyboardUtils
import com.yahoo.canvass.stream.utils.UserAuthUtils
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

    /** Where the reader writes a reply (shown in the replies sheet, whose params enable editing). */
    lateinit var messageBox: EditText

    /** The notice of the comments' move to the new conversation, shown while the host listens for its close. */
    lateinit var migrationMessageView: View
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
        messageBox = view.findViewById(R.id.canvass_message_box)
        // A tap on the box focuses it first, then opens the keyboard.
        messageBox.setOnClickListener(ViewClickDispatcher(this, 0))
        view.findViewById<View>(R.id.canvass_post_button).setOnClickListener { postReply() }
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
        if (canvassParams?.enableEditMode == true && parentMessageId != null) {
            view.findViewById<View>(R.id.canvass_compose_container).visibility = View.VISIBLE
        }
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
     * Posts the box's text as a reply to the stream's parent message, then shows the replies
     * again; a signed-out reader is asked to sign in first.
     */
    private fun postReply() {
        val params = canvassParams ?: return
        val parentId = parentMessageId ?: return
        val text = messageBox.text.toString().trim()
        if (text.isEmpty()) return
        if (!UserAuthUtils.isUserSignedIn()) {
            Canvass.getInstance().config.userAuthenticationListener?.userActionRequiresSignIn(requireActivity())
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            Canvass.getInstance().postReply(params, parentId, text).fold(
                {
                    messageBox.text.clear()
                    KeyboardUtils.hideKeyboard(messageBox)
                    loadComments(sortBy, "", false)
                },
                { Toast.makeText(requireContext(), R.string.canvass_post_failed, Toast.LENGTH_SHORT).show() }
            )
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
                },
                {
                    statusView.setText(R.string.canvass_comments_unavailable)
                    statusView.visibility = View.VISIBLE
                }
            )
        }
    }
}
