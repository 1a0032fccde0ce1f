package com.valsatec.article.ui.mweb

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.valsatec.article.ui.R

/**
 * Emits nothing, for a slot that needs a composable but should show no content.
 */
@Suppress("TopLevelPropertyNaming")
private val lambda1: @Composable () -> Unit = {
    // Intentionally empty
}

/**
 * A null content description makes the icon decorative to accessibility services.
 */
@Suppress("TopLevelPropertyNaming")
private val lambda2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_mweb_chevron_left),
        contentDescription = null
    )
}

@Suppress("TopLevelPropertyNaming")
private val lambda3: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_mweb_cross),
        contentDescription = null
    )
}
