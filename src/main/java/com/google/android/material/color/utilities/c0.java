/*
 * Selectors 0 and 1 pass a DynamicScheme to a MaterialDynamicColors method, and any other selector
 * reads the key of a Map.Entry.
 */
package com.google.android.material.color.utilities;

import java.util.Map;
import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class c0 implements Function {

  public c0(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object entryOrScheme) {
    switch (selector) {
      case 1:
      
        return MaterialDynamicColors.j0((DynamicScheme) entryOrScheme);
      case 0:
      
        return MaterialDynamicColors.p((DynamicScheme) entryOrScheme);
      // The key is cast to String, so an entry with a key of another type throws
      // ClassCastException.
      default:

        return (String) ((Map.Entry) entryOrScheme).getKey();
    }
  }
}
