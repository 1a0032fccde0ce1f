/*
 * Binds a MaterialDynamicColors instance and a selector so the pair can be passed as a Function
 * over DynamicScheme. Selector 0 calls g1 and any other value calls e1, and both receive the bound
 * instance.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class x implements Function {
    public final MaterialDynamicColors b;
    public final int a;

    public x(MaterialDynamicColors materialDynamicColors, int i) {
        this.a = i;
        this.b = materialDynamicColors;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.g1(this.b, (DynamicScheme) obj);
            default:
                return MaterialDynamicColors.e1(this.b, (DynamicScheme) obj);
        }
    }
}
