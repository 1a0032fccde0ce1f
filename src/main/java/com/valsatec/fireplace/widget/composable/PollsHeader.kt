/*
 * Draws the poll widget's small label and its centred question as two Compose texts styled from
 * the Fireplace typography, and holds one widget instance for the preview.
 */
package com.valsatec.fireplace.widget.composable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.text.style.TextAlign
import com.valsatec.fireplace.utils.FPColors
import com.valsatec.fireplace.utils.fireplaceTypography

/**
 * The small label above every poll.
 */
@Composable
internal fun PollsYTitle() {
    Text(
        text = "POLL",
        style = fireplaceTypography.h4,
        color = FPColors.hulkPants
    )
}

/**
 * The poll's question, centred.
 */
@Composable
internal fun PollsHeader(title: String) {
    // fillMaxWidth gives the text the full row, without which TextAlign.Center would have no spare
    // width to centre within.
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        style = fireplaceTypography.h1,
        textAlign = TextAlign.Center
    )
}

/**
 * The widget the preview draws.
 */
internal object Widget {
    /**
     * Created once, on first access of the Widget object, and shared by every caller.
     */
    val pollsWidget = PollsWidget("preview", null, null)
}
