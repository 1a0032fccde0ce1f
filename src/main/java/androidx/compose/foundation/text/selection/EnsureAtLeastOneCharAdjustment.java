/*
 * Adjusts a selection in two passes: first through the adjustment held in
 * SelectionAdjustment.Companion.b, then through ensureAtLeastOneChar with the same layout.
 */
package androidx.compose.foundation.text.selection;

public final class EnsureAtLeastOneCharAdjustment implements SelectionAdjustment {
    public EnsureAtLeastOneCharAdjustment() {
    }

    @Override
    public final Selection adjust(SelectionLayout selectionLayout) {
        return SelectionAdjustmentKt.ensureAtLeastOneChar(SelectionAdjustment.Companion.b.adjust(selectionLayout), selectionLayout);
    }
}
