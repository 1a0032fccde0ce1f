package landaZo.core.presentation.flow.conversation.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import landaZo.core.databinding.LandazoCoreItemConversationAdBinding
import landaZo.core.view.collapse
import landaZo.core.view.expand

/**
 * Hosts the full-conversation ad row. The ad view is moved into this row's publisher container on
 * each bind, and the close button reports through the callback.
 */
internal class FullConvAdViewHolder(
    binding: LandazoCoreItemConversationAdBinding,
    showFullConvAd: Boolean,
    private val adView: ViewGroup?,
    private val onCloseFullConversationAd: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private val closeBtn: ImageButton = binding.closeBtn
    private val fullConvAdContainer: ConstraintLayout =
        binding.fullConvAdContainer
    private val publisherAdView: FrameLayout =
        binding.landazoCorePublisherAdView

    /**
     * Set on the first expand and never cleared, not even by collapse, so later shows skip the
     * expand animation.
     */
    private var expanded = false

    init {
        // Start collapsed unless the full conversation ad should be shown, in which case expand it
        if (showFullConvAd.not()) {
            itemView.collapse()
        } else {
            itemView.expand()
            expanded = true
        }
    }

    fun bind(showFullConvAd: Boolean) {
        if (showFullConvAd) {
            // Only act when the container is hidden or has no height yet
            if (fullConvAdContainer.visibility != View.VISIBLE || fullConvAdContainer.height == DEFAULT_INDEX) {
                // Already expanded once: show directly, otherwise expand
                if (expanded) {
                    // Shows the row straight away and restores its wrap-content height.
                    itemView.apply {
                        visibility = View.VISIBLE
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    itemView.expand()
                    expanded = true
                }
            }
        } else {
            itemView.collapse()
        }
        // Set again on every bind so a recycled holder always calls the callback it was built
        // with.
        closeBtn.setOnClickListener { newState ->
            onCloseFullConversationAd()
        }
        // Move the ad view into the publisher container unless it is already there
        adView?.run {
            // A view can have only one parent, so it has to be detached before addView. This
            // return exits bind.
            parent?.let { parentView ->
                if (parentView == publisherAdView) return
                (parentView as? ViewGroup)?.removeView(this)
            }
            publisherAdView.addView(this)
        }
    }

    companion object {
        /**
         * Compared with the container height: a height of 0 means it has not been laid out yet.
         */
        const val DEFAULT_INDEX = 0
    }
}
