/*
 * Runs one of three tasks chosen by kind, casting the untyped target and argument to the types
 * each branch expects. Kind 0 looks up a controller record by the controller's binder and passes
 * it on when found. Kind 1 forwards new cookie data to every registered observer. Any other kind
 * shows or hides a message's expand button.
 */
package androidx.media3.session

import android.view.View

import com.vzm.mobile.acookieprovider.ACookieData
import com.vzm.mobile.acookieprovider.ACookieProvider
import com.yahoo.canvass.stream.ui.view.viewholder.MessageViewHolder
import com.yahoo.canvass.stream.ui.view.viewholder.ShowExpandButtonFallBack

/** Runs one of several small tasks, chosen by [kind], on [target] with [argument]. */
class v4(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val sessionStub = target as a6
                val iMediaController = argument as IMediaController
                val iMediaController_asBinder = iMediaController.asBinder()
                // The lookup is keyed by the binder; a null record means nothing further happens.
                val mediaControllerRecord = sessionStub.c.g(iMediaController_asBinder)
                if (mediaControllerRecord != null) {
                    sessionStub.c.m(mediaControllerRecord)
                }
            }
            1 -> {
                val aCookieProvider = target as ACookieProvider
                val aCookieData = argument as ACookieData
                // Observers get the same data object, in the provider's iteration order.
                for (aCookieChangeObserver in aCookieProvider.observers) {
                    aCookieChangeObserver.onACookieChange(aCookieData)
                }
            }
            else -> {
                val messageViewHolder = target as MessageViewHolder
                val fullMessage = argument as String
                val textView = messageViewHolder.contentTextView
                val expandButton = messageViewHolder.expandButton
                // A line count of 0 with a non-empty message means the text is not laid out yet;
                // an empty message takes this path and, with 0 lines, hides the button.
                if (textView.lineCount != 0 || fullMessage.isEmpty()) {
                    // More than four laid-out lines shows the button and wires its click handler;
                    // for example, 5 lines shows it, 4 hides it.
                    if (textView.lineCount <= 4) {
                        expandButton?.visibility = View.GONE
                    } else {
                        expandButton?.visibility = View.VISIBLE
                        expandButton?.setOnClickListener(messageViewHolder.expandClickListener)
                    }
                } else {
                    // Text not laid out yet: guess from the length, then check again after layout.
                    if (fullMessage.length < 200) {
                        expandButton?.visibility = View.GONE
                    } else {
                        // The length guess shows the button but attaches no click listener; for
                        // example, a 250-character message.
                        expandButton?.visibility = View.VISIBLE
                    }
                    val viewTreeObserver = textView.viewTreeObserver
                    // The observer is read with a safe call, so a null observer leaves only the
                    // length guess.
                    viewTreeObserver?.addOnGlobalLayoutListener(ShowExpandButtonFallBack(messageViewHolder))
                }
            }
        }
    }
}
