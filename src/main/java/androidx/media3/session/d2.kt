/*
 * Implements two callbacks that cast first and second differently. b applies a new PlayerInfo to
 * t, and invoke marks a LiveRamp extent as due for refresh.
 */
package androidx.media3.session

import androidx.media3.common.util.Util
import behaviorgraph.ExtentThunk
import behaviorgraph.Graph
import com.quatador.mobile.ads.yahooaxidmanager.Global
import com.quatador.mobile.ads.yahooaxidmanager.LiveRampUserExtent

class d2(@JvmField val first: Any, @JvmField val second: Any) : h2.a_2, ExtentThunk {
    override fun b(t: t1) {
        var playerInfo = first as PlayerInfo
        var bundlingExclusions = second as PlayerInfo.BundlingExclusions
        if (!t.isConnected) {
            return
        }
        // If an update is already pending in D and E, it is merged with this one through b6.e so
        // the two are applied as one.
        val existingPlayerInfo: PlayerInfo? = t.D
        if (existingPlayerInfo != null) {
            val existingBundlingExclusions: PlayerInfo.BundlingExclusions? = t.E
            if (existingBundlingExclusions != null) {
                val pair =
                    b6.e(
                        existingPlayerInfo,
                        existingBundlingExclusions,
                        playerInfo,
                        bundlingExclusions,
                        t.v
                    )
                playerInfo = pair.first
                bundlingExclusions = pair.second
            }
        }
        // The pending pair is cleared first. While t.k is non-empty the pair is stored again to be
        // applied later; otherwise it is applied now.
        t.D = null
        t.E = null
        if (!t.k.isEmpty()) {
            t.D = playerInfo
            t.E = bundlingExclusions
            return
        }
        // Merging into t.o with NONE exclusions gives the full new state, which replaces t.o
        // before t.I is called.
        val oldInfo: PlayerInfo = t.o
        val pair =
            b6.e(
                oldInfo,
                PlayerInfo.BundlingExclusions.NONE,
                playerInfo,
                bundlingExclusions,
                t.v
            )
        val newInfo: PlayerInfo = pair.first
        t.o = newInfo
        // Each reason is non-null only when its matching fields differ between old and new, which
        // lets t.I tell which changes happened. For example, equal d and e leave the
        // play-when-ready reason null.
        val newPlayWhenReadyChangeReason: Int? =
            if (oldInfo.d == playerInfo.d && oldInfo.e == playerInfo.e) {
                null
            } else {
                newInfo.f
            }
        val newMediaItemTransitionReason: Int? =
            if (!Util.areEqual(oldInfo.j(), newInfo.j())) {
                newInfo.b
            } else {
                null
            }
        val newPositionDiscontinuityReason: Int? =
            if (oldInfo.j != newInfo.j) {
                newInfo.k
            } else {
                null
            }
        val oldTimeline = oldInfo.u
        val newTimeline = newInfo.u
        val timelineChangeReason: Int? =
            if (oldTimeline != newTimeline || oldInfo.t != newInfo.t) {
                newTimeline
            } else {
                null
            }
        t.I(
            oldInfo,
            newInfo,
            newPositionDiscontinuityReason,
            timelineChangeReason,
            newPlayWhenReadyChangeReason,
            newMediaItemTransitionReason
        )
    }

    override fun invoke(o: Any?) {
        val graph = first as Graph
        val extent = second as LiveRampUserExtent
        val ev = o as LiveRampUserExtent

        // With no current event the global clock is used. Against a refresh time of 1500, a
        // timestamp of 2000 sets refreshDue to true and 1000 sets it to false.
        val timestamp = graph.currentEvent?.timestamp ?: Global.getInstance().now()
        val due = timestamp >= (extent.refreshTimestamp.value() as Number).toLong()
        extent.refreshDue.update(due)
    }
}
