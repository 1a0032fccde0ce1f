/*
 * Holds an index plus two values and serves two callbacks. One runs a custom session command
 * against a connected controller and reports its future result together with the index. The other
 * passes resolved media items back to a resolver along with the original container and index. The
 * secondary constructors decide which slot holds which value, so each callback casts b and c to
 * the types its constructor put there.
 */
package androidx.media3.session

import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import androidx.media3.common.util.Assertions
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemResponseListener
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.player.MediaItemResolver

class g2 private constructor(
    val a: Int,
    val b: Any?,
    val c: Parcelable?
) : h2.a_2, MediaItemResponseListener {

    constructor(requestIndex: Int, command: SessionCommand?, args: Bundle?) : this(
        requestIndex,
        command as Any?,
        args as Parcelable?
    )

    constructor(mediaItemResolver: MediaItemResolver?, requestContainer: MediaItem?, requestIndex: Int) : this(
        requestIndex,
        mediaItemResolver,
        requestContainer
    )
    override fun b(controllerConnection: t1) {
        val command = b as SessionCommand?
        val args = c as Bundle?

        if (!controllerConnection.isConnected()) return

        // This point is reached only while the connection reports connected; otherwise the method
        // returns and reports no result.
        val mediaController = controllerConnection.y()
        // The callback must run on the controller's application looper, and checkState throws if
        // it does not.
        Assertions.checkState(Looper.myLooper() == mediaController.getApplicationLooper())

        val result: ListenableFuture<SessionResult> =
            Assertions.checkNotNull(
                mediaController.d.onCustomCommand(
                    controllerConnection.y(),
                    command,
                    args
                ), "ControllerCallback#onCustomCommand() must not return null")

        // directExecutor runs the listener on whichever thread completes the future, so no extra
        // hop is taken.
        result.addListener(
            androidx.browser.customtabs.e(controllerConnection, result, a),
            MoreExecutors.directExecutor()
        )
    }

    override fun onMediaItemsAvailable(resolvedMediaItems: List<MediaItem?>) {
        (b as MediaItemResolver).processMediaItems(c as MediaItem, resolvedMediaItems, a)
    }
}
