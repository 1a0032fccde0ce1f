/*
 * Passes the stored MaterialDynamicColors instance and a DynamicScheme to Z1 when the selector is
 * 0, and to o0 for any other selector.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class d implements Function {

  public d(MaterialDynamicColors col, int i) {
    this.selector = i;
    this.colors = col;
  }

  public final int selector;
  /**
   * Supplied at construction and passed unchanged as the first argument in both branches.
   */
  public final MaterialDynamicColors colors;


  @Override
  public final Object apply(Object scheme) {
    switch (selector) {
      case 0:

        return MaterialDynamicColors.Z1(colors, (DynamicScheme) scheme);
      default:
  
        return MaterialDynamicColors.o0(colors, (DynamicScheme) scheme);
    }
  }
}
