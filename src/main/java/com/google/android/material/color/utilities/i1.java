/*
 * Wraps an int selector as a Function. Selectors 0 and 1 pass the input, cast to DynamicScheme, to
 * a static MaterialDynamicColors method. Any other selector unboxes a Boolean and wraps it in a
 * new exporter object.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class i1 implements Function {
    public final int a;

    public i1(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.k((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.l0((DynamicScheme) obj);
            default:
                // Unboxing a null input throws NullPointerException before anything is built.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return new io.opentelemetry.exporter.internal.otlp.f(booleanValue);
        }
    }
}
