/*
 * Zero-argument callback with three results chosen by a. Index 0 gives Boolean.TRUE, 1 gives the
 * default network cache strategy, and any other index gives whatever
 * AbuVideoStreamRule.getCanPlayMessage returns.
 */
package androidx.compose.foundation.gestures;

import coil3.network.CacheStrategy;

import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerBehavior;

import kotlin.jvm.functions.Function0;

public final class j0 implements Function0 {

    public final int a;

    public j0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                return Boolean.TRUE;
            }
            case 1:
                return CacheStrategy.DEFAULT;
            default:
                return AbuVideoStreamPlayerBehavior.AbuVideoStreamRule.getCanPlayMessage();
        }
    }
}
