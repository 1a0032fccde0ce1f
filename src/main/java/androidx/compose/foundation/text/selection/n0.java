/*
 * Drag callback that passes each pointer change's position delta to a text drag observer, then
 * consumes the change.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.ui.input.pointer.PointerEventKt;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class n0 implements Function1 {
    public final TextDragObserver a;

    public n0(TextDragObserver textDragObserver) {
        this.a = textDragObserver;
    }

    @Override
    public final Object invoke(Object changeArg) {
        PointerInputChange pointerInputChange = (PointerInputChange) changeArg;
        long positionChange = PointerEventKt.positionChange(pointerInputChange);
        this.a.onDrag_k_4lQ0M(positionChange);
        // Consuming the change marks it as handled, so other pointer handlers that check
        // consumption can ignore it.
        pointerInputChange.consume();
        return Unit.INSTANCE;
    }
}
