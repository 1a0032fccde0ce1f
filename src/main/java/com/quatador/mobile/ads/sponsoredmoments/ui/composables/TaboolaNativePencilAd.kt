/*
 * Draws one item of a Taboola native ad as a compose row, reading the ad's state from the view
 * model on each recomposition. The index argument picks which item of the ad's placement list is
 * shown. A small remembered flag opens and closes the feedback dropdown. The feedback menu config
 * is built from AdFeedbackUtils with the view model and the ad unit, and the dropdown lists only
 * the composable options found in it.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableOption
import com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.AdFeedbackUtils
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaNativeAd
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaNativeAdViewModel

/**
 * A Taboola native ad as a pencil ad: the item's image, title and advertiser in one row; a tap
 * opens the item (and counts the click), the feedback button opens the ad unit's feedback menu.
 * The row goes when the ad is hidden.
 */
@Composable
fun TaboolaNativePencilAd(
    nativeAd: SMTaboolaNativeAd,
    viewModel: SMTaboolaNativeAdViewModel,
    feedbackOptions: TaboolaUtils.TaboolaFeedbackButtonOptions?,
    index: Int = 0,
) {
    // Returns before drawing anything while the view model says the layout is hidden.
    if (!viewModel.isLayoutVisible.value) return
    // A null placement or list, or an index past the end of the list, draws nothing instead of
    // throwing; for example, index 3 on a two-item list returns here.
    val asset = nativeAd.tblAd.placement?.list?.getOrNull(index) ?: return
    val context = LocalContext.current
    // remember keeps the open flag across recompositions; it starts closed, the icon button sets
    // it, and dismissing the menu or picking an item clears it.
    var menuOpen by remember { mutableStateOf(false) }
    // The view argument is null because the row has no Android view, and the callback is null when
    // no feedback options were passed.
    val menu = AdFeedbackUtils.getDefaultAdFeedbackMenuConfig(
        context = context,
        view = null,
        smTaboolaNativeAdViewModel = viewModel,
        adUnitString = nativeAd.adUnitString,
        callback = feedbackOptions?.adFeedbackCallback,
    )
    // clickable comes before padding, so the tap area covers the padded edge of the row too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { TaboolaNativeClickAction(asset, context, nativeAd).invoke() }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A missing thumbnail gives a null model, which leaves the 72dp slot empty.
        AsyncImage(
            model = asset.thumbnail?.firstOrNull()?.url,
            contentDescription = asset.name,
            modifier = Modifier.size(72.dp),
        )
        // weight(1f) gives the text column whatever width the fixed image and the icon button
        // leave.
        Column(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
            // A missing name or branding shows as empty text.
            Text(asset.name ?: "")
            Text(asset.branding ?: "")
        }
        // The Box anchors the dropdown to the icon button, so the menu opens next to it.
        Box {
            IconButton(onClick = { menuOpen = true }) {
                // The icon falls back to 20dp when no options or no size are given.
                Icon(
                    painter = painterResource(android.R.drawable.ic_menu_more),
                    contentDescription = "Ad feedback",
                    modifier = Modifier.size(feedbackOptions?.iconSize ?: 20.dp),
                )
            }
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                // Entries of other types in menuMap are skipped; picking an item closes the menu
                // before its handler runs.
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
}
