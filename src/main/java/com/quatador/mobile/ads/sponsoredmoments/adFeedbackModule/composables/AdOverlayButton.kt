/*
 * Draws a more-icon button with a dropdown anchored to it, listing the options of the menu config
 * that AdFeedbackUtils builds for the ad. Whether the dropdown is open is local state of this
 * composable. Choosing an option first closes the dropdown, then calls that option's
 * onItemSelected with the composition's context.
 */
package com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.composables

import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableOption
import com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.AdFeedbackUtils
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.ui.StreamAdPlacement

/**
 * The ad-feedback button drawn over a Taboola classic ad: it opens the default feedback menu of
 * the ad's unit (why this ad, hide this ad); hiding takes the ad's view (parent) away and tells
 * the callbacks.
 */
@Composable
fun AdOverlayButton(
    modifier: Modifier,
    parent: View?,
    colorDark: Color,
    colorLight: Color,
    iconSize: Dp,
    ad: SMAd?,
    adPosition: Int,
    feedbackCallback: AdFeedbackUtils.AdFeedbackCallback?,
    placementCallback: StreamAdPlacement.StreamAdPlacementCallback?,
) {
    val context = LocalContext.current
    // This flag is remembered across recompositions and starts closed.
    var menuOpen by remember { mutableStateOf(false) }
    // The config is built anew on each recomposition, so it follows the current parent, ad and
    // position. With no ad, the unit string is empty.
    val menu = AdFeedbackUtils.getDefaultAdFeedbackMenuConfig(
        context = context,
        view = parent,
        adUnitString = ad?.adUnit ?: "",
        position = adPosition,
        callback = feedbackCallback,
        streamAdPlacementCallback = placementCallback,
    )
    // The box gives the dropdown its anchor, so it opens at the button.
    Box(modifier = modifier) {
        IconButton(onClick = { menuOpen = true }) {
            // The tint follows the system dark theme setting, not AdFeedback.isDarkMode.
            Icon(
                painter = painterResource(android.R.drawable.ic_menu_more),
                contentDescription = "Ad feedback",
                tint = if (isSystemInDarkTheme()) colorDark else colorLight,
                modifier = Modifier.size(iconSize),
            )
        }
        // Tapping outside the menu or pressing back closes it.
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
            // Dividers are dropped, and options come in ascending key order of menuMap;
            // hiddenMenuMap is not shown. Only onItemSelected runs here.
            menu.menuMap.values.filterIsInstance<AdFeedbackComposableOption>().forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.optionText) },
                    onClick = {
                        menuOpen = false
                        option.onItemSelected(context, option.feedbackOptionType)
                    },
                )
            }
        }
    }
}
