/*
 * Selector 0 passes a DynamicScheme to MaterialDynamicColors. The other branches read a metric's
 * instrumentation scope, test whether an HTTP response may be retried, or ask whether an
 * attributes processor uses context.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.exporter.internal.RetryUtil;
import io.opentelemetry.sdk.metrics.data.MetricData;
import io.opentelemetry.sdk.metrics.internal.view.AttributesProcessor;

import java.util.function.Function;

import okhttp3.Response;

public final class q1 implements Function {
    public final int a;

    public q1(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.a1((DynamicScheme) obj);
            case 1:
                return ((MetricData) obj).getInstrumentationScopeInfo();
            case 2:
                // Returns TRUE only when the response status code is in RetryUtil's set of
                // retryable codes.
                return Boolean.valueOf(RetryUtil.retryableHttpResponseCodes().contains(((Response) obj).code()));
            default:
                // Boxes the processor's answer so it can be returned as an Object.
                return Boolean.valueOf(((AttributesProcessor) obj).usesContext());
        }
    }
}
