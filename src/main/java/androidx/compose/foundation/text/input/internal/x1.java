/*
 * Callback that, when enabled, replaces the whole text held by the node's q field with an incoming
 * AnnotatedString and reports true. When disabled, it leaves the text untouched and returns false.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class x1 implements Function1 {

    /**
     * A primitive copied at construction, so a later enable or disable does not affect callbacks
     * already created.
     */
    public final boolean a;
    public final TextFieldDecoratorModifierNode b;

    public x1(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, boolean enabled) {
        this.a = enabled;
        this.b = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean replaced;
        AnnotatedString it = (AnnotatedString) obj;
        boolean enabled = this.a;
        TextFieldDecoratorModifierNode textFieldDecoratorModifierNode = this.b;
        if (!enabled) {
            replaced = false;
        } else {
            textFieldDecoratorModifierNode.q.replaceAll(it);
            replaced = true;
        }
        return Boolean.valueOf(replaced);
    }
}
