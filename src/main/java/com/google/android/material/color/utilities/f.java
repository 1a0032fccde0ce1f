/*
 * Maps a DynamicScheme through one of four MaterialDynamicColors methods, chosen by the selector.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class f implements Function {
  public f(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object value) {
    // The cast runs before the switch, so every selector, unknown ones included, needs a
    // DynamicScheme input.
    DynamicScheme scheme = (DynamicScheme) value;
    switch (selector) {
  
      // Selector 3 and any unlisted value, such as 7 or -1, both use S0.
      case 3:
      default:
        return MaterialDynamicColors.S0(scheme);
      case 2:
        return MaterialDynamicColors.a0(scheme);
      case 1:
        return MaterialDynamicColors.j1(scheme);
      case 0:
        return MaterialDynamicColors.n(scheme);
    }
  }
}
