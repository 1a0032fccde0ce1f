/*
 * Passes a DynamicScheme to MaterialDynamicColors.q0 and returns its result, with no selector
 * involved.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class c1 implements Function {
  @Override
  public final Object apply(Object scheme) {
    return MaterialDynamicColors.q0((DynamicScheme) scheme);
  }
}
