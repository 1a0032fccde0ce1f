/*
 * Selectors 0 and 1 pass a DynamicScheme to a MaterialDynamicColors method, while selector 2 and
 * any other value convert a String to bytes.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.exporter.internal.marshal.MarshalerUtil;
import io.opentelemetry.exporter.internal.otlp.r;

import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class i0 implements Function {

  public i0(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object string) {
    switch (selector) {
      case 1:

        return MaterialDynamicColors.O1((DynamicScheme) string);
      case 0:

        return MaterialDynamicColors.z0((DynamicScheme) string);
        // Case 2 shares the default branch: the String goes through MarshalerUtil.toBytes, and the
        // resulting bytes go to the constructor of r.
        case 2:
      default:
      
      
        return new r(MarshalerUtil.toBytes((String) string));
    }
  }
}
