/*
 * Passes a DynamicScheme to MaterialDynamicColors.J0 and returns the result, with no selector
 * involved.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class g1 implements Function {
  @Override
  public final Object apply(Object call) {
    return MaterialDynamicColors.J0((DynamicScheme) call);
  }
}
