/*
 * Restart lambda for three composables, chosen by a: 0 calls Canvas with a modifier and draw
 * block, 1 calls Decoration on the text field object in c, and any other code calls the default
 * context menu provider. c and d are cast per case, so the code must match the objects given to
 * the constructor.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.BasicTextFieldKt$b;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class i0 implements Function2 {
    public final int a;
    public final Object c;
    public final Function d;
    public final int b;

    /**
     * Arguments are stored in a different order from the parameter list: target in c, block in d,
     * changed in b and parameter in a.
     */
    public i0(Object target, Function block, int changed, int parameter) {
        this.a = parameter;
        this.c = target;
        this.d = block;
        this.b = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.a) {
            case 0: {
                Modifier modifier = (Modifier) this.c;
                Function1 onDraw = (Function1) this.d;
                ((Integer) changedArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = this.b;
                // Each case ignores the incoming changed value and passes the stored one with bit
                // 0 set through updateChangedFlags, so a stored 4 becomes 5.
                CanvasKt.Canvas(modifier, onDraw, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }

            case 1: {
                ((Integer) changedArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = this.b;
                ((BasicTextFieldKt$b) this.c).Decoration((Function2) this.d, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }

            default: {
                Modifier modifier = (Modifier) this.c;
                Function2 content = (Function2) this.d;
                ((Integer) changedArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = this.b;
                PlatformDefaultTextContextMenuProviders_androidKt.a(modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
