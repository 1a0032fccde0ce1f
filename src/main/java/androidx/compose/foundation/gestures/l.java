/*
 * Two-argument callback whose index a selects the operation. Index 0 ignores its first argument
 * and returns an AnchoredDraggableState's current value, 1 reads the top inset in the given
 * Density, and any other index folds coroutine context elements into one Boolean.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.ui.unit.Density;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CopyableThreadContextElement;

public final class l implements Function2 {

    public final int a;

    public l(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                return ((AnchoredDraggableState) obj2).getCurrentValue();
            case 1:
                return ((WindowInsets) obj).getTop((Density) obj2);
            default: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // Once true, the accumulator stays true. It turns true at the first
                // CopyableThreadContextElement, so false with such an element gives true.
                return Boolean.valueOf(booleanValue || (element instanceof CopyableThreadContextElement));
            }
        }
    }
}
