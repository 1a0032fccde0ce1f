/*
 * Static helpers for hashing, map sizing and string building sit beside two callbacks: as a
 * listener event the instance reports a player error to each listener it is given, and as a
 * consumer it seeks the given player wrapper forward.
 */
package androidx.compose.foundation;

import androidx.compose.ui.unit.Dp;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;
import androidx.media3.session.PlayerWrapper;

import com.quatador.mobile.ads.yahooaxidmanager.AnalyticsKt;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.bouncycastle.asn1.ASN1Sequence;

public final class h1 implements ListenerSet.Event, Consumer {
    /**
     * One hash-combining step: the Dp's hash plus i, times j.
     */
    public static int a(float f, int i, int j) {
        return (Dp.hashCode_impl(f) + i) * j;
    }

    /**
     * Uses the iterable's size when it is a collection and i otherwise, derives a map capacity
     * from that count, and never returns less than j.
     */
    public static int b(int i, int j, Iterable iterable) {
        return kotlin.ranges.h.coerceAtLeast(kotlin.collections.q.mapCapacity(kotlin.collections.e.collectionSizeOrDefault(iterable, i)), j);
    }

    public static String c(ASN1Sequence asn1Sequence, StringBuilder sb) {
        sb.append(asn1Sequence.size());
        return sb.toString();
    }

    public static Pair d(String first, boolean b) {
        return TuplesKt.to(first, String.valueOf(AnalyticsKt.toBinary(AnalyticsKt.inverted(b))));
    }

    public static void e(StringBuilder sb, int i, String second, int j, String third) {
        sb.append(i).append(second).append(j).append(third);
    }

    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onPlayerError(ExoPlaybackException.createForUnexpected(new ExoTimeoutException(1), 1003));
    }

    @Override
    public void accept(Object consumer) {
        ((PlayerWrapper) consumer).seekForward();
    }
}
