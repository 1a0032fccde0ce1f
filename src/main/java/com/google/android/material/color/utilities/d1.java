/*
 * Selector 0 passes a DynamicScheme to MaterialDynamicColors.b1, and selector 1 finishes an
 * ImmutableList.Builder. Any other selector makes an immutable copy of a LinkedHashMap.
 */
package com.google.android.material.color.utilities;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class d1 implements Function {

  public d1(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object schemeOrBuilder) {
    switch (selector) {
      case 1:
        return ((ImmutableList.Builder) schemeOrBuilder).build();
  
      case 0:
        return MaterialDynamicColors.b1((DynamicScheme) schemeOrBuilder);
      // ImmutableMap.copyOf keeps the LinkedHashMap's iteration order, so the insertion order
      // survives in the copy, and later changes to the source map do not reach it.
      default:
        return ImmutableMap.copyOf((LinkedHashMap) schemeOrBuilder);
    }
  }
}
