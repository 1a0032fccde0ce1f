/*
 * Binds a MaterialDynamicColors instance to one of two static methods. Selector 0 picks the first,
 * any other value picks the second, and the DynamicScheme input is passed along with it.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class u implements Function {
    public final int a;
    public final MaterialDynamicColors b;

    public u(MaterialDynamicColors materialDynamicColors, int i) {
        this.a = i;
        this.b = materialDynamicColors;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.L1(this.b, (DynamicScheme) obj);
            default:
                return MaterialDynamicColors.z1(this.b, (DynamicScheme) obj);
        }
    }
}
