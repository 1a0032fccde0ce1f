package com.valsatec.article.ui.mweb

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.valsatec.article.ui.R

/**
 * Drag handle tinted with the sheet's own colour resource instead of the default.
 */
@Suppress("TopLevelPropertyNaming")
private val lambda1: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle(
        color = colorResource(id = R.color.article_ui_sdk_font_size_change_drag_handle)
    )
}

/**
 * Slider thumb: a 24dp box centres the 20dp circle, leaving 2dp on each side.
 */
@Suppress("TopLevelPropertyNaming")
private val lambda2: @Composable (sliderState: SliderState) -> Unit = {
    Box(
        modifier = Modifier.size(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // Modifier order matters: shadow precedes clip so it isn't clipped away, and clip precedes
        // background so the fill is round. The -1dp offset raises the circle slightly.
        Box(
            modifier = Modifier
                .size(20.dp)
                .offset(y = (-1).dp)
                .shadow(4.dp, CircleShape)
                .clip(CircleShape)
                .background(
                    color = colorResource(
                        id = R.color.article_ui_sdk_font_size_change_slider_thumb
                    )
                )
        )
    }
}
