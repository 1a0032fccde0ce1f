/*
 * Wraps a function as a Comparator, truncating its Number result with toInt, so a result of 0.7
 * counts as equal.
 */
package com.quatador.mobile.platform.phoenix.core

import java.util.Comparator

class FunctionComparator<T>(
    val function: (T?, T?) -> Number,
) : Comparator<T?> {
    override fun compare(
        o: T?,
        o1: T?,
    ): Int = function(o, o1).toInt()
}
