/*
 * Six-argument callback that forwards a selection drag update to the selection manager. It passes
 * the new and previous positions through the manager's a together with the given layout
 * coordinates, records the touch-mode flag on the manager, and then asks the manager to update the
 * selection with the flag and the adjustment. Whatever that update call returns is returned
 * unchanged.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function6;

public final class p0 implements Function6 {
    public final SelectionManager a;

    public p0(SelectionManager selectionManager) {
        this.a = selectionManager;
    }

    @Override
    public final Object invoke(Object touchModeArg, Object coordinatesArg, Object newPositionArg, Object previousPositionArg, Object flagArg, Object adjustmentArg) {
        boolean booleanValue = ((Boolean) touchModeArg).booleanValue();
        LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesArg;
        Offset newPosition = (Offset) newPositionArg;
        Offset previousPosition = (Offset) previousPositionArg;
        boolean booleanValue2 = ((Boolean) flagArg).booleanValue();
        SelectionAdjustment selectionAdjustment = (SelectionAdjustment) adjustmentArg;
        long newPositionValue = newPosition.unbox_impl();
        SelectionManager selectionManager = this.a;
        long convertedNewPosition = selectionManager.a(layoutCoordinates, newPositionValue);
        long convertedPreviousPosition = selectionManager.a(layoutCoordinates, previousPosition.unbox_impl());
        selectionManager.setInTouchMode(booleanValue);
        // The new position is passed boxed as an Offset, while the previous position is passed as
        // its raw packed long.
        return selectionManager.updateSelection_qNKwrvQ$foundation_release(Offset.box_impl(convertedNewPosition), convertedPreviousPosition, booleanValue2, selectionAdjustment);
    }
}
