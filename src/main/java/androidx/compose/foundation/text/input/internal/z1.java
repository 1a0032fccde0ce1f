/*
 * Three-argument callback whose behaviour is picked by a kind tag. Kind 0 handles a selection
 * request on a text field node: the third argument picks the untransformed or the visual text. It
 * returns false when the node's v flag is off or the range falls outside that text. Otherwise it
 * updates the toolbar state and selection, but only when the range differs from the current one.
 * Any other kind casts its target to MutexImpl and returns a new a_2 built from it and the second
 * argument.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldCharSequence;
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.TextRangeKt;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;

public final class z1 implements Function3 {

    /**
     * Kind tag: 0 selects the text-field branch; any other value takes the mutex branch.
     */
    public final int a;
    /**
     * The node for kind 0 and a MutexImpl otherwise; it is cast in invoke, so a mismatched type
     * throws ClassCastException.
     */
    public final Object b;

    public z1(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Stays true unless the request is rejected, so a range equal to the current selection
        // also returns true, with nothing changed.
        boolean result = true;
        switch (this.a) {
            case 0: {
                TextFieldDecoratorModifierNode textFieldDecoratorModifierNode = (TextFieldDecoratorModifierNode) this.b;
                int start = (Integer) obj;
                int end = (Integer) obj2;
                boolean untransformed = (Boolean) obj3;
                TextFieldCharSequence textFieldCharSequence = untransformed
                        ? textFieldDecoratorModifierNode.q.getUntransformedText()
                        : textFieldDecoratorModifierNode.q.getVisualText();
                long selection = textFieldCharSequence.getSelection_d9O1mEE();
                // Min and max let reversed ranges pass the bounds check, e.g. start 5 and end 2 on
                // text of length 5 are accepted.
                if (textFieldDecoratorModifierNode.v && Math.min(start, end) >= 0
                        && Math.max(start, end) <= textFieldCharSequence.length()) {
                    // An identical range skips both the toolbar and the selection updates.
                    if (start != TextRange.getStart_impl(selection) || end != TextRange.getEnd_impl(selection)) {
                        long range = TextRangeKt.TextRange(start, end);
                        // A non-empty range on the visual text shows the selection toolbar;
                        // untransformed or collapsed ranges set it to None.
                        if (!untransformed && start != end) {
                            textFieldDecoratorModifierNode.s.updateTextToolbarState(TextToolbarState.Selection);
                        } else {
                            textFieldDecoratorModifierNode.s.updateTextToolbarState(TextToolbarState.None);
                        }
                        // Offsets are applied through the call that matches the text whose length
                        // was checked, untransformed or visual.
                        if (untransformed) {
                            textFieldDecoratorModifierNode.q.selectUntransformedCharsIn_5zc_tL8(range);
                        } else {
                            textFieldDecoratorModifierNode.q.selectCharsIn_5zc_tL8(range);
                        }
                    }
                } else {
                    result = false;
                }
                return Boolean.valueOf(result);
            }
            default: {
                MutexImpl mutexImpl = (MutexImpl) this.b;
                SelectInstance selectInstance = (SelectInstance) obj;
                AtomicReferenceFieldUpdater updater = MutexImpl.i;
                // Built from the constant 1, the mutex and the second argument.
                return new androidx.compose.ui.text.platform.extensions.a_2(1, mutexImpl, obj2);
            }
        }
    }

}
