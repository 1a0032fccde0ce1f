/*
 * Bundles two unrelated callbacks behind one class, with the same untyped fields cast differently
 * per kind, so a kind paired with fields of the wrong types throws ClassCastException. Kind 0
 * reports a position discontinuity to a Player.Listener subject, taking both positions from the
 * before and after values. Any other kind decides whether an extent's id sets should expire.
 */
package androidx.media3.session

import android.util.Log

import androidx.compose.animation.c
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet

import behaviorgraph.ExtentThunk
import behaviorgraph.Graph

import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import com.quatador.mobile.ads.yahooaxidmanager.LiveIntentExtent

/** Listener event or extent thunk, chosen by [kind]. */
class u1(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?
) : ListenerSet.Event<Any?>, ExtentThunk<Any?> {
    override fun invoke(subject: Any?) {
        when (kind) {
            0 -> {
                val before = target as y1.d
                val after = argument as y1.d
                val discontinuityReason = extra as Int
                (subject as Player.Listener).onPositionDiscontinuity(
                    before.a.c.a,
                    after.a.c.a,
                    discontinuityReason
                )
            }
            else -> {
                val globalExtent = target as GlobalExtent
                val self = argument as LiveIntentExtent
                val graph = extra as Graph
                // Two triggers lead to expiry: a timer tick or a fresh add goes through the
                // timestamp check below, and a non-null consent hash change expires at once;
                // anything else returns without expiring.
                if (globalExtent.timerTick.justUpdated() || self.didAdd.justUpdated()) {
                    // Expire only once the current event is past the id set's expiration.
                    val currentEvent = graph.currentEvent
                    val timestamp = currentEvent?.timestamp
                    val idSetWithStatus = self.idSet.traceValue()
                    val expiration = idSetWithStatus?.expiration
                    // A missing timestamp or expiration counts as not expired; for example,
                    // timestamp 900 with expiration 1000 returns, while 1000 or later falls
                    // through to expire.
                    if (timestamp == null || expiration == null || timestamp < expiration) {
                        return
                    }
                } else if (self.consentRecordHash.justUpdated() && self.consentRecordHash.traceValue() != null) {
                    Log.d(LiveIntentExtent.TAG, "consentRecord change, id sets expired")
                } else {
                    return
                }
                // Reached from both the past-expiration path and the consent-change path.
                self.expire.update()
                self.sideEffect(null, c())
            }
        }
    }
}
