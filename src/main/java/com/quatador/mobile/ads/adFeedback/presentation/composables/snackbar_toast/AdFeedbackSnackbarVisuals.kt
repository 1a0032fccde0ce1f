package com.quatador.mobile.ads.adFeedback.presentation.composables.snackbar_toast

import androidx.annotation.DrawableRes
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/**
 * What a feedback snackbar toast shows: the message, an optional second line, an optional icon
 * (drawable) on a confirmation or error strip, and an optional action.
 */
data class AdFeedbackSnackbarVisuals(
    override val message: String,
    override val actionLabel: String? = null,
    val subHeader: String? = null,
    @DrawableRes val icon: Int? = null,
    val isError: Boolean = false,
    override val withDismissAction: Boolean = false,
    override val duration: SnackbarDuration =
        if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Long,
) : SnackbarVisuals

@Composable
internal fun Int.asPainterResource(): Painter = painterResource(this)

/** The toast's action was tapped: the snackbar closes with ActionPerformed. */
internal fun SnackbarData.snackbarActionClick() = performAction()
