/*
 * Casts the input to DynamicScheme and sends it to one of three static MaterialDynamicColors
 * methods. The choice is made by selector 0, selector 1 or any other value.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class s implements Function {
    public final int a;

    public s(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object value = obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.e2((DynamicScheme) value);
            case 1:
                return MaterialDynamicColors.r((DynamicScheme) value);
            default:
                return MaterialDynamicColors.U((DynamicScheme) value);
        }
    }
}
