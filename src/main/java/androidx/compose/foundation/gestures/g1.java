/*
 * One-argument callback whose index a picks what to do with the captured object b and the
 * argument. It can apply a stored offset transform, wrap overflow content in a composable lambda,
 * or build a lazy grid state from saved values. It can also paint a drawable over a draw scope,
 * make a selection disposal handle, or record a snapshot read into a set.
 */
package androidx.compose.foundation.gestures;

import android.graphics.drawable.Drawable;

import androidx.collection.MutableScatterSet;
import androidx.compose.foundation.layout.ContextualFlowRowOverflow$Companion$b;
import androidx.compose.foundation.layout.FlowLayoutOverflowState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;
import androidx.compose.foundation.text.selection.SelectionContainerKt$SelectionContainer$lambda$14$lambda$13$$inlined$onDispose$1;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.ReaderKind;
import androidx.compose.runtime.snapshots.StateObjectImpl;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class g1 implements Function1 {

    public final int a;
    public final Object b;

    public g1(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.a) {
            case 0: {
                State state = (State) this.b;
                Offset offset = (Offset) obj;
                // Reads the State on each call, so a newer Function1 stored in it is used without
                // rebuilding this callback.
                return (Offset) ((Function1) state.getValue()).invoke(offset);
            }
            case 1: {
                Function3 content = (Function3) this.b;
                FlowLayoutOverflowState flowLayoutOverflowState = (FlowLayoutOverflowState) obj;
                return ComposableLambdaKt.composableLambdaInstance(-628801663, true,
                        new ContextualFlowRowOverflow$Companion$b(flowLayoutOverflowState, content));
            }
            case 2: {
                LazyLayoutCacheWindow lazyLayoutCacheWindow = (LazyLayoutCacheWindow) this.b;
                List list = (List) obj;
                // The list must hold at least two Numbers, read in order as the two ints after the
                // cache window. For example, [3, 40] gives LazyGridState(window, 3, 40); fewer
                // entries throw on get.
                return new LazyGridState(lazyLayoutCacheWindow, ((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
            }
            case 3: {
                Drawable drawable = (Drawable) this.b;
                DrawScope drawScope = (DrawScope) obj;
                Canvas canvas = drawScope.getDrawContext().getCanvas();
                // the packed size holds the width in the high 32 bits and the height in the low 32 bits
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (drawScope.getSize_NH_jbRc() >> 32)),
                        (int) Float.intBitsToFloat((int) (drawScope.getSize_NH_jbRc() & 0xffffffffL)));
                // Bounds cover the scope's full size, truncated to whole pixels: a 100.7 by 50.2
                // area gives 100 by 50. The drawable then paints on the native canvas behind the
                // Compose canvas.
                drawable.draw(AndroidCanvas_androidKt.getNativeCanvas(canvas));
                return Unit.INSTANCE;
            }
            case 4: {
                SelectionManager selectionManager = (SelectionManager) this.b;
                return new SelectionContainerKt$SelectionContainer$lambda$14$lambda$13$$inlined$onDispose$1(selectionManager);
            }
            default: {
                MutableScatterSet readSet = (MutableScatterSet) this.b;
                // Only StateObjectImpl instances are marked with a reader kind, but every read
                // object of any type is added to the set. A duplicate leaves the set unchanged.
                if (obj instanceof StateObjectImpl) {
                    ((StateObjectImpl) obj).recordReadIn_h_f27i8$runtime(ReaderKind.constructor_impl(4));
                }
                readSet.add(obj);
                return unit;
            }
        }
    }
}
