/*
 * Draws a full-width column: a right-aligned close button row, then one row or divider per menu
 * item in list order. On a click the item's own handler runs before the caller's
 * negativeFeedbackAction, so the flow moves on only after the item has reacted. The private set of
 * five negative types decides which options can reach the flow.
 */
package com.quatador.mobile.ads.adFeedback.presentation.composables.feedback_menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.quatador.mobile.ads.adFeedback.R
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableDivider
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableItem
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableOption
import com.quatador.mobile.ads.adFeedback.utils.FeedbackType

/** The option types that are negative feedback: choosing one hands the option to the flow. */
private val negativeFeedbackTypes = setOf(
    FeedbackType.DISLIKE_THIS_AD,
    FeedbackType.NOT_RELEVANT,
    FeedbackType.SEEN_TOO_OFTEN,
    FeedbackType.OFFENSIVE,
    FeedbackType.OTHER,
)

/**
 * A feedback menu sheet: a close button (onClose) over the menu's options and dividers. Choosing
 * an option runs its own action; when it leaves the module's handling on (invokeDefaultCallback)
 * and is negative feedback, negativeFeedbackAction gets the option as well.
 */
@Composable
fun AdFeedbackHeaderMenuSheet(
    adFeedbackMenu: List<AdFeedbackComposableItem>,
    adFeedbackCloseButtonModifier: Modifier,
    negativeFeedbackAction: (AdFeedbackComposableOption) -> Unit,
    onClose: () -> Unit,
) {
    // Read during composition and captured by each click lambda, since clickable's callback cannot
    // read composition locals.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // The caller's modifier goes on the close button only; the icon is a platform
            // drawable.
            IconButton(onClick = onClose, modifier = adFeedbackCloseButtonModifier) {
                Icon(
                    painter = painterResource(android.R.drawable.ic_menu_close_clear_cancel),
                    contentDescription = stringResource(R.string.fb_ad_feedback_close),
                )
            }
        }
        // Items of any other subtype fall through the when and draw nothing.
        adFeedbackMenu.forEach { item ->
            when (item) {
                is AdFeedbackComposableDivider -> HorizontalDivider(modifier = item.modifier)
                is AdFeedbackComposableOption -> Row(
                    modifier = item.modifier.clickable {
                        item.onItemSelected(context, item.feedbackOptionType)
                        // Both checks must pass: a NOT_RELEVANT option with invokeDefaultCallback
                        // false runs only its own handler, and one with the flag on but a type
                        // outside the set stops here too.
                        if (item.invokeDefaultCallback && item.feedbackOptionType in negativeFeedbackTypes) {
                            negativeFeedbackAction(item)
                        }
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null iconTint falls back to the surrounding content colour; a set one is
                    // an ARGB Int made into a Color.
                    Icon(
                        painter = painterResource(item.optionIcon),
                        contentDescription = item.contentDescription,
                        modifier = item.iconModifier,
                        tint = item.iconTint?.let { Color(it) } ?: LocalContentColor.current,
                    )
                    Column(modifier = item.textModifier) {
                        Text(text = item.optionText)
                        // The second line appears only for a non-null optionSubText; an empty
                        // string still adds an empty Text.
                        item.optionSubText?.let { Text(text = it) }
                    }
                }
            }
        }
    }
}
