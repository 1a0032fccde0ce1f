/*
 * Named Compose colours as 0xAARRGGBB values; several share a value, such as thanos with
 * answerPurple and FPBlack with FPCheckedIconColor.
 */
package com.valsatec.fireplace.utils

import androidx.compose.ui.graphics.Color

object FPColors {
    val thanos = Color(0xFF907CFF)
    val hulkPants = Color(0xFF7E1FFF)
    val purple200 = Color(0xFFBB86FC)
    val answerPurple = Color(0xFF907CFF)
    val primaryPurple = Color(0xFFBB86FC)
    val FPBlack = Color(0xFF232A31)
    val FPButtonGray = Color(0xFFF5F8FA)
    val grey_Hair = Color(0xFFF0F3F5)
    val FPCheckedIconColor = Color(0xFF232A31)
}
