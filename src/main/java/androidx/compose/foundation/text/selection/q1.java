package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls TextFieldSelectionHandle again with the captured handle flag,
 * direction and manager.
 */
public final class q1 implements Function2 {
    public final int d;
    public final ResolvedTextDirection b;
    public final TextFieldSelectionManager c;
    public final boolean a;

    public q1(boolean isStartHandle, ResolvedTextDirection resolvedTextDirection, TextFieldSelectionManager textFieldSelectionManager, int changed) {
        this.a = isStartHandle;
        this.b = resolvedTextDirection;
        this.c = textFieldSelectionManager;
        this.d = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed mask is rebuilt from d with bit 0 set, and the composer's own value is
        // ignored.
        TextFieldSelectionManagerKt.TextFieldSelectionHandle(this.a, this.b, this.c, composer, RecomposeScopeImplKt.updateChangedFlags(this.d | 1));
        return Unit.INSTANCE;
    }
}
