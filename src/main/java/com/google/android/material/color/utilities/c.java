/*
 * Selectors 0 to 3 pass a DynamicScheme to one of four MaterialDynamicColors methods. Any other
 * selector copies a TreeMap into an ImmutableSortedMap that keeps the map's comparator.
 */
package com.google.android.material.color.utilities;

import com.google.common.collect.ImmutableSortedMap;

import java.util.TreeMap;
import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class c implements Function {

  public c(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object schemeOrSortedMap) {
    switch (selector) {
      case 3:

        return MaterialDynamicColors.P((DynamicScheme) schemeOrSortedMap);
      case 2:

        return MaterialDynamicColors.V1((DynamicScheme) schemeOrSortedMap);
      case 1:
      
        return MaterialDynamicColors.l1((DynamicScheme) schemeOrSortedMap);
      case 0:
      
        return MaterialDynamicColors.N((DynamicScheme) schemeOrSortedMap);
      // The input must be a TreeMap. Later changes to that map do not reach the immutable copy.
      default:
      
        return ImmutableSortedMap.copyOfSorted((TreeMap) schemeOrSortedMap);
    }
  }
}
