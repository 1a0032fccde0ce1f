/*
 * Selector 3 parses a decimal String, and selectors 0 to 2 pass a DynamicScheme to a
 * MaterialDynamicColors method. Any other selector reads the resource of a LogRecordData.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.sdk.logs.data.LogRecordData;

import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class h implements Function {

  public h(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object logOrPart) {
    switch (selector) {
      case 3:
        // Returns a boxed Double, so "2.5" gives 2.5. Text such as "abc" throws
        // NumberFormatException.
        return Double.parseDouble((String) logOrPart);
      case 2:
        return MaterialDynamicColors.p0((DynamicScheme) logOrPart);
      case 1:
        return MaterialDynamicColors.d1((DynamicScheme) logOrPart);
      case 0:
        return MaterialDynamicColors.n0((DynamicScheme) logOrPart);
      default:
        return ((LogRecordData) logOrPart).getResource();
    }
  }
}
