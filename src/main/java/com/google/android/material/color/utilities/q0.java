/*
 * Selectors 0 to 2 pass a DynamicScheme to static MaterialDynamicColors methods, and any other
 * selector turns an Integer into its decimal string.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class q0 implements Function {
    public final int a;

    public q0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object value = obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.y1((DynamicScheme) value);
            case 1:
                return MaterialDynamicColors.s1((DynamicScheme) value);
            case 2:
                return MaterialDynamicColors.P0((DynamicScheme) value);
            default:
                // For example, 42 gives "42"; a null input throws NullPointerException.
                return ((Integer) value).toString();
        }
    }
}
