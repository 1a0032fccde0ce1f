/*
 * Rounds a Float to the nearest Int and returns 0 for NaN, where roundToInt would throw.
 */
package com.valsatec.article.ui.view

import kotlin.math.roundToInt

internal fun Float.safeRoundToInt() = if (this.isNaN()) 0 else this.roundToInt()
