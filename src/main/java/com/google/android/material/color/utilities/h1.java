/*
 * Selector 0 passes a DynamicScheme to MaterialDynamicColors.E, and any other selector returns the
 * resource of a SpanData.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.sdk.trace.data.SpanData;

import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class h1 implements Function {

  public h1(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object schemeOrSpan) {
      switch (selector) {
        case 0:
        return MaterialDynamicColors.E((DynamicScheme) schemeOrSpan);
      // Chosen for every selector except 0, so the input must then be a SpanData or the cast
      // throws.
      default:
        return ((SpanData) schemeOrSpan).getResource();
    }
  }
}
