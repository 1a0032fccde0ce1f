/*
 * Selector 2 reads the instrumentation scope of a LogRecordData, and selectors 0 and 1 pass a
 * DynamicScheme to a MaterialDynamicColors method. Any other selector builds an attribute key from
 * a name.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.sdk.logs.data.LogRecordData;

import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class i implements Function {

  public i(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object logOrKey) {
    switch (selector) {
      case 2:
        return ((LogRecordData) logOrKey).getInstrumentationScopeInfo();
      case 1:
      
        return MaterialDynamicColors.A((DynamicScheme) logOrKey);
      case 0:
      
        return MaterialDynamicColors.s((DynamicScheme) logOrKey);
      // Builds a boolean-array AttributeKey named by the String, so "flags" gives a key called
      // flags whose values are boolean arrays.
      default:
        return AttributeKey.booleanArrayKey((String) logOrKey);
    }
  }
}
