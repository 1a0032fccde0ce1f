/*
 * Runs one of four tasks chosen by a. The branches start the first period of a preload media
 * source once its timeline arrives, send a fixed call through a session's g, refresh a stored
 * account's token, or center a chip inside a horizontal scroll view. Each branch casts b and c
 * unchecked, and any a above 2 takes the scroll branch.
 */
package androidx.media3.exoplayer.source.preload

import android.app.Application
import android.text.TextUtils
import android.widget.HorizontalScrollView
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.session.MediaSession
import androidx.media3.session.a6
import androidx.media3.session.v3
import com.google.android.material.chip.Chip
import com.quatador.mobile.platform.phoenix.core.AuthManager
import com.quatador.mobile.platform.phoenix.core.StoredAccount

class e(@JvmField val a: Int, @JvmField val b: Any, @JvmField val c: Any) :
    Runnable {

    override fun run() {
        // a selects which of the bundled tasks runs
        when (a) {
            0 -> {
                val preloadMediaSource = b as PreloadMediaSource
                val timeline = c as Timeline
                // The x flag makes this body run at most once per source. The body is also skipped
                // once prepareSource has been called, so a period is created here only for a
                // source that is still preloading.
                if (!preloadMediaSource.prepareSourceCalled() && !preloadMediaSource.x) {
                    preloadMediaSource.x = true
                    // A period is created only when onSourcePrepared on k returns true. Otherwise
                    // x stays set and the source is not touched again here.
                    if (preloadMediaSource.k.onSourcePrepared(preloadMediaSource)) {
                        // Resolves window 0 at the source's s position into a period uid and
                        // position. The uid builds the MediaPeriodId, and the position is used
                        // both to create the period and to prepare it.
                        val windowPositionUs = timeline.getPeriodPositionUs(
                            Timeline.Window(), Timeline.Period(), 0, preloadMediaSource.s
                        )
                        val mediaPeriod = preloadMediaSource.createPeriod(
                            MediaSource.MediaPeriodId(windowPositionUs.first), preloadMediaSource.o, windowPositionUs.second
                        )
                        val periodCallback = preloadMediaSource.b(windowPositionUs.second)
                        val longValue = windowPositionUs.second
                        // The callback is stored in d before c is checked, so if c is already
                        // true, onPrepared is called at once. b is set before prepare, so prepare
                        // is reached only when b was false.
                        mediaPeriod.d = periodCallback
                        if (mediaPeriod.c) {
                            periodCallback.onPrepared(mediaPeriod)
                        }
                        if (!mediaPeriod.b) {
                            mediaPeriod.b = true
                            mediaPeriod.a.prepare(androidx.media3.exoplayer.source.preload.b(mediaPeriod), longValue)
                        }
                    }
                }
            }
            1 -> {
                val session = b as v3
                val controllerInfo = c as MediaSession.ControllerInfo
                session.g.g(controllerInfo, Int.MIN_VALUE, 3, a6.i(androidx.compose.foundation.text.input.e()))
            }
            2 -> {
                val authManager = b as AuthManager
                val application = c as Application
                val storedAccount = StoredAccount(application)
                // TextUtils.isEmpty is true for a null or empty guid, so accounts without a stored
                // guid never refresh. Accounts with a guid refresh only when shouldRefreshToken
                // returns true.
                if (!TextUtils.isEmpty(storedAccount.getValue("guid")) && storedAccount.shouldRefreshToken(application)) {
                    storedAccount.refreshToken(application, null)
                }
            }
            else -> {
                val chip = b as Chip
                val horizontalScrollView = c as HorizontalScrollView
                // Scrolls so the chip ends up centered, using integer division. For example, with
                // a 1000 px view and a 200 px chip at left 1500, the target is 1500 - (800 / 2) =
                // 1100.
                horizontalScrollView.smoothScrollTo(
                    chip.left - (horizontalScrollView.width - chip.width) / 2, 0
                )
            }
        }
    }
}
