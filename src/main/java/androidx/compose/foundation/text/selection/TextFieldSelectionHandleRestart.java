/*
 * Re-runs the text field's selection handle composable with arguments captured at construction.
 * When invoked with a composer, it calls TextFieldSelectionHandle again with the same handle side,
 * text direction and selection manager.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldSelectionHandleRestart implements Function2 {
    /**
     * Changed-flags mask of the first call, reused for every later call.
     */
    public final int changed;
    public final ResolvedTextDirection direction;
    public final TextFieldSelectionManager manager;
    /**
     * Picks which of the two selection handles is drawn.
     */
    public final boolean isStartHandle;

    public TextFieldSelectionHandleRestart(boolean isStartHandle, ResolvedTextDirection resolvedTextDirection, TextFieldSelectionManager textFieldSelectionManager, int changed) {
        this.isStartHandle = isStartHandle;
        this.direction = resolvedTextDirection;
        this.manager = textFieldSelectionManager;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed mask is rebuilt from the captured changed with bit 0 set, and the composer's
        // own value is ignored.
        TextFieldSelectionManagerKt.TextFieldSelectionHandle(this.isStartHandle, this.direction, this.manager, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        // The composable yields no value, so the Function2 result is Unit.
        return Unit.INSTANCE;
    }
}
