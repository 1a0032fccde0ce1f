/*
 * Selectors 0 to 2 pass a DynamicScheme to MaterialDynamicColors methods. Selector 3 finishes an
 * immutable list-multimap builder, and any other selector returns a map entry's value as a String.
 */
package com.google.android.material.color.utilities;

import com.google.common.collect.ImmutableListMultimap;

import java.util.Map;
import java.util.function.Function;

public final class v implements Function {
    public final int a;

    public v(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.V((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.d0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.N1((DynamicScheme) obj);
            case 3:
                // Keeps every entry added to the builder, duplicates included, in insertion order
                // per key.
                return ((ImmutableListMultimap.Builder) obj).build();
            default:
                // The entry's value must be a String, or the cast throws ClassCastException.
                return (String) ((Map.Entry) obj).getValue();
        }
    }
}
