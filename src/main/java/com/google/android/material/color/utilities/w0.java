/*
 * Picks one of five mappings using the integer fixed at construction. Three pass a DynamicScheme
 * to MaterialDynamicColors, one returns an AttributeKey's key string, and the last builds a
 * boolean AttributeKey from a string.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.api.common.AttributeKey;

import java.util.function.Function;

public final class w0 implements Function {
    public final int a;

    public w0(int i) {
        this.a = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.k1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.d2((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.X0((DynamicScheme) obj);
            case 3:
                return ((AttributeKey) obj).getKey();
            // Every selector outside 0 to 3, including negative values, falls through to this
            // branch.
            default:
                return AttributeKey.booleanKey((String) obj);
        }
    }
}
