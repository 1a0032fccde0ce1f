/*
 * Zero-argument callback. Index 0 works out which anchor value an AnchoredDraggableState points
 * to; any other index returns a lazy layout's maximum scroll offset as a Float.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode;

import kotlin.jvm.functions.Function0;

public final class j implements Function0 {

    public final int a;
    public final Object b;

    public j(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                AnchoredDraggableState anchoredDraggableState = (AnchoredDraggableState) this.b;
                Object value = anchoredDraggableState.i.getValue();
                // A non-null value in the state's i holder wins. Otherwise a valid offset picks
                // the nearest anchor: offset 90 with anchors at 0 and 100 gives the value at 100.
                if (value != null) {
                    return value;
                }
                // A NaN offset means no position is known, so the current value is returned. A
                // null closest anchor also falls back to the current value.
                if (!Float.isNaN(anchoredDraggableState.getOffset())) {
                    Object closestAnchor = anchoredDraggableState.getAnchors().closestAnchor(anchoredDraggableState.getOffset());
                    if (closestAnchor == null) {
                        closestAnchor = anchoredDraggableState.getCurrentValue();
                    }
                    return closestAnchor;
                }
                return anchoredDraggableState.getCurrentValue();
            }
            default:
                return Float.valueOf(((LazyLayoutSemanticsModifierNode) this.b).p.getMaxScrollOffset());
        }
    }
}
