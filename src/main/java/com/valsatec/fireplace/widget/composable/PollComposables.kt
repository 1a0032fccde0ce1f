/*
 * Renders answered poll results in Compose, with one horizontal bar per answer whose filled share
 * matches that answer's fraction of the vote. AnsweredScreen stacks the title, the header, one
 * PollResultItem per entry of dataList and the total votes, and animates each entry's fraction
 * from zero. PollResultItem draws its bar behind EmbeddedResultComponents, which shows the answer
 * text, a check icon for the answer picked and the rounded percentage. PollAnswerComposable draws
 * a similar bar directly on a Canvas: a pill-shaped gray track, a purple fill, the title, an
 * optional icon and the percentage.
 */
package com.valsatec.fireplace.widget.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valsatec.fireplace.core.datamodel.SelectableItem
import com.valsatec.fireplace.utils.FPColors
import com.valsatec.fireplace.utils.FireplaceTheme
import com.valsatec.fireplace.utils.backgroundForeground
import com.valsatec.fireplace.utils.pollTextStyle
import kotlinx.coroutines.delay

/**
 * The third element of each Triple is the answer's share as a fraction (0.25 shows as 25%).
 * isAnswer receives the item's selectableItemId and decides whether the bar is drawn in its
 * checked style.
 */
@Composable
internal fun AnsweredScreen(
    dataList: List<Triple<Int, SelectableItem, Float>>,
    title: String,
    totalVotes: String,
    isAnswer: (id: String) -> Boolean
) {
    Surface(
        elevation = 8.dp,
    ) {

        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PollsYTitle()
            PollsHeader(title)
            dataList.forEach {
                // The flag starts false, so the first target below is 0 and the bar begins empty.
                // Because it is saveable, a bar that has finished stays at its final value after
                // recreation instead of growing from zero again.
                val isAnimationDone = rememberSaveable { mutableStateOf(false) }
                // When the flag flips, this animates from 0 to it.third over 1500 ms after a 250
                // ms delay. For 0.4, the bar and its text count up from 0% to 40%.
                val sizeAnimation: Float by
                animateFloatAsState(
                    when {
                        isAnimationDone.value -> it.third
                        else -> 0f
                    },
                    animationSpec = tween(
                        durationMillis = 1500,
                        delayMillis = 250,
                        easing = LinearOutSlowInEasing
                    )
                )

                // The animated value is passed instead of it.third, so both the fill and the
                // printed percentage follow the animation.
                PollResultItem(it.second.text!!, isAnswer(it.second.selectableItemId), sizeAnimation)

                // The Triple's hashCode comes from its contents, so the effect runs again only
                // when the entry changes. Setting the flag to true again has no effect once it is
                // already true.
                LaunchedEffect(it.hashCode()) {
                    delay(150)
                    isAnimationDone.value = true
                }
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = totalVotes,
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.subtitle1
                )
            }
        }
    }
}

@Composable
fun EmbeddedResultComponents(answer: String, checked: Boolean, percentage: Float) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        Text(
            text = answer,
            modifier = Modifier.padding(start = 24.dp, top = 6.dp, end = 4.dp),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = if (checked) MaterialTheme.typography.h2 else MaterialTheme.typography.body1
        )

        // The same checked flag also switches both texts to the h2 style, so the picked answer
        // stands out twice.
        if (checked) {
            Icon(
                Icons.Default.CheckCircle,
                contentDescription = "Checked",
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                tint = MaterialTheme.colors.onBackground
            )
        }

        // The weighted spacer takes up the remaining width, which pushes the percentage to the
        // row's right end whatever the answer's length.
        Spacer(Modifier.weight(1f))

        // The percentage is a fraction, so it is scaled by 100 and rounded to no decimals: 0.456
        // gives "46%".
        Text(
            text = "%.0f%%".format(100 * percentage),
            modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
            color = MaterialTheme.colors.onBackground,
            style = if (checked) MaterialTheme.typography.h2 else MaterialTheme.typography.body1
        )

    }
}


