/*
 * Drives the row under a comment that expands or collapses its replies. It picks the label, arrow
 * icon and visibility once, at construction, from the comment's reply counts, depth and loading
 * mode. A tap calls hideReplies when the label shows the collapse text and showMoreReplies
 * otherwise, so the label text doubles as the state. Nothing updates the row after construction.
 */
package landaZo.core.view

import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.min
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreLayoutShowHideRepliesBinding
import landaZo.core.domain.model.Comment
import landaZo.core.utils.setCustomBackgroundColor

class ShowHideRepliesController(
        private val view: View,
        internal val comment: Comment,
        isRepliesIgnoring: Boolean,
        @ColorInt brandColor: Int,
        val showMoreReplies: () -> Unit,
        val hideReplies: () -> Unit,
        internal val isOneTimeLoading: Boolean = true,
        isDarkMode: Boolean,
        darkColor: Int
) {
    internal val binding: LandazoCoreLayoutShowHideRepliesBinding? = LandazoCoreLayoutShowHideRepliesBinding.bind(view)

    init {
        if (isDarkMode) view.setCustomBackgroundColor(view.context.getColor(R.color.landazo_core_l6), darkColor)
        // Defaults come first: row visible, progress and arrow hidden, label tinted with the brand
        // color; the branches below override them.
        binding?.setVisible(true)
        binding?.landazoCoreRepliesProgress?.visibility = View.GONE
        binding?.landazoCoreArrow?.visibility = View.GONE
        binding?.landazoCoreViewMoreReplies?.visibility = View.VISIBLE
        binding?.landazoCoreViewMoreReplies?.setTextColor(brandColor)

        when {
            isRepliesIgnoring -> binding?.setVisible(false)
            // With one-time loading and replies already loaded and shown, the row offers
            // collapsing, except at MIN_REPLY_DEPTH or deeper, where it is hidden.
            isOneTimeLoading -> if (comment.repliesCount > 0 &&
                    comment.alreadyLoadedCommentRepliesSize > 0 &&
                    !comment.areRepliesHidden()) {
                if (comment.depth >= MIN_REPLY_DEPTH) {
                    binding?.setVisible(false)
                } else {
                    binding?.landazoCoreViewMoreReplies?.text = view.context
                        .getString(R.string.landazo_core_view_more_collapse_thread)
                    binding?.landazoCoreArrow?.visibility = View.VISIBLE
                    binding?.landazoCoreArrow?.setImageResource(R.drawable.landazo_core_ic_arrow_hide)
                }
            } else {
                // One-time loading without loaded, visible replies shows the count label, or hides
                // the row when there are no replies.
                if (comment.repliesCount > 0) {
                    updateRepliesLabel()
                } else {
                    binding?.setVisible(false)
                }
            }
            else -> updateRepliesLabel()
        }
        // An ignored row gets no click listener and no brand tint on the arrow or progress.
        if (!isRepliesIgnoring) {
            view.setOnClickListener {
                // The action is chosen by comparing against the localized collapse string, so this
                // must stay the same resource set above.
                if (binding?.landazoCoreViewMoreReplies?.text == view.context
                                .getString(R.string.landazo_core_view_more_collapse_thread)) {
                    hideReplies.invoke()
                } else {
                    showMoreReplies.invoke()
                }
            }

            binding?.landazoCoreArrow?.setColorFilter(brandColor)
            binding?.landazoCoreRepliesProgress?.changeProgressColorDynamically(brandColor)
        }
    }

    /**
     * The label shows how many replies will be visible after the next load, out of the total:
     * shown plus at most NUMBER_OF_REPLIES_TO_SHOW. For example, with 12 replies and 5 shown it
     * reads 5 + min(5, 7) = 10 of 12; with 10 shown it reads 10 + min(5, 2) = 12 of 12. A single
     * reply, and a small thread with none shown, use plain count strings.
     */
    private fun updateRepliesLabel() {
        val context = view.context
        binding?.landazoCoreViewMoreReplies?.text = when {
            comment.repliesCount == 1 -> {
                context.getString(R.string.landazo_core_view_more_view_reply)
            }
            comment.repliesCount <= NUMBER_OF_REPLIES_TO_SHOW -> {
                val shownRepliesAmount = comment.repliesShownAmount
                if (shownRepliesAmount == 0) {
                    context.getString(R.string.landazo_core_view_more_view_replies,
                            "${comment.repliesCount}")
                } else {
                    context.getString(R.string.landazo_core_view_more_view_replies_of_total,
                            "${shownRepliesAmount +
                                    min(NUMBER_OF_REPLIES_TO_SHOW,
                                            (comment.repliesCount - shownRepliesAmount))}",
                            "${comment.repliesCount}")
                }
            }
            else -> {
                context.getString(R.string.landazo_core_view_more_view_replies_of_total,
                        "${comment.repliesShownAmount +
                                min(NUMBER_OF_REPLIES_TO_SHOW,
                                        (comment.repliesCount - comment.repliesShownAmount))}",
                        "${comment.repliesCount}")
            }
        }
        binding?.landazoCoreArrow?.visibility = View.VISIBLE
        binding?.landazoCoreArrow?.setImageResource(R.drawable.landazo_core_ic_arrow_view)
    }

    companion object {
        /**
         * Depth from which an expanded thread hides this row.
         */
        internal const val MIN_REPLY_DEPTH = 4
        /**
         * Replies added per load, used for the projected count.
         */
        internal const val NUMBER_OF_REPLIES_TO_SHOW = 5
    }
}
