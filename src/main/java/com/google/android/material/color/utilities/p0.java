/*
 * Casts the input to DynamicScheme and forwards it to one of two static MaterialDynamicColors
 * methods: selector 0 chooses the first, and every other value chooses the second.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class p0 implements Function {
    public final int a;

    public p0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object value = obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.I1((DynamicScheme) value);
            default:
                return MaterialDynamicColors.w1((DynamicScheme) value);
        }
    }
}
