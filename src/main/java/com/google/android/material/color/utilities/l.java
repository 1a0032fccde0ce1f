/*
 * Selectors 0 to 2 forward a DynamicScheme to static MaterialDynamicColors methods, and any other
 * selector builds a double attribute key from the input string.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.api.common.AttributeKey;

import java.util.function.Function;

public final class l implements Function {
    public final int a;

    public l(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.b0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.N0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.g((DynamicScheme) obj);
            default:
                // Builds an attribute key for double values under the given name.
                return AttributeKey.doubleKey((String) obj);
        }
    }
}