@Composable
fun PollResultItem(answer: String, checked: Boolean = false, percentage: Float = 0.5f) {
    // The theme colors are read here because MaterialTheme.colors can only be read during
    // composition, not inside the drawBehind lambda.
    val bgColor = MaterialTheme.colors.primaryVariant
    val fgColor = MaterialTheme.colors.primary
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .drawBehind {
                // Runs during the draw phase, so a new percentage changes only what is drawn. The
                // column's height still comes from the row of text.
                backgroundForeground(bgColor, fgColor, percentage)
            },
        verticalArrangement = Arrangement.Top
    ) {
        EmbeddedResultComponents(answer, checked, percentage)
    }
}


@Preview
@Composable
fun PreviewPolls() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
    }
    FireplaceTheme {
        Surface(color = MaterialTheme.colors.background) {
            val title = "Embedded Polls: Should there be an Olympic\n Club for people who don’t win medals?"
            PollsHeader(title = title)
        }
    }
}

@Composable
private fun PollAnswerComposable(percentage: Float, title: String, checked: Boolean) {
    val vectorPainter = rememberVectorPainter(Icons.Default.CheckCircle)
    // percentageState is overwritten with the latest percentage on every recomposition, so the
    // effect below reads the value current when it starts.
    val animationTarget = remember { Animatable(0f) }
    var percentageState by remember { mutableStateOf(1f) }
    percentageState = percentage
    val textMeasure = rememberTextMeasurer()
    val titleText = buildAnnotatedString {
        withStyle(style = pollTextStyle(checked)) {
            append(title)
        }
    }

    val percentageText = buildAnnotatedString {
        withStyle(style = pollTextStyle(checked)) {
            append("%.0f%%".format(100 * percentage))
        }
    }

    // The key is the remembered Animatable, which never changes, so this runs once per entry into
    // composition. It animates over 2000 ms after a 250 ms delay.
    LaunchedEffect(animationTarget) {
        animationTarget.animateTo(
            percentageState, animationSpec = tween(
                durationMillis = 2000,
                delayMillis = 250,
                easing = LinearOutSlowInEasing
            )
        )
    }

    val modifier = Modifier
        .fillMaxWidth()
        .height(30.dp)

    Canvas(modifier = modifier) {
        val canvasSize = this.size

        // The rounded-rect path describes the track's pill shape. It is used both to clip and as
        // the gray fill.
        val shapePath = Path()
        shapePath.addRoundRect(
            RoundRect(
                0f, 0f, canvasSize.width, canvasSize.height, CornerRadius(
                    28.dp.toPx(), 28.dp.toPx()
                )
            )
        )

        // Clipping to the path trims the purple rectangle's square corners to the pill outline.
        withTransform({
            clipPath(shapePath, ClipOp.Intersect)
        }) {
            drawPath(shapePath, Color.LightGray)
            // The fill width is the canvas width times percentage. For example, 300 px at 0.4
            // gives 120 px, with the gray track showing past it.
            drawRect(
                FPColors.answerPurple,
                size = Size(
                    height = canvasSize.height,
                    width = canvasSize.width * percentage
                )
            )

        }

        // The title is drawn after the clipped block, so the clip does not cut it off.
        drawText(
            textMeasure,
            titleText,
            topLeft = Offset(
                10.dp.toPx(),
                3.dp.toPx()
            )
        )

        if (checked) {
            // The icon's x position is the measured title width plus 30 raw pixels, not dp, which
            // places it just after the text.
            translate(
                left = textMeasure.measure(titleText).size.width + 30f,
                top = 2.dp.toPx()
            ) {
                with(vectorPainter) {
                    draw(size = intrinsicSize)
                }
            }

        }

        // The percentage's left edge sits a fixed 100 px from the right edge, so long values can
        // run past the canvas.
        translate(
            left = canvasSize.width - 100,
            top = 4.dp.toPx()
        ) {
            drawText(textMeasure, percentageText)
        }
    }
}
