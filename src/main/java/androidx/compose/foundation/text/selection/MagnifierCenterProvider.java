/*
 * Supplies the magnifier center for a text field selection, using the selection manager together
 * with the container size held in Compose state.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function0;

public final class MagnifierCenterProvider implements Function0 {
    public final TextFieldSelectionManager selectionManager;
    public final MutableState containerSizeState;

    public MagnifierCenterProvider(TextFieldSelectionManager textFieldSelectionManager, MutableState mutableState) {
        this.selectionManager = textFieldSelectionManager;
        this.containerSizeState = mutableState;
    }

    @Override
    public final Object invoke() {
        // The size is read when invoke runs, so each call uses the current value; the unboxed
        // IntSize goes in, and the packed Offset is boxed because Function0 returns Object.
        return Offset.box_impl(TextFieldSelectionManagerKt.calculateSelectionMagnifierCenterAndroid_O0kMr_c(this.selectionManager, ((IntSize) this.containerSizeState.getValue()).unbox_impl()));
    }
}
