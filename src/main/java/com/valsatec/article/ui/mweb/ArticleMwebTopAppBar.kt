/*
 * Draws the Mweb screen's Material 3 top bar with a back icon on the left, a close icon on the
 * right and an empty title, each icon wired to a callback from the caller. Both icons share one
 * tint color resource, and the bar's background comes from its own color resource. A preview shows
 * the bar with do-nothing callbacks, and three private composable values hold an empty slot and
 * two icons without labels.
 */
package com.valsatec.article.ui.mweb

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valsatec.article.ui.R

/**
 * Top application bar with navigation and close buttons.
 *
 * @param onBackClick Callback when back button is clicked
 * @param onCloseClick Callback when close button is clicked
 * @param modifier Modifier for the TopAppBar
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("FunctionNaming")
@Composable
fun ArticleMwebTopAppBar(onBackClick: () -> Unit, onCloseClick: () -> Unit, modifier: Modifier = Modifier) {
    // Top App Bar with navigation and close buttons
    val iconColor = colorResource(id = R.color.article_ui_sdk_icon_color)
    // The width and the fixed 44dp height are added after whatever the caller's modifier already
    // holds, so the bar keeps this height.
    TopAppBar(
        title = {},
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp),
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The label comes from a string resource, so screen readers announce this icon as
                // the back button.
                Icon(
                    painter = painterResource(R.drawable.article_ui_sdk_ic_navigation_back),
                    contentDescription = stringResource(R.string.article_ui_sdk_navigation_back_button_title)
                )
            }
        },
        actions = {
            IconButton(onClick = onCloseClick) {
                // This uses its own string resource, so the close action is announced separately
                // from the back action.
                Icon(
                    painter = painterResource(R.drawable.article_ui_sdk_ic_navigation_close),
                    contentDescription = stringResource(R.string.article_ui_sdk_close_button_title)
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.article_ui_sdk_appbar_background),
            navigationIconContentColor = iconColor,
            actionIconContentColor = iconColor
        )
    )
}

/**
 * The preview passes empty lambdas, so tapping either icon does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun ArticleMwebTopAppBarPreview() {
    ArticleMwebTopAppBar(onBackClick = {}, onCloseClick = {})
}

/**
 * Fills a composable slot that must be given but should draw nothing.
 */
@Suppress("TopLevelPropertyNaming")
private val emptySlot: @Composable () -> Unit = {
    // Intentionally empty
}

/**
 * A null content description marks this icon as decorative, so it has no label of its own.
 */
@Suppress("TopLevelPropertyNaming")
private val chevronLeftIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_mweb_chevron_left),
        contentDescription = null
    )
}

/**
 * This is also decorative, like the chevron above.
 */
@Suppress("TopLevelPropertyNaming")
private val crossIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_mweb_cross),
        contentDescription = null
    )
}
