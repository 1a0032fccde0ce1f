/*
 * Builds the standard feedback menu entries from string resources and platform icons. The private
 * option helper fills every field of AdFeedbackComposableOption the same way, so the public option
 * makers differ only in text, icon, type and action. defaultBasicAdFeedbackMenu puts them into a
 * map keyed 0, 1 and 2, with a full-width divider last.
 */
package com.quatador.mobile.ads.adFeedback.presentation.defaults

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quatador.mobile.ads.adFeedback.R
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableDivider
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableItem
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableOption
import com.quatador.mobile.ads.adFeedback.utils.FeedbackType
import java.util.SortedMap

/**
 * The ad feedback menu's defaults: how options are laid out, the standard options (why this ad,
 * dislike this ad) and the basic menu made of them.
 */
object AdFeedbackComposableDefaults {

    /**
     * The caller's modifier comes first in the chain. fillMaxWidth precedes padding, so the 16 dp
     * sides and 12 dp top and bottom sit inside the full row width.
     */
    fun adFeedbackOptionDefaultModifier(modifier: Modifier): Modifier =
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)

    /**
     * Adds 16 dp before the option's text, after whatever the caller's modifier already does.
     */
    fun adFeedbackOptionTextDefaultModifier(modifier: Modifier): Modifier = modifier.padding(start = 16.dp)

    /**
     * Arguments go by position: the text also serves as content description, and there is no sub
     * text, tint or sub-option. The icon is 24 dp, and invokeDefaultCallback is true, so the
     * module's own handling of the type runs as well as the action.
     */
    private fun option(
        text: String,
        icon: Int,
        type: FeedbackType,
        action: (Context, FeedbackType) -> Unit,
    ): AdFeedbackComposableOption = AdFeedbackComposableOption(
        text, null, text, icon,
        adFeedbackOptionDefaultModifier(Modifier), Modifier.size(24.dp), null,
        adFeedbackOptionTextDefaultModifier(Modifier), type, true, action, null,
    )

    fun defaultWhyThisAdOption(context: Context, whyThisAdAction: (Context, FeedbackType) -> Unit): AdFeedbackComposableItem =
        option(context.getString(R.string.ad_feedback_why_this_ad), android.R.drawable.ic_menu_info_details,
            FeedbackType.WHY_THIS_AD, whyThisAdAction)

    /**
     * The basic menu passes an empty action here, so selecting the option leaves only the default
     * handling of DISLIKE_THIS_AD.
     */
    fun defaultDislikeThisAdOption(context: Context, dislikeThisAdAction: (Context, FeedbackType) -> Unit): AdFeedbackComposableItem =
        option(context.getString(R.string.ad_feedback_dislike_this_ad), android.R.drawable.ic_menu_close_clear_cancel,
            FeedbackType.DISLIKE_THIS_AD, dislikeThisAdAction)

    /**
     * The basic menu: why this ad (0), dislike this ad (1), a divider (2). The dislike option only
     * runs the module's default handling.
     */
    fun defaultBasicAdFeedbackMenu(
        context: Context,
        whyThisAdAction: (Context, FeedbackType) -> Unit,
    ): SortedMap<Int, AdFeedbackComposableItem> = sortedMapOf(
        0 to defaultWhyThisAdOption(context, whyThisAdAction),
        1 to defaultDislikeThisAdOption(context) { _, _ -> },
        2 to AdFeedbackComposableDivider(Modifier.fillMaxWidth()),
    )
}
