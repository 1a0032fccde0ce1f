package androidx.compose.foundation.gestures;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Three-argument callback that ignores all its arguments, does the static read and returns Unit.
 */
public final class k0 implements Function3 {

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // static read; the value is not used
        float ignored = DragGestureDetectorKt.a;
        return Unit.INSTANCE;
    }
}
