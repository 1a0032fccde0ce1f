package androidx.compose.foundation.gestures;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that only does the static read and then returns Unit.
 */
public final class b0 implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // static read; the value is not used
        float ignored = DragGestureDetectorKt.a;
        return Unit.INSTANCE;
    }
}
