/*
 * Routes a click to one of three fragment kinds chosen by the type code passed in: a stream
 * fragment reloads its list, a news tab opens its sidebar, and anything else is cast to a
 * pre-conversation fragment whose view model receives a web-brand click event. A fragment of the
 * wrong kind for its code fails the cast at click time.
 */
package com.yahoo.canvass.stream.ui.view.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.yahoo.mobile.client.android.newsabu.newstab.NewsTabFragment
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent
import landaZo.core.presentation.flow.preconversation.PreConversationVMContract

// type 0: StreamFragment, 1: NewsTabFragment, otherwise PreConversationFragment
class FragmentClickListener(private val fragment: Fragment, private val type: Int): View.OnClickListener {


    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                val streamFragment = fragment as StreamFragment
                streamFragment.newReactionsCountContainer.visibility = View.GONE
                // With a parent message id the stream is showing replies, so those are refetched
                // using the reply sort if set, else the fragment's sort; otherwise top-level
                // comments reload.
                if (null != streamFragment.parentMessageId && !streamFragment.parentMessageId.isNullOrBlank()) {
                    streamFragment.streamPresenter.getRepliesForAMessage(streamFragment.parentMessageId,
                        streamFragment.canvassParams?.replySortBy?.value ?: streamFragment.sortBy,
                        "", false)
                } else {
                    streamFragment.loadComments(streamFragment.sortBy, "", false)
                }
            }
            1 -> {
                val ft = fragment as NewsTabFragment
                NewsTabFragment.openSidebar(ft, view!!)
            }
            else -> {
                val preconv = fragment as PreConversationFragment
                val vmContract = preconv.viewModel
                val vm = vmContract as PreConversationVMContract
                vm.inputs.onUIEvent(
                    PreConversationUIEvent
                        .OnOpenWebBrandClicked
                )
            }
        }
    }
}
