/*
 * Holds two shared 28dp dimension constants for Compose layouts.
 */
package com.valsatec.fireplace.utils

import androidx.compose.ui.unit.dp

object Constants {

    val xRectDp = 28.dp
    val yRectDp = 28.dp
}
