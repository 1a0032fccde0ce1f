/*
 * Zero-argument callback whose index a picks a value read from b. It returns a 0-to-1 drag
 * progress between two anchors, a flow row's item count, or lazy grid content built from the
 * function a State currently holds.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.layout.FlowRowOverflowScopeImpl;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class k implements Function0 {

    public final int a;
    public final Object b;

    public k(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                AnchoredDraggableState anchoredDraggableState = (AnchoredDraggableState) this.b;
                // static read; the value is not used
                AnchoredDraggableState.Companion companion = AnchoredDraggableState.Companion;
                float positionOf = anchoredDraggableState.getAnchors().positionOf(anchoredDraggableState.getSettledValue());
                float distance = anchoredDraggableState.getAnchors().positionOf(anchoredDraggableState.getTargetValue()) - positionOf;
                float abs = Math.abs(distance);
                // Progress is the offset's share of the way from the settled anchor's position to
                // the target's. For example, anchors at 0 and 200 with offset 50 give 0.25.
                if (!Float.isNaN(abs) && abs > 1.0E-6f) {
                    float requireOffset = (anchoredDraggableState.requireOffset() - positionOf) / distance;
                    // Results within 1e-6 of either end snap to exactly 0 or 1. A NaN or near-zero
                    // distance, as when settled and target share a position, returns 1.
                    if (requireOffset < 1.0E-6f) {
                        return Float.valueOf(0.0f);
                    }
                    return requireOffset > 0.999999f ? Float.valueOf(1.0f) : Float.valueOf(requireOffset);
                }
                return Float.valueOf(1.0f);
            }
            case 1:
                return Integer.valueOf(((FlowRowOverflowScopeImpl) this.b).b.getItemCount$foundation_layout());
            default: {
                State state = (State) this.b;
                return new LazyGridIntervalContent((Function1) state.getValue());
            }
        }
    }
}
