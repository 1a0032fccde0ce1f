/*
 * Composable lambda body that composes the wrapped content and then, if the selection manager
 * reports touch mode, focus and a selection that is not trivially collapsed, draws a start handle
 * and an end handle. For each handle it stores three objects in the composer's slot table: a drag
 * observer, a position callback and a pointer-input handler. Each is rebuilt only when its key
 * changes, so recomposition reuses them otherwise. Each handle takes its direction from the
 * selection's start or end anchor and its line height from the manager. l0 wraps this object with
 * rememberComposableLambda under the same group key this code reports in tracing.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class k0 implements Function2 {
    /**
     * Content lambda supplied by the caller. It runs before the handle logic, so the handles are
     * emitted after the content in composition order.
     */
    public final Function2<Composer, Integer, Unit> a;
    /**
     * Supplies touch mode, focus, the current selection, the per-handle drag observers and the
     * per-handle line heights.
     */
    public final SelectionManager b;

    public k0(Function2<? super Composer, ? super Integer, Unit> content, SelectionManager selectionManager) {
        this.a = (Function2<Composer, Integer, Unit>) content;
        this.b = selectionManager;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // In the changed mask, the low two bits equal to 2 mean the inputs are known to be
        // unchanged, which lets the composer skip the whole group through skipToGroupEnd. Any
        // other value composes the content and the handles.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(610483127, intValue, -1, "androidx.compose.foundation.text.selection.SelectionContainer.<anonymous>.<anonymous>.<anonymous> (SelectionContainer.kt:128)");
            }
            this.a.invoke(composer, 0);
            SelectionManager selectionManager = this.b;
            // Handles are drawn only in touch mode, with focus and a selection that is not trivially collapsed.
            if (selectionManager.isInTouchMode() && selectionManager.getHasFocus() && !selectionManager.isTriviallyCollapsedSelection$foundation_release()) {
                composer.startReplaceGroup(-1736225307);
                Selection selection = selectionManager.getSelection();
                // Replace groups with distinct keys separate the null-selection branch from the
                // non-null branch in the slot table. Switching between the branches therefore
                // replaces the remembered values instead of misreading them.
                if (selection == null) {
                    composer.startReplaceGroup(2011629175);
                } else {
                    composer.startReplaceGroup(2011629176);
                    composer.startReplaceGroup(-1736222526);
                    // One pass for the start handle (true) and one for the end handle (false).
                    List listOf = CollectionsKt__CollectionsKt.listOf(new Boolean[]{Boolean.TRUE, Boolean.FALSE});
                    int size = ((Collection) listOf).size();
                    int i = 0;
                    // Every pass reads remembered slots in the same fixed order: observer,
                    // position callback, pointer handler. Changing that order, or the number of
                    // reads, would pair stored values with the wrong reads on the next
                    // recomposition.
                    while (i < size) {
                        Boolean bool = (Boolean) listOf.get(i);
                        boolean booleanValue = bool.booleanValue();
                        boolean changed = composer.changed(booleanValue);
                        Object rememberedValue3 = composer.rememberedValue();
                        // The observer is rebuilt when the handle side differs from the value
                        // stored in the previous composition, or when the slot is still empty.
                        // Otherwise the stored observer is reused.
                        if (changed || rememberedValue3 == Composer.Companion_2.getEmpty()) {
                            rememberedValue3 = selectionManager.handleDragObserver(booleanValue);
                            composer.updateRememberedValue(rememberedValue3);
                        }
                        TextDragObserver textDragObserver = (TextDragObserver) rememberedValue3;
                        boolean changed2 = composer.changed(booleanValue);
                        Object rememberedValue4 = composer.rememberedValue();
                        if (changed2 || rememberedValue4 == Composer.Companion_2.getEmpty()) {
                            // The start pass (true) remembers an h built over the manager with
                            // argument 1, and the end pass remembers an o0 built the same way. The
                            // remembered value is then given to SelectionContainerKt$b as its
                            // function.
                            rememberedValue4 = booleanValue ? new androidx.compose.foundation.lazy.staggeredgrid.h(selectionManager, 1) : new androidx.compose.foundation.text.o0(selectionManager, 1);
                            composer.updateRememberedValue(rememberedValue4);
                        }
                        Function0 function0 = (Function0) rememberedValue4;
                        // The start handle takes the direction of the selection's start anchor and
                        // the start line height. The end handle takes the end anchor's direction
                        // and the end line height.
                        ResolvedTextDirection direction = booleanValue ? selection.getStart().getDirection() : selection.getEnd().getDirection();
                        float lineHeight = booleanValue ? selectionManager.getStartHandleLineHeight() : selectionManager.getEndHandleLineHeight();
                        SelectionContainerKt$b positionProvider = new SelectionContainerKt$b(function0);
                        boolean handlesCrossed = selection.getHandlesCrossed();
                        Modifier.Companion companion = Modifier.Companion_2;
                        // The pointer handler is keyed on the observer instance, so a new observer
                        // produces a new j0. Because pointerInput also uses the observer as its
                        // key, its input handling restarts.
                        boolean changedInstance = composer.changedInstance(textDragObserver);
                        Object rememberedValue5 = composer.rememberedValue();
                        if (changedInstance || rememberedValue5 == Composer.Companion_2.getEmpty()) {
                            rememberedValue5 = new j0(textDragObserver);
                            composer.updateRememberedValue(rememberedValue5);
                        }
                        // Each handle receives its position provider, its side flag, its resolved
                        // direction, whether the handles crossed, its line height, and a modifier
                        // that carries the remembered pointer handler.
                        AndroidSelectionHandles_androidKt.SelectionHandle_wLIcFTc(positionProvider, booleanValue, direction, handlesCrossed, 0L, lineHeight, SuspendingPointerInputFilterKt.pointerInput(companion, textDragObserver, (PointerInputEventHandler) rememberedValue5), composer, 0, 16);
                        i++;
                    }
                    composer.endReplaceGroup();
                }
                // The two ends close the null/non-null branch group and then the outer touch-mode
                // group. Every startReplaceGroup must be matched by one end, or the composer's
                // group structure breaks.
                composer.endReplaceGroup();
                composer.endReplaceGroup();
            } else {
                // An empty group under its own key keeps the no-handles branch apart from the
                // handles branch in the slot table.
                composer.startReplaceGroup(2013602667);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
