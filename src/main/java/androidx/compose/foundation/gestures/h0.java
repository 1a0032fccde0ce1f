/*
 * Zero-argument callback with three branches chosen by a. Index 0 returns Unit, index 1 returns
 * whatever CrashlyticsWorkers.Companion.a() gives, and any other index calls the weak-reference
 * cleanup loop of the coroutine debug probes, returning Unit only once that call returns.
 */
package androidx.compose.foundation.gestures;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class h0 implements Function0 {

    public final int a;

    public h0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                // static read; the value is not used
                float ignored = DragGestureDetectorKt.a;
                return Unit.INSTANCE;
            }
            case 1:
                return CrashlyticsWorkers.Companion.a();
            default:
                DebugProbesImpl.k.runWeakRefQueueCleaningLoopUntilInterrupted();
                return Unit.INSTANCE;
        }
    }
}
