/*
 * Runs one of seven small tasks chosen by kind, casting target to the type that task needs. The
 * secondary constructor fixes kind to 5, so a plain function can be posted wherever a Runnable is
 * expected.
 */
package androidx.media3.exoplayer.hls

import android.view.View
import android.widget.FrameLayout

import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.source.t
import androidx.media3.session.SequencedFutureManager

import com.yahoo.mobile.client.android.newsabu.newstab.follow.FollowTabFragment

import io.embrace.android.embracesdk.internal.session.lifecycle.EmbraceProcessStateService

/**
 * Shared runnable whose work is chosen by [kind].
 */
class f(
    val target: Any,
    val kind: Int
) : Runnable {

    /**
     * Kind 5 runs the function itself, so this constructor only wraps a lambda.
     */
    constructor(function: Function0<*>) : this(function, 5)

    override fun run() {
        when (kind) {
            0 -> (target as HlsSampleStreamWrapper).i()
            1 -> {
                val period = target as t
                // The continue-loading callback is skipped when S is set. Otherwise r must be
                // non-null or checkNotNull throws.
                if (!period.S) {
                    Assertions.checkNotNull(period.r).onContinueLoadingRequested(period)
                }
            }
            2 -> (target as SequencedFutureManager).c()
            3 -> {
                // hides the article's full-screen video container
                val view: View = target as FrameLayout
                view.visibility = View.GONE
            }
            4 -> FollowTabFragment.logScreenIfPending(target as FollowTabFragment)
            5 -> (target as Function0<*>).invoke()
            else -> {
                // Any kind outside 0 to 5 lands here and adds the service as a lifecycle observer
                // of itself.
                val service = target as EmbraceProcessStateService
                service.c.lifecycle.addObserver(service)
            }
        }
    }
}
