package com.valsatec.article.ui.view.sections.compose.ads

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.AdsConfig
import com.valsatec.article.ui.utils.ViewUtils

/** Views for pencil ad */
@Composable
fun PencilAdComposable(view: View, adsConfig: AdsConfig, modifier: Modifier = Modifier) {
    // The rounded border is drawn only for the sports redesign when Taboola ads are off. Otherwise
    // the caller's modifier is used.
    val changedModifier = if (adsConfig.pencilAdSportsRedesign && !adsConfig.taboolaAdEnabled) {
        Modifier.border(BorderStroke(1.dp, colorResource(id = R.color.article_ui_sdk_pencil_ad_border_color)), RoundedCornerShape(8.dp))
    } else {
        modifier
    }
    AndroidView(
            factory = { context ->
                ConstraintLayout(context).apply {
                    // A View can have only one parent, and addView throws if the view is still
                    // attached elsewhere, such as from an earlier composition, so it is detached
                    // first.
                    val parent = view.parent as ViewGroup?
                    parent?.removeView(view)

                    if (adsConfig.pencilAdSportsRedesign) {
                        view.background = AppCompatResources.getDrawable(context, R.color.article_ui_sdk_sports_background_layout)
                        ViewUtils.addRippleBackground(view)
                    }

                    // The container fills the available width, and its height follows the ad view.
                    layoutParams = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    addView(view)
                }
            },
            modifier = changedModifier
    )
}
