/*
 * Selectors 0 and 1 pass a DynamicScheme to MaterialDynamicColors. Selector 2 reads a KeyFactory's
 * algorithm name, and any other selector ignores its input and returns a new counter.
 */
package com.google.android.material.color.utilities;

import java.security.KeyFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public final class r0 implements Function {
    public final int a;

    public r0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.R0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.c2((DynamicScheme) obj);
            case 2:
                return ((KeyFactory) obj).getAlgorithm();
            default:
                // Each call makes a separate counter starting at zero.
                return new AtomicInteger(0);
        }
    }
}
