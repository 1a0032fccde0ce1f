/*
 * Casts the input to DynamicScheme and passes it to one of two static MaterialDynamicColors
 * methods: selector 0 picks the first, and any other value picks the second.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class p implements Function {
    public final int a;

    public p(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object value = obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.E0((DynamicScheme) value);
            default:
                return MaterialDynamicColors.K0((DynamicScheme) value);
        }
    }
}
