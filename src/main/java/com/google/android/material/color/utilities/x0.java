/*
 * Captures one object whose type depends on the selector, and apply combines that object with the
 * incoming argument.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.semconv.AttributeKeyTemplate;

import java.util.function.Function;

public final class x0 implements Function {
    public final Object b;
    public final int a;

    public x0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.X1((MaterialDynamicColors) this.b, (DynamicScheme) obj);
            default:
                AttributeKeyTemplate attributeKeyTemplate = (AttributeKeyTemplate) this.b;
                String str = (String) obj;
                // Joins the template's field a, a dot and the argument, so a = "x" with argument
                // "y" gives "x.y". It then passes that string to the template's b.apply and casts
                // the result to AttributeKey.
                return (AttributeKey) attributeKeyTemplate.b.apply(attributeKeyTemplate.a + "." + str);
        }
    }
}
