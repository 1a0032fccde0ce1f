/*
 * Renders a design-time preview of the related-stories styling. A white column, aligned top-start,
 * shows one sample line for each text style taken from
 * RelatedStoriesComposeUtils.relatedStoriesDefaultTypography, followed by one line for each
 * ThemeUtils color. Each label names, after a tab, the style or color it is drawn with, so a label
 * that does not match its look is easy to spot. The code runs only in the tooling preview.
 */
package com.valsatec.article.ui.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
fun ColorsTypographyPreview() {
    Column(
        Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "RelatedStory\ttitleLarge",
            style = RelatedStoriesComposeUtils.relatedStoriesDefaultTypography.titleLarge
        )
        Text(
            text = "RelatedStory\tbodyLarge",
            style = RelatedStoriesComposeUtils.relatedStoriesDefaultTypography.bodyLarge
        )
        Text(
            text = "RelatedStory\tbodyMedium",
            style = RelatedStoriesComposeUtils.relatedStoriesDefaultTypography.bodyMedium
        )
        Text(
            text = "RelatedStory\tbodySmall",
            style = RelatedStoriesComposeUtils.relatedStoriesDefaultTypography.bodySmall
        )

        // A 16 dp gap separates the first four text styles from the labelMedium and titleMedium
        // samples.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "RelatedStory\tlabelMedium",
            style = RelatedStoriesComposeUtils.relatedStoriesDefaultTypography.labelMedium
        )

        Text(
            text = "RelatedStory\ttitleMedium",
            style = RelatedStoriesComposeUtils.relatedStoriesDefaultTypography.titleMedium
        )

        Spacer(modifier = Modifier.height(16.dp))
        // The color samples keep the default text style and change only the color, so they show
        // the plain ThemeUtils values.
        Text(
            text = "RelatedStory\tSTRONG_VIOLET",
            color = ThemeUtils.STRONG_VIOLET
        )
        Text(
            text = "RelatedStory\tGRAPE_JELLY",
            color = ThemeUtils.GRAPE_JELLY
        )
    }
}
