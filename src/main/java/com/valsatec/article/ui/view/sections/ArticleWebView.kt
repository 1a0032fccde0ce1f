package com.valsatec.article.ui.view.sections

import kotlin.math.roundToInt

/**
 * roundToInt throws on NaN, so NaN gives 0 and infinities clamp to Int bounds.
 */
fun Double.safeRoundToInt(): Int {
    return if (this.isNaN()) {
        0
    } else if (this > Int.MAX_VALUE) {
        Int.MAX_VALUE
    } else if (this < Int.MIN_VALUE) {
        Int.MIN_VALUE
    } else {
        this.roundToInt()
    }
}
