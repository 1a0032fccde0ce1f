/*
 * Shows a toast once, when the composable enters composition, through the shared FujiSuperToast
 * instance. It clears any current toast, attaches the instance to the host activity, then builds a
 * toast styled and iconed for error or success, with an optional action button.
 */
package com.quatador.mobile.ads.adFeedback.presentation.composables.snackbar_toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

import com.quatador.mobile.ads.adFeedback.AdFeedback
import com.quatador.mobile.ads.adFeedback.utils.AdFeedbackModuleUtils
import com.yahoo.mobile.client.share.util.AndroidUtil
import com.yahoo.widget.FujiSuperToast
import com.yahoo.widget.FujiSuperToastBuilder

@Composable
fun FujiToast(
    message: String,
    isError: Boolean = false,
    actionLabel: String? = null,
    actionBlock: (() -> Unit)? = {}
) {
    val context = LocalContext.current
    // The Unit key never changes, so recomposing with a new message or flag does not show another
    // toast.
    LaunchedEffect(Unit) {
        // Any toast still showing from an earlier call is cleared before the new one is attached
        // and shown.
        FujiSuperToast.getInstance().dismiss()
        FujiSuperToast.getInstance()
            .attachToastsToActivity(AdFeedbackModuleUtils.getActivity(context), false)

        FujiSuperToastBuilder(context).apply {
            setMessage(message)
            // Style 1 is used for errors, style 2 otherwise
            setToastStyle(if (isError) 1 else 2)
            setDuration(5000)
            setIsDarkMode(AdFeedback.isDarkMode())
            setIcon(
                AndroidUtil.getColoredDrawableCopy(
                    context, if (isError) {
                        com.yahoo.mobile.client.android.fuji.R.drawable.fuji_exclamation_alt
                    } else {
                        com.yahoo.mobile.client.android.fuji.R.drawable.fuji_checkmark
                    },
                    com.quatador.mobile.ads.adFeedback.R.color.white
                )
            )

            // With a null or blank label no button is added, so actionBlock is never invoked.
            if (!actionLabel.isNullOrBlank()) {
                setButtonText(actionLabel)
                // If actionBlock is null, tapping the button does nothing.
                setButtonListener {
                    actionBlock?.invoke()
                }
            }

            show()
        }
    }
}
