/*
 * Selectors 0 to 2 pass a DynamicScheme to a MaterialDynamicColors method, and any other selector
 * reads the instrumentation scope of a SpanData.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.sdk.trace.data.SpanData;

import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class g0 implements Function {

  public g0(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object span) {
   switch (selector) {
      case 2:
        return MaterialDynamicColors.R1((DynamicScheme) span);
      case 1:
        return MaterialDynamicColors.x1((DynamicScheme) span);
      case 0:
        return MaterialDynamicColors.T1((DynamicScheme) span);
      // Used for any selector outside 0 to 2, such as 3 or -1, and the input must then be a
      // SpanData.
      default:
        return ((SpanData) span).getInstrumentationScopeInfo();
    }
  }
}
