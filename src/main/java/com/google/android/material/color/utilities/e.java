/*
 * Every selector passes a DynamicScheme to a MaterialDynamicColors method. Selectors 0, 1 and 2
 * each pick their own method, and any other value, negatives included, uses K.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class e implements Function {

  public e(int i) {
    this.selector = i;
  }

  public final int selector;

  /**
   * The input must be a DynamicScheme whatever the selector, since every branch casts it the same
   * way.
   */
  @Override
  public final Object apply(Object schemeOrValue) {
    switch (selector) {
      case 2:
        return MaterialDynamicColors.B1((DynamicScheme) schemeOrValue);
      case 1:
        return MaterialDynamicColors.M0((DynamicScheme) schemeOrValue);
  
      case 0:
        return MaterialDynamicColors.l((DynamicScheme) schemeOrValue);
      default:
        return MaterialDynamicColors.K((DynamicScheme) schemeOrValue);
    }
  }
}
