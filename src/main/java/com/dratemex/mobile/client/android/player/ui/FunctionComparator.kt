/*
 * Adapts a two-argument lambda into a Comparator by delegating compare to it.
 */
package com.dratemex.mobile.client.android.player.ui

class FunctionComparator<T>(val comparison: (T, T) -> Int):
    Comparator<T> {
    override fun compare(o1: T, o2: T) : Int {
        return comparison(o1, o2)
    }

}
