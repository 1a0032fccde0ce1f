/*
 * Shows the feedback options of a Taboola native ad in a dialog while the caller's
 * showFeedbackSurvey state is true. That state belongs to the caller, and this code only ever
 * clears it. Once it is cleared, the early return removes the dialog on the next recomposition.
 * The menu config also receives the ad's view model.
 */
package com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.composables

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableOption
import com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.AdFeedbackUtils
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.ui.StreamAdPlacement
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaNativeAdViewModel

/**
 * The feedback sheet of a Taboola native ad: while showFeedbackSurvey is set it lists the ad
 * unit's default feedback options (why this ad, hide this ad); choosing one runs it and closes
 * the sheet, as does tapping outside.
 */
@Composable
fun FeedbackOptionSheet(
    view: View?,
    ad: SMAd?,
    adIndex: Int = -1,
    viewModel: SMTaboolaNativeAdViewModel?,
    showFeedbackSurvey: MutableState<Boolean>,
    adFeedbackCallback: AdFeedbackUtils.AdFeedbackCallback?,
    placementCallback: StreamAdPlacement.StreamAdPlacementCallback? = null,
) {
    // Returns before building any menu while the sheet is hidden.
    if (!showFeedbackSurvey.value) return
    val context = LocalContext.current
    // The config is rebuilt on each recomposition, and adIndex stays -1 unless the caller gives a
    // position.
    val menu = AdFeedbackUtils.getDefaultAdFeedbackMenuConfig(
        context = context,
        view = view,
        smTaboolaNativeAdViewModel = viewModel,
        adUnitString = ad?.adUnit ?: "",
        position = adIndex,
        callback = adFeedbackCallback,
        streamAdPlacementCallback = placementCallback,
    )
    // Dismissing clears the same flag that tapping an option clears.
    Dialog(onDismissRequest = { showFeedbackSurvey.value = false }) {
        // The white background and black text are fixed, whatever the theme.
        Column(modifier = Modifier.background(Color.White).padding(vertical = 8.dp)) {
            // Only options are listed, in ascending key order, and dividers are skipped.
            menu.menuMap.values.filterIsInstance<AdFeedbackComposableOption>().forEach { option ->
                Text(
                    text = option.optionText,
                    color = Color.Black,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Clearing the flag closes the sheet on the next recomposition, and
                            // the caller can set it again to reopen.
                            showFeedbackSurvey.value = false
                            option.onItemSelected(context, option.feedbackOptionType)
                        }
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                )
            }
        }
    }
}
