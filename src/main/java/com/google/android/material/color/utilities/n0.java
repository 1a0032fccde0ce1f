/*
 * Casts the input to DynamicScheme and hands it to one of two static MaterialDynamicColors
 * methods: selector 0 picks the first, and any other value picks the second.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class n0 implements Function {
    public final int a;

    public n0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object value = obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.H((DynamicScheme) value);
            default:
                return MaterialDynamicColors.j((DynamicScheme) value);
        }
    }
}
