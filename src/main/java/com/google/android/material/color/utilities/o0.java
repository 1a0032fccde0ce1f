/*
 * Selectors 0 and 1 pass a DynamicScheme to MaterialDynamicColors methods, and any other selector
 * turns a ListMultimap into an immutable one.
 */
package com.google.android.material.color.utilities;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ListMultimap;

import java.util.function.Function;

public final class o0 implements Function {
    public final int a;

    public o0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.w((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.T0((DynamicScheme) obj);
            default:
                // The result keeps the input's keys and per-key value order, and later changes to
                // the input do not show in it.
                return ImmutableListMultimap.copyOf((ListMultimap) obj);
        }
    }
}
