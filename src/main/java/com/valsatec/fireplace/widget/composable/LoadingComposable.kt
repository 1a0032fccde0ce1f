/*
 * Draws a centered 100 dp circular spinner. A full ring in FPColors.thanos is painted behind the
 * gray indeterminate arc, so the arc appears to move along a visible track. A preview function
 * renders the spinner on its own.
 */
package com.valsatec.fireplace.widget.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valsatec.fireplace.utils.FPColors

@Composable
fun LoadingComposable() {
    // The ring and the indicator share one width so that the track and the arc line up exactly.
    val strokeWidth = 8.dp


    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth()
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .drawBehind {
                    // The radius is the half width minus half the stroke, so the ring sits on the
                    // same line as the arc; at 100 dp wide with an 8 dp stroke the radius is 46
                    // dp, and the stroke spans 42 to 50 dp from the center.
                    drawCircle(
                        FPColors.thanos,
                        radius = size.width / 2 - strokeWidth.toPx() / 2,
                        style = Stroke(width = strokeWidth.toPx())
                    )
                }
                .size(100.dp),
            color = Color.Gray, strokeWidth = strokeWidth,
        )
    }
}

@Composable
@Preview
fun PreviewLoading() {
    LoadingComposable()
}
