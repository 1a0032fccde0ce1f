/*
 * Binds a MaterialDynamicColors instance to one of three static methods, so apply needs only the
 * DynamicScheme. Selector 0 and selector 1 each pick a method, and any other value picks the
 * third.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class q implements Function {
    public final int a;
    /**
     * Always passed as the first argument, whichever branch runs.
     */
    public final MaterialDynamicColors b;

    public q(MaterialDynamicColors materialDynamicColors, int i) {
        this.a = i;
        this.b = materialDynamicColors;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.A1(this.b, (DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.y(this.b, (DynamicScheme) obj);
            default:
                return MaterialDynamicColors.f0(this.b, (DynamicScheme) obj);
        }
    }
}
