/*
 * Selectors 0 to 3 pass a DynamicScheme to static MaterialDynamicColors methods, and any other
 * selector builds a long attribute key from the input string.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.api.common.AttributeKey;

import java.util.function.Function;

public final class n implements Function {
    public final int a;

    public n(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.F0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.T((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.M((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.h1((DynamicScheme) obj);
            default:
                // Builds an attribute key for long values under the given name.
                return AttributeKey.longKey((String) obj);
        }
    }
}
