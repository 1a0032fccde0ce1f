/*
 * Inserts at an index clamped to 0..size: -3 inserts first; 10 on four items appends.
 */
package com.valsatec.article.ui.extensions

internal fun <T> MutableList<T>.safeAdd(index: Int, t: T) {
    when {
        index < 0 -> add(0, t)
        index > size -> add(size, t)
        else -> add(index, t)
    }
}
