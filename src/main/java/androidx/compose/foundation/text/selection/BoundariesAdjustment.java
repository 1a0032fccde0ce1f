/*
 * Adjusts a selection by handing the layout and a fixed singleton from
 * SelectionAdjustment$Companion$b to the shared adjustToBoundaries helper and returning its
 * result.
 */
package androidx.compose.foundation.text.selection;

public final class BoundariesAdjustment implements SelectionAdjustment {
    @Override
    public final Selection adjust(SelectionLayout selectionLayout) {
        SelectionAdjustment.Companion companion = SelectionAdjustment.Companion.a;
        return SelectionAdjustmentKt._access$adjustToBoundaries(selectionLayout, SelectionAdjustment$Companion$b.a);
    }
}
