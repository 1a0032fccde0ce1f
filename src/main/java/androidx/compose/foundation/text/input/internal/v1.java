/*
 * Deferred action that, when invoked, calls defaultKeyboardAction on the node's field M with the
 * stored IME action code, then returns Unit.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class v1 implements Function0 {

    public final TextFieldDecoratorModifierNode a;
    /**
     * The action code is captured at construction; later changes to the node do not alter it.
     */
    public final int b;

    public v1(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int imeAction) {
        this.a = textFieldDecoratorModifierNode;
        this.b = imeAction;
    }

    @Override
    public final Object invoke() {
        this.a.M.defaultKeyboardAction_KlQnJC8(this.b);
        return Unit.INSTANCE;
    }
}
