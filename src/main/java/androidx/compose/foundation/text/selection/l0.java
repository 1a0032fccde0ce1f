/*
 * Composable lambda body that provides the registrar through LocalSelectionRegistrar to everything
 * composed inside it, then composes a k0 that draws the content and the selection handles. The
 * inner lambda is remembered under the key 610483127, the same key k0 reports in tracing, so the
 * same lambda instance is reused across recompositions. When the changed mask marks the inputs as
 * unchanged, the composer skips the group instead.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class l0 implements Function2 {
    public final SelectionRegistrarImpl a;
    public final Function2<Composer, Integer, Unit> b;
    public final SelectionManager c;

    /**
     * Parameters arrive in a different order from the fields: the manager is stored in c, the
     * registrar in a and the content in b.
     */
    public l0(SelectionManager selectionManager, SelectionRegistrarImpl selectionRegistrarImpl, Function2 content) {
        this.a = selectionRegistrarImpl;
        this.b = content;
        this.c = selectionManager;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-284825865, intValue, -1, "androidx.compose.foundation.text.selection.SelectionContainer.<anonymous>.<anonymous> (SelectionContainer.kt:127)");
            }
            CompositionLocalKt.CompositionLocalProvider(SelectionRegistrarKt.getLocalSelectionRegistrar().provides(this.a), ComposableLambdaKt.rememberComposableLambda(610483127, true, new k0(this.b, this.c), composer, 54), composer, ProvidedValue.$stable | 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
