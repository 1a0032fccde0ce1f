/*
 * Shows a modal bottom sheet where the reader picks an article text size on a seven-position
 * slider. The starting size is read from PreferenceUtils with the current context and kept in
 * remembered state. Each slider move turns the float position into an index in a fixed FontSize
 * list, updates that state and passes the new size to onFontSizeSelected at once, so the caller
 * hears every step during a drag. Swiping the sheet away and tapping the done text both end in
 * onDismiss. Two private composable values below define a tinted drag handle and a round shadowed
 * thumb.
 */
package com.valsatec.article.ui.mweb

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsatec.article.ui.R
import com.valsatec.article.ui.enums.FontSize
import com.valsatec.article.ui.utils.PreferenceUtils
import kotlin.math.roundToInt
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.SliderState
import androidx.compose.ui.draw.shadow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleMwebFontSizeChangeBottomSheet(
    onDismiss: () -> Unit,
    onFontSizeSelected: (FontSize) -> Unit
) {
    val context = LocalContext.current
    // This read runs on every recomposition, but remember below uses it only for the first value,
    // so later changes to the stored size do not move the slider while the sheet stays composed.
    val fontSize = PreferenceUtils.getFontSize(context)

    // Holding the choice in state lets the slider follow the drag, because the Slider draws
    // whatever value it is given and keeps no position of its own.
    var selectedFontSize by remember { mutableStateOf(fontSize) }
    // List order sets slider position: index 0 is the smallest size and index 6 the largest. Any
    // size that getFontSize can return must appear here for indexOf to place the thumb on a stop.
    val fontSizeOptions = listOf(
        FontSize.EXTRA_EXTRA_SMALL,
        FontSize.EXTRA_SMALL,
        FontSize.SMALL,
        FontSize.MEDIUM,
        FontSize.LARGE,
        FontSize.EXTRA_LARGE,
        FontSize.EXTRA_EXTRA_LARGE
    )

    // Used only by the done text at the bottom.
    val fontFamily = FontFamily(
        Font(com.yahoo.android.fonts.R.font.yfont_medium, FontWeight.Medium)
    )

    // ModalBottomSheet stays visible while it is composed, so the caller has to stop composing
    // this function when onDismiss runs. A swipe down or a tap on the scrim triggers it here.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = colorResource(R.color.article_ui_sdk_font_size_change_background),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        content = {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Lays out the small letter icon, the slider and the large letter icon in one row,
                // with the slider weighted to take the remaining width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 0.dp)
                        .padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // At 12dp this icon is smaller than the 18dp one at the far end, marking the
                    // small-text side.
                    Image(
                        painter = painterResource(R.drawable.article_ui_sdk_start_slider_a),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp)
                    )
                    // With seven options, valueRange is 0 to 6 and steps is 5. The five inner
                    // stops plus the two ends give seven snap points, each one unit apart. A float
                    // such as 2.6 rounds to 3 and selects MEDIUM, so small float error never picks
                    // the wrong entry.
                    Slider(
                        value = fontSizeOptions.indexOf(selectedFontSize).toFloat(),
                        onValueChange = { index ->
                            selectedFontSize = fontSizeOptions[index.roundToInt()]
                            onFontSizeSelected(selectedFontSize)
                        },
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp),

                        valueRange = 0f..(fontSizeOptions.size - 1).toFloat(),
                        steps = fontSizeOptions.size - 2,
                        thumb = {
                            SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
                        },
                        track = { sliderState ->
                            val size = fontSizeOptions.size

                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(12.dp)
                                    .background(Color.Transparent),
                                contentAlignment = Alignment.Center
                            ) {
                                // Center line
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(1.dp)
                                        .clip(RoundedCornerShape(1.dp))
                                        .background(
                                            colorResource(R.color.article_ui_sdk_font_size_change_slider_tick)
                                        )
                                )

                                // Dots overlay
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Draws one dot per option. SpaceBetween puts the first and
                                    // last dots at the row edges and spaces the other five evenly
                                    // between them.
                                    repeat(size) {
                                        Box(
                                            modifier = Modifier
                                                .size(6.dp)
                                                .background(
                                                    colorResource(R.color.article_ui_sdk_font_size_change_slider_tick),
                                                    shape = CircleShape
                                                )
                                        )
                                    }
                                }
                            }
                        }
                    )
                    // The larger icon marks the large-text end of the slider.
                    Image(
                        painter = painterResource(R.drawable.article_ui_sdk_end_slider_a),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                }
                // Separates the slider row from the done action.
                HorizontalDivider(
                    color = colorResource(R.color.article_ui_sdk_font_size_change_divider)
                )

                // The done text applies nothing of its own. Every size was already reported during
                // the drag, so tapping it only calls onDismiss, the same as a swipe.
                Text(
                    text = stringResource(R.string.article_ui_sdk_font_sheet_done),
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 16.dp)
                        .clickable(onClick = onDismiss)
                        .align(Alignment.CenterHorizontally),
                    color = colorResource(R.color.article_ui_sdk_font_size_change_done_button_text_color),
                    fontSize = 14.sp,
                    fontFamily = fontFamily
                )
            }
        }
    )
}

@Preview
@Composable
private fun PreviewBottomFontSheet() {
    // Both callbacks are empty, so the preview draws the sheet but does nothing when the slider
    // moves.
    ArticleMwebFontSizeChangeBottomSheet(onDismiss = {}, onFontSizeSelected = {})
}

/**
 * A drag handle coloured from a resource instead of the default handle colour. The sheet above
 * passes the plain default handle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("TopLevelPropertyNaming")
private val tintedDragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle(
        color = colorResource(id = R.color.article_ui_sdk_font_size_change_drag_handle)
    )
}

/**
 * A thumb drawn as a 20dp circle centred in a 24dp box. The outer box gives the shadow room inside
 * the thumb's bounds.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("TopLevelPropertyNaming")
private val sliderThumb: @Composable (sliderState: SliderState) -> Unit = {
    Box(
        modifier = Modifier.size(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The shadow modifier comes before clip, so the clip applies to the background fill and
        // not to the shadow. The 1dp upward offset lifts the circle slightly above the box centre.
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
