/*
 * Routes a click to one of three actions chosen by an integer kind, casting the untyped target and
 * payload to whatever types that kind expects. Nothing is checked at construction, so the pairing
 * of kind, target and payload is the caller's contract.
 */
package com.yahoo.canvass.stream.ui.view.viewholder

import android.view.View
import com.yahoo.canvass.stream.data.entity.gif.Gif
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.ListVideoItemViewHolder
import landaZo.core.databinding.LandazoCorePreconversationRegularBinding
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent

/* Dispatches the click to one of several handlers, selected by kind; any other kind opens more of the pre-conversation */
class SwitchingClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        // If kind is paired with target or payload of the wrong type, a ClassCastException is
        // thrown when the click happens.
        when (kind) {

            KIND_GIF -> with(target as GifSelectViewHolder) {
                val gifPayload: Gif = payload as Gif
                gifSelectedListener.onGifSelected(gifPayload)
            }

            KIND_NEWS_AUTOPLAY_VIDEO -> {
                val eventListener = target as ListVideoItemViewHolder.EventListener
                val itemHolder = payload as ListVideoItemViewHolder
                ListVideoItemViewHolder.forwardVideoItemClick(eventListener, itemHolder, v)
            }

            else -> {
                // These bare casts smart-cast target and payload to the binding and the fragment
                // for the rest of this branch.
                target as LandazoCorePreconversationRegularBinding
                payload as PreConversationFragment

                // The real-time layout is disabled before the show-more event is sent to the
                // fragment's view model.
                target.landazoCoreLayoutRealTime.isEnabled = false
                payload.viewModel.inputs.also { inputs ->
                    inputs.onUIEvent(
                        PreConversationUIEvent.OnShowMoreBtnClicked(payload.requireContext())
                    )
                }
            }
        }
    }

    companion object {
        /**
         * KIND_GIF is 0 and KIND_NEWS_AUTOPLAY_VIDEO is 1; every other value takes the
         * pre-conversation branch.
         */
        const val KIND_GIF = 0
        const val KIND_NEWS_AUTOPLAY_VIDEO = KIND_GIF + 1
    }
}
