/*
 * Chooses a conversion with the fixed selector. Selectors 0 and 1 pass a DynamicScheme to
 * MaterialDynamicColors, selector 2 finishes a sorted-map builder, selector 3 wraps a Double, and
 * any other selector takes an entry's key.
 */
package com.google.android.material.color.utilities;

import com.google.common.collect.ImmutableSortedMap;

import java.util.AbstractMap;
import java.util.function.Function;

public final class l0 implements Function {
    public final int a;

    public l0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object value = obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.W0((DynamicScheme) value);
            case 1:
                return MaterialDynamicColors.F((DynamicScheme) value);
            case 2:
                // Guava's buildOrThrow throws IllegalArgumentException if the builder holds
                // duplicate keys.
                return ((ImmutableSortedMap.Builder) value).buildOrThrow();
            case 3:
                // A null Double throws NullPointerException on unboxing.
                return new io.opentelemetry.exporter.internal.otlp.i(((Double) value).doubleValue());
            default:
                // The entry's key must be a String.
                return (String) ((AbstractMap.SimpleImmutableEntry) value).getKey();
        }
    }
}
