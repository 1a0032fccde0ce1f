/*
 * Selectors 0 and 1 pass a DynamicScheme to a MaterialDynamicColors method, and any other selector
 * trims a String.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class d0 implements Function {

  public d0(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object schemeOrTrim) {
    switch (selector) {
      case 1:
      
        return MaterialDynamicColors.H1((DynamicScheme) schemeOrTrim);
      case 0:
      
        return MaterialDynamicColors.t1((DynamicScheme) schemeOrTrim);
      // String.trim drops leading and trailing whitespace, so "  a b " becomes "a b" and inner
      // spaces stay.
      default:
      
        return ((String) schemeOrTrim).trim();
    }
  }
}
