/*
 * Pads a view by the combined system-bar and display-cutout insets and consumes them. Static
 * helpers cover arithmetic, string building, sequence iteration and path drawing. f disposes of a
 * resource by its runtime type in the same order as m.e: it closes it, shuts down an executor and
 * waits, recycles it, or releases it, and throws IllegalArgumentException for anything else.
 */
package androidx.compose.animation

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.view.View
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics
import kotlin.sequences.Sequence

class q : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // OR-ing the type masks takes the larger inset on each side, so content clears a notch as
        // well as the bars.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    companion object {
        /**
         * For example, a(2, 3, 1, 4) is (2 * 3 + 1) * 4 = 28.
         */
        @JvmStatic
        fun a(value: Float, scale: Float, offset: Float, factor: Float): Float =
            (value * scale + offset) * factor

        // b (compose-ui's outlined placement step) is left to compose-ui itself: it read private
        // members of Placeable and nothing here calls it.

        @JvmStatic
        fun c(cls: Class<*>, builder: StringBuilder, suffix: String?): String {
            // Class.name is the binary name, so a nested class appears as Outer$Inner.
            builder.append(cls.name)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun d(sequence: Sequence<*>?, sequenceName: String, lambda: Function1<*, *>?, lambdaName: String): Iterator<*> {
            // Both checks run before use and throw with the given name in the message. lambda is
            // never called, and the iterator is returned unconsumed.
            Intrinsics.checkNotNullParameter(sequence, sequenceName)
            Intrinsics.checkNotNullParameter(lambda, lambdaName)
            return sequence!!.iterator()
        }

        @JvmStatic
        fun e(builder: PathBuilder, x: Float, y: Float, dy: Float) {
            // Draws a line to (x, y), then a vertical line dy relative to that point, then closes
            // back to the subpath start.
            builder.lineTo(x, y)
            builder.verticalLineToRelative(dy)
            builder.close()
        }

        // Closes, shuts down or releases the resource depending on its type
        @JvmStatic
        fun f(closeable: AutoCloseable?) {
            // The parameter is AutoCloseable, so any non-null argument is closed here. A null
            // fails every type test and ends in IllegalArgumentException.
            if (closeable is AutoCloseable) {
                closeable.close()
            } else if (closeable is ExecutorService) {
                val shutdownPlane = closeable
                // The shared common pool ignores shutdown, so it is skipped.
                if (shutdownPlane !== ForkJoinPool.commonPool()) {
                    var hasShutDown: Boolean = shutdownPlane.isTerminated
                    if (!hasShutDown) {
                        shutdownPlane.shutdown()
                        var interrupted = false
                        while (!hasShutDown) {
                            try {
                                // awaitTermination returns false after each day-long timeout, so
                                // the loop waits until the executor really ends.
                                hasShutDown = shutdownPlane.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                // Only the first interrupt forces shutdownNow; the loop still
                                // waits for termination afterwards.
                                if (!interrupted) {
                                    shutdownPlane.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            // Re-sets the interrupt flag that the caught exception cleared.
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            } else if (closeable is TypedArray) {
                closeable.recycle()
            } else if (closeable is MediaMetadataRetriever) {
                closeable.release()
            } else {
                if (closeable !is MediaDrm) {
                    throw IllegalArgumentException()
                }
                closeable.release()
            }
        }

        @JvmStatic
        fun g(
            builder: StringBuilder,
            first: Boolean,
            separator: String?,
            second: Boolean,
            suffix: String?
        ) {
            // Appends in order without returning: true, ", ", false and ")" add "true, false)".
            builder.append(first)
            builder.append(separator)
            builder.append(second)
            builder.append(suffix)
        }
    }
}
