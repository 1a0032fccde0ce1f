/*
 * Listens for IMA stream events with an empty stream-id callback, so stream-id changes are
 * ignored. It also carries static helpers for hashing, path building, vector removal, map
 * creation, result unwrapping and analytics logging.
 */
package androidx.compose.animation

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ima.ImaServerSideAdInsertionMediaSource
import com.quatador.mobile.platform.phoenix.core.AnalyticsTracker
import java.util.HashMap
import kotlin.jvm.internal.Ref

class k : ImaServerSideAdInsertionMediaSource.StreamEventListener {
    companion object {
        /**
         * The sum wraps on Int overflow before and after the multiply, so large seeds can give
         * negative results.
         */
        @JvmStatic
        fun a(value: Float, offset: Int, seed: Int): Int = (value.hashCode() + offset) * seed

        @JvmStatic
        fun b(x: Float, y: Float, dx: Float, dy: Float): PathBuilder =
            PathBuilder().apply {
                moveTo(x, y)
                lineToRelative(dx, dy)
            }

        /**
         * index counts from the end: 1 removes the last element, while 0 or anything above size is
         * out of range.
         */
        @JvmStatic
        fun <T> c(vector: MutableVector<T>?, index: Int): T =
            vector!!.removeAt(vector.size - index)

        @JvmStatic
        fun d(key: String?, value: String?): HashMap<String?, String?> {
            val map = HashMap<String?, String?>()
            map.put(key, value)
            return map
        }

        // Rethrows the exception held by a failed result value
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        fun e(result: Any?): Ref.ObjectRef<Any?> {
            Result<Any?>(result).getOrThrow()
            // Reached only when result held no failure; the returned reference starts with a null
            // element.
            return Ref.ObjectRef<Any?>()
        }

        @JvmStatic
        fun logEvent(event: String, data: Map<String, String>?) {
            // The instance lookup runs before the static logEvent, and its return value is
            // ignored.
            AnalyticsTracker.getInstance()
            AnalyticsTracker.logEvent(event, data)
        }
    }

    override fun onStreamIdChanged(mediaItem: MediaItem, newStreamId: String) {
    }
}
