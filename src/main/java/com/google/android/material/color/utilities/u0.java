/*
 * Casts the input to DynamicScheme and passes it to one of three static MaterialDynamicColors
 * methods, chosen by selector 0, selector 1, or any other value.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class u0 implements Function {
    public final int a;

    public u0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object value = obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.q((DynamicScheme) value);
            case 1:
                return MaterialDynamicColors.m0((DynamicScheme) value);
            default:
                return MaterialDynamicColors.R((DynamicScheme) value);
        }
    }
}
