/*
 * Casts the input to DynamicScheme and hands it to one of three static MaterialDynamicColors
 * methods: one for selector 0, one for selector 1, and one for any other value.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class v0 implements Function {
    public final int a;

    public v0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object value = obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.z((DynamicScheme) value);
            case 1:
                return MaterialDynamicColors.r1((DynamicScheme) value);
            default:
                return MaterialDynamicColors.v0((DynamicScheme) value);
        }
    }
}
