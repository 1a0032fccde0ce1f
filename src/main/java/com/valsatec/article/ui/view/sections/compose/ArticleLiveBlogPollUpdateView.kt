/*
 * Shows a rounded button that announces how many new live blog updates have arrived.
 * ArticleLiveBlogPollUpdateView reads the count from the view model and passes it, with the view
 * model's click handler, to ArticleLiveBlogPollUi. That function turns the count into plural text
 * and shows the button only while the count is above zero. The icon and the text are drawn by
 * their own small composables.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valsatec.article.ui.R
import com.valsatec.article.ui.liveblogpoll.ArticleLiveBlogPollViewModel
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.theme.ThemeDefaults
import com.valsatec.article.ui.view.theme.ThemeDelegate

@Composable
internal fun ArticleLiveBlogPollUpdateView(
        model: ArticleLiveBlogPollViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new count triggers a
    // recomposition.
    val newUpdatesCount by model.newUpdatesCount.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // This runs on every recomposition, not only when the count changes.
    ViewUtils.logDebug("POLL_TAG", "collect new update: $newUpdatesCount")
    // Handing over only a value and a callback keeps the UI stateless, so the preview can drive it
    // with a plain count and an empty lambda.
    ArticleLiveBlogPollUi(
            context = context,
            newUpdatesCount = newUpdatesCount,
            onPollUpdateButtonClicked = model::onPollUpdateButtonClicked
    )
}

@Composable
internal fun ArticleLiveBlogPollUpdateViewIcon() {
    // An unspecified tint keeps the drawable's own colours instead of the button's content colour.
    Icon(
            painter = painterResource(
                    id = R.drawable.article_ui_sdk_arrow_up
            ),
            contentDescription = stringResource(
                    id = R.string.article_ui_sdk_live_blog_new_update_arrow_up_content_desc
            ),
            tint = Color.Unspecified
    )
}

@Composable
internal fun ArticleLiveBlogPollUi(
        context: Context,
        newUpdatesCount: Int,
        onPollUpdateButtonClicked: () -> Unit
) {
    // For example, a count of 3 selects the plural form for 3 and formats 3 into it; zero or a
    // negative count yields an empty string, which the text composable skips.
    val updateText = if (newUpdatesCount > 0)
        context.resources.getQuantityString(
                R.plurals.article_ui_sdk_live_blog_new_updates,
                newUpdatesCount,
                newUpdatesCount
        )
    else ""
    // It is remembered so that the button reports presses into the same source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading the pressed state here recomputes the colour on each press; a pressed button uses
    // the same colour at 80% alpha.
    val backgroundColor = if (interactionSource.collectIsPressedAsState().value)
        Color(0xFF0F69FF).copy(alpha = 0.8f) else Color(0xFF0F69FF)
    // If the count falls to zero, the button animates out, and the text is already empty during
    // that exit.
    AnimatedVisibility(visible = newUpdatesCount > 0) {
        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
        ) {
            Button(
                    onClick = { onPollUpdateButtonClicked() },
                    interactionSource = interactionSource,
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
            ) {
                ArticleLiveBlogPollUpdateViewIcon()
                // With padding and no size, the spacer is 4dp on each side, which gives an 8dp
                // gap.
                Spacer(Modifier.padding(4.dp))
                ArticleLiveBlogPollUpdateViewText(context = context, text = updateText)
            }
        }
    }
}

@Composable
@Preview
private fun ArticleLiveBlogPollUpdateViewPreview() {
    val context = LocalContext.current
    // The theme is set up first so that the ThemeDelegate font attributes used by the text are
    // available in the preview.
    ThemeDelegate.init(ThemeDefaults.yahooSans)
    ArticleLiveBlogPollUi(context, 2) {}
}

@Composable
private fun ArticleLiveBlogPollUpdateViewText(context: Context, text: String) {
    // Blank text renders nothing, which leaves only the icon in the button.
    if (text.isNotBlank()) {
        CustomText(
                context = context,
                text = text,
                fontAttrs = ThemeDelegate.articleLiveBlogUpdateText(),
        )
    }
}
