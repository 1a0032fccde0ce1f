/*
 * Transforms text without changing it, maps a nullable value to a Long, allows every bid refresh,
 * and only type-checks listeners in its listener-set event. Static helpers cover hashing, path and
 * string building, binder unwrapping and drawing-context restore. The largest helper, e, disposes
 * of one resource by its runtime type: it closes it, shuts down an executor and waits, recycles
 * it, or releases it.
 */
package androidx.compose.animation

import android.content.res.TypedArray
import android.database.Cursor
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Parcel
import androidx.arch.core.util.Function
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.media3.common.FlagSet
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.android.gms.dynamic.IObjectWrapper
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import org.prebid.mobile.rendering.bidding.loader.BidLoader

class m :
    VisualTransformation,
    ListenerSet.IterationFinishedEvent<Any>,
    Function<Any, Long>,
    BidLoader.BidRefreshListener {

    /**
     * null maps to 0L. A non-null value must already be a Long, so a boxed Int such as 5 throws
     * ClassCastException.
     */
    override fun apply(amount: Any?): Long = (amount ?: 0L) as Long

    override fun canPerformRefresh(): Boolean = true

    /**
     * OffsetMapping.Identity keeps cursor positions as they are, since the text itself is
     * unchanged.
     */
    override fun filter(text: AnnotatedString): TransformedText =
        TransformedText(text, OffsetMapping.Identity)

    override fun invoke(listener: Any, flags: FlagSet) {
        // Only the cast runs, so a listener that is not an AnalyticsListener throws
        // ClassCastException; flags are unused.
        listener as AnalyticsListener
    }

    companion object {
        /**
         * Long.hashCode folds the high and low halves, so a(1, 2, 5L) is (5 + 1) * 2 = 12.
         */
        @JvmStatic
        fun a(offset: Int, seed: Int, value: Long): Int = (value.hashCode() + offset) * seed

        @JvmStatic
        fun b(left: Float, bottom: Float, right: Float, top: Float): PathBuilder =
            PathBuilder().apply {
                moveTo(left, bottom)
                lineTo(right, top)
            }

        @JvmStatic
        fun c(parcel: Parcel): IObjectWrapper {
            // The binder must be read before recycle, since a recycled Parcel may be reused;
            // callers give up the parcel here.
            val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
            parcel.recycle()
            return wrapper
        }

        @JvmStatic
        fun d(builder: StringBuilder, str: String?, i: Int): String {
            builder.append(str)
            builder.append(i)
            return builder.toString()
        }

        // Closes, shuts down or releases the resource depending on its type
        @JvmStatic
        fun e(cursor: Cursor?) {
            if (cursor is AutoCloseable) {
                cursor.close()
            } else if (cursor is ExecutorService) {
                val shutdownPlane = cursor
                // The common ForkJoinPool is shared process-wide and ignores shutdown, so it is
                // left running.
                if (shutdownPlane !== ForkJoinPool.commonPool()) {
                    var hasShutDown: Boolean = shutdownPlane.isTerminated
                    if (!hasShutDown) {
                        shutdownPlane.shutdown()
                        var interrupted = false
                        while (!hasShutDown) {
                            try {
                                // Waits in one-day slices; awaitTermination returns false on
                                // timeout, and the loop keeps waiting until it returns true.
                                hasShutDown = shutdownPlane.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                // Only the first interrupt escalates to shutdownNow; later
                                // interrupts just keep the wait going.
                                if (!interrupted) {
                                    shutdownPlane.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            // Restores the interrupt status that the catch cleared, so callers can
                            // still see it.
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            } else if (cursor is TypedArray) {
                cursor.recycle()
            } else if (cursor is MediaMetadataRetriever) {
                cursor.release()
            } else {
                if ((cursor as Any?) !is MediaDrm) {
                    throw IllegalArgumentException()
                }
                (cursor as Any as MediaDrm).release()
            }
        }

        @JvmStatic
        fun f(context: DrawContext, contextSize: Long) {
            // The restore must pair with an earlier save on the same canvas, or Canvas throws.
            context.canvas.restore()
            context.setSize_uvyYCjk(contextSize)
        }

        /**
         * The match is exact and case-sensitive, and a null part joins as the text "null": prefix
         * null with suffix "x" matches "nullx".
         */
        @JvmStatic
        fun g(prefix: String?, suffix: String?, candidate: String?): Boolean =
            candidate == prefix + suffix
    }
}
