package com.valsatec.fireplace.widget.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

/**
 * Fills all available space with black and draws no children.
 */
@Composable
fun BlackBox() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Black
    ) {
    }
}

@Composable
@Preview
fun PreviewPollScreen() {
    // The preview renders the shared Widget.pollsWidget instance instead of creating a new one.
    Widget.pollsWidget.PollsScreen()
}
