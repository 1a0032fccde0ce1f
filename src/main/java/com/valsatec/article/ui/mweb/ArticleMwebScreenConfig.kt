package com.valsatec.article.ui.mweb

import android.os.Parcelable
import com.valsatec.article.ui.config.TrackingParamsBuilder
import kotlinx.parcelize.Parcelize

/**
 * Screen configuration for the Mweb screen.
 *
 * @property engagementBarItemList the list of action items to display in the engagement bar
 */
@Parcelize
data class ArticleMwebScreenConfig(
    val engagementBarItemList: List<ArticleMwebEngagementBarItem> =
        emptyList(),
    var additionalTrackingParams: Map<String, String> =
        TrackingParamsBuilder().build(),
) : Parcelable {
    /**
     * Unlike a no-argument config, whose engagement bar is empty, this default shows the share and
     * font-size items, with tracking params from a fresh TrackingParamsBuilder.
     */
    companion object {
        /**
         * The default screen config for the Mweb screen.
         */
        val default: ArticleMwebScreenConfig = ArticleMwebScreenConfig(
            engagementBarItemList = listOf(
                ArticleMwebEngagementBarShareItem,
                ArticleMwebEngagementBarFontSizeItem,
            ),
            additionalTrackingParams = TrackingParamsBuilder().build()
        )
    }
}
