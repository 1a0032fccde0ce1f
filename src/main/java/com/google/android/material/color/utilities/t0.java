/*
 * Selectors 0 to 2 pass a DynamicScheme to MaterialDynamicColors methods. Selector 3 ignores its
 * input and returns a new empty map, and any other selector widens a Long to a boxed Double.
 */
package com.google.android.material.color.utilities;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class t0 implements Function {
    public final int a;

    public t0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object value = obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.i1((DynamicScheme) value);
            case 1:
                return MaterialDynamicColors.Z((DynamicScheme) value);
            case 2:
                return MaterialDynamicColors.C1((DynamicScheme) value);
            case 3:
                return new ConcurrentHashMap();
            default:
                // Longs beyond 2^53 lose precision: 9007199254740993 becomes 9007199254740992.0.
                return Double.valueOf(((Long) value).doubleValue());
        }
    }
}
