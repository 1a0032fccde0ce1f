/*
 * Maps a DynamicScheme through one of two MaterialDynamicColors methods: W for selector 0 and L0
 * for any other selector. This lets either method be passed where a Function is expected.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class z0 implements Function {
    public final int a;

    public z0(int i) {
        this.a = i;
    }

    @Override
    public final Object apply(Object schemeProperties) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.W((DynamicScheme) schemeProperties);
            default:
                return MaterialDynamicColors.L0((DynamicScheme) schemeProperties);
        }
    }
}
