/*
 * Passes the stored MaterialDynamicColors instance and a DynamicScheme to B0 for selector 0, and
 * to v1 for any other selector.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class e0 implements Function {

  public e0(MaterialDynamicColors col, int i) {
    this.selector = i;
    this.colors = col;
  }

  public final int selector;
  /**
   * Supplied at construction and passed unchanged as the first argument to both methods.
   */
  public final MaterialDynamicColors colors;

  @Override
  public final Object apply(Object scheme) {
    switch (selector) {
  
      case 0:

        return MaterialDynamicColors.B0(colors, (DynamicScheme) scheme);
      default:
     
        return MaterialDynamicColors.v1(colors, (DynamicScheme) scheme);
    }
  }
}
