/*
 * Shows a Material 3 alert dialog with a title, a message and one confirm button, all from string
 * resources. Tapping outside or pressing back calls onDismiss and the button calls onConfirmation;
 * the dialog keeps no visibility state, so the caller closes it by no longer composing it.
 */
package com.quatador.mobile.ads.adFeedback.presentation.composables.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quatador.mobile.ads.adFeedback.R
import com.quatador.mobile.ads.adFeedback.presentation.theme.LocalAdFeedbackColors

/**
 * The dialog after an ad was hidden for negative feedback: closing it (onDismiss) or its button
 * (onConfirmation).
 */
@Composable
fun NegativeFeedbackDialog(onDismiss: () -> Unit, onConfirmation: () -> Unit) {
    // Colours come from LocalAdFeedbackColors at composition, following whatever set the
    // surrounding theme provides.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirmation) {
                Text(stringResource(R.string.fb_ad_feedback_negative_dialog_confirm))
            }
        },
        title = { Text(stringResource(R.string.fb_ad_feedback_negative_dialog_title)) },
        text = { Text(stringResource(R.string.fb_ad_feedback_negative_dialog_message)) },
        containerColor = LocalAdFeedbackColors.current.sheetSurfaceBackground,
        titleContentColor = LocalAdFeedbackColors.current.feedbackHeaderTextColor,
        textContentColor = LocalAdFeedbackColors.current.feedbackOptionTextColor,
    )
}
