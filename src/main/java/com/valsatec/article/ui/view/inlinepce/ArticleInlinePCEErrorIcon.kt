/*
 * Supplies the inline PCE error drawable as a composable image fixed at 20 by 20 dp.
 */
package com.valsatec.article.ui.view.inlinepce

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valsatec.article.ui.R

/**
 * This is a composable lambda value rather than a function, so callers can pass it along as a
 * slot.
 */
internal val ArticleInlinePCEErrorIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.article_ui_sdk_inline_pce_error_icon),
        contentDescription = "Error Icon",
        modifier = Modifier
            .width(20.dp)
            .height(20.dp)
    )
}
