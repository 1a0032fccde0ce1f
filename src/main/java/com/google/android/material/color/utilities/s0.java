/*
 * Selectors 0 to 2 pass a DynamicScheme to static MaterialDynamicColors methods, and any other
 * selector ignores its input and returns a new empty ConcurrentHashMap.
 */
package com.google.android.material.color.utilities;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class s0 implements Function {
    public final int a;

    public s0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object value = obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.D0((DynamicScheme) value);
            case 1:
                return MaterialDynamicColors.v((DynamicScheme) value);
            case 2:
                return MaterialDynamicColors.X((DynamicScheme) value);
            default:
                // A new map on every call, so callers never share one through this branch.
                return new ConcurrentHashMap();
        }
    }
}
