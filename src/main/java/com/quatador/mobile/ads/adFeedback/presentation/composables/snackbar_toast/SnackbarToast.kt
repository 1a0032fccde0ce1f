/*
 * Draws the ad-feedback snackbar from the SnackbarData handed in by the snackbar host. Its visuals
 * supply the optional icon, the error flag, the message, the optional subheader and the optional
 * action label. These fill a card that holds one row: a colored icon strip, then a text column.
 * All colors come from LocalAdFeedbackColors.current, and tapping the action label calls back into
 * the same snackbarData.
 */
package com.quatador.mobile.ads.adFeedback.presentation.composables.snackbar_toast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatador.mobile.ads.adFeedback.presentation.theme.LocalAdFeedbackColors

@Composable
fun FeedbackSnackbarToast(
    snackbarData: SnackbarData,
) {

    // The cast throws ClassCastException if the snackbar was shown with any other SnackbarVisuals
    // type, so only snackbars built with AdFeedbackSnackbarVisuals may be rendered by this
    // composable.
    val visuals: AdFeedbackSnackbarVisuals = snackbarData.visuals as AdFeedbackSnackbarVisuals

    Card(
        modifier = Modifier
            .padding(16.dp)
            .wrapContentSize(),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(
            containerColor = LocalAdFeedbackColors.current.sheetSurfaceBackground
        )
    )
    {
        // height(IntrinsicSize.Min) gives the row a fixed height from its children's intrinsic
        // sizes, so the children using fillMaxHeight (the icon strip and the text column) stretch
        // to match. heightIn keeps the row at least 75dp tall, and fillMaxWidth(0.95f) takes 95%
        // of the width available inside the card.
        Row(
            modifier = Modifier
                .heightIn(min = 75.dp)
                .height(IntrinsicSize.Min)
                .fillMaxWidth(0.95f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // With a null icon no strip is drawn, and the text column starts right at the card's
            // left edge.
            visuals.icon?.let {
                Box(
                    modifier = Modifier
                        .background(
                            if (visuals.isError) {
                                // isError chooses between the error and confirmation backgrounds
                                // for the whole 40dp strip, not just behind the icon.
                                LocalAdFeedbackColors.current.errorBackground
                            } else {
                                LocalAdFeedbackColors.current.confirmationBackground
                            }
                        )
                        .width(40.dp)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.TopStart,

                ) {
                    // align(Center) overrides the Box's TopStart contentAlignment for this child,
                    // so the icon sits centered in the strip, both across it and down it.
                    val iconModifier = Modifier.align(Alignment.Center)
                    Icon(
                        painter = it.asPainterResource(),
                        contentDescription = "",
                        modifier = iconModifier,
                        tint = Color.White
                    )

                }
            }



            // SpaceAround spreads the header block and the action label over the row's full
            // height, with space before, between and after them.
            Column(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.Start
            ) {
                // The message and subheader set Ellipsis but no maxLines, so they wrap onto as
                // many lines as needed. Only the action label below is cut to one line.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {

                        Text(
                            text = visuals.message,
                            color = LocalAdFeedbackColors.current.feedbackHeaderTextColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis
                        )

                        visuals.subHeader?.let {
                            Text(
                                text = it,
                                color = LocalAdFeedbackColors.current.feedbackHeaderTextColor,
                                fontSize = 13.sp,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                )

                // clickable comes before padding, so the padded area around the label also takes
                // taps. The label only appears when actionLabel is non-null.
                visuals.actionLabel?.let {
                    Text(
                        modifier = Modifier
                            .clickable {
                                snackbarData.snackbarActionClick()
                            }
                            .padding(top = 12.dp, bottom = 8.dp),
                        text = it,
                        color = LocalAdFeedbackColors.current.confirmationBackground,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
