/*
 * Holds a Runnable that dispatches one of six actions by the integer selector, casting its two
 * captured values to the types that action expects. Branches share no state. Each selector must be
 * paired with values of the matching types, or run() fails with a ClassCastException.
 */
package androidx.core.location

import android.app.job.JobParameters
import android.util.Log
import androidx.fragment.app.strictmode.Violation
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.room.TransactionExecutor
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.ImageMessageDetailsImage
import com.yahoo.canvass.stream.ui.view.viewholder.UnpostedMessageViewHolder
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import java.util.concurrent.Executor

/**
 * Runs one of several small tasks on two captured values; [a] selects the task.
 */
class p(
    val a: Int,
    val b: Any?,
    val c: Any?,
) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val transport = b as LocationManagerCompat.l
                val executor = c as Executor?
                // Only forward if the callback is still registered with this executor.
                if (transport.b === executor) {
                    transport.a.onStarted()
                }
            }
            1 -> {
                val fragmentName = b as String?
                val violation = c as Violation
                // Logs the violation with the fragment name, then rethrows it on whichever thread
                // runs this task, so the violation surfaces there as an uncaught exception.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
                throw violation
            }
            2 -> {
                // Sends the keys-loaded event to the listener, using the dispatcher's window index
                // and media period id.
                val dispatcher = b as DrmSessionEventListener.EventDispatcher
                (c as DrmSessionEventListener).onDrmKeysLoaded(dispatcher.windowIndex, dispatcher.mediaPeriodId)
            }
            3 -> {
                val task = b as Runnable
                val executor = c as TransactionExecutor
                // The finally block makes the executor schedule its next task even when this one
                // throws, so one failing task does not stall the queue; the exception still
                // propagates to the caller.
                try {
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            4 -> JobInfoSchedulerService.a(b as JobInfoSchedulerService, c as JobParameters)
            else -> {
                val holder = b as UnpostedMessageViewHolder
                val image = c as ImageMessageDetailsImage
                val resources = holder.context.resources
                val measuredWidth = holder.imageView.measuredWidth
                // The image is loaded at the view's current measured width, with its height capped
                // by this dimension resource in pixels.
                val maxHeight = resources.getDimensionPixelSize(R.dimen.canvass_max_image_height)
                ViewBindingUtils.loadImage(holder.imageView, image, measuredWidth, maxHeight)
            }
        }
    }
}
