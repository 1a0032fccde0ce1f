/*
 * Runs one branch chosen by the constructor's int. Selectors 0 to 3 go to MaterialDynamicColors
 * with a DynamicScheme, selector 4 builds an immutable map, selector 5 reads a Value as text, and
 * any other selector makes a double-array attribute key.
 */
package com.google.android.material.color.utilities;

import com.google.common.collect.ImmutableMap;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.common.Value;

import java.util.function.Function;

public final class m implements Function {
    public final int a;

    public m(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.e0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.U0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.u1((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.P1((DynamicScheme) obj);
            case 4:
                // Guava's buildOrThrow throws IllegalArgumentException when the builder holds
                // duplicate keys.
                return ((ImmutableMap.Builder) obj).buildOrThrow();
            case 5:
                // Returns the Value's string form.
                return ((Value) obj).asString();
            default:
                // Builds an attribute key for double arrays under the given name.
                return AttributeKey.doubleArrayKey((String) obj);
        }
    }
}
