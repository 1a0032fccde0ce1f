/*
 * Three-argument callback that ignores its first and third arguments. It takes the second as the
 * down PointerInputChange and passes that pointer's position, boxed as an Offset, to the onDrag
 * function it was built with.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class i0 implements Function3 {
    public final Function1 a;

    public i0(Function1 onDrag) {
        this.a = onDrag;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PointerInputChange down = (PointerInputChange) obj2;
        // static read; the value is not used
        float ignored = DragGestureDetectorKt.a;
        Offset position = Offset.box_impl(down.getPosition_F1C5BW0());
        this.a.invoke(position);
        return Unit.INSTANCE;
    }
}
