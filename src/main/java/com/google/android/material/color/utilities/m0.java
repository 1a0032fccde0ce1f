/*
 * Selectors 0 and 1 pass a DynamicScheme to MaterialDynamicColors methods, and any other selector
 * returns the value of an immutable entry as a String.
 */
package com.google.android.material.color.utilities;

import java.util.AbstractMap;
import java.util.function.Function;

public final class m0 implements Function {
    public final int a;

    public m0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.I((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.G0((DynamicScheme) obj);
            default:
                // The entry's value must be a String, or the cast throws.
                return (String) ((AbstractMap.SimpleImmutableEntry) obj).getValue();
        }
    }
}
