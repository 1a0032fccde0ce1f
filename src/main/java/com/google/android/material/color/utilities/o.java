/*
 * Selectors 0 to 2 send a DynamicScheme to static MaterialDynamicColors methods, and any other
 * selector builds a string attribute key from the input.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.api.common.AttributeKey;

import java.util.function.Function;

public final class o implements Function {
    public final int a;

    public o(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.i((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.U1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.c0((DynamicScheme) obj);
            default:
                // Builds an attribute key for single string values under the given name.
                return AttributeKey.stringKey((String) obj);
        }
    }
}
