/*
 * Selectors 0 and 1 pass a DynamicScheme to static MaterialDynamicColors methods, and any other
 * selector returns the MetricReader inside a RegisteredReader.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.sdk.metrics.internal.export.RegisteredReader;

import java.util.function.Function;

public final class n1 implements Function {
    public final int a;

    public n1(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.t((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.d((DynamicScheme) obj);
            default:
                // Unwraps the reader held by the registration.
                return ((RegisteredReader) obj).getReader();
        }
    }
}
