/*
 * Related-story row that adds a relative published time to what RelatedStoryItemView binds. The
 * storyLayout it is given must contain the published-time TextView, because that view is looked up
 * during construction.
 */
package com.yahoo.mobile.client.android.newsabu.content.related

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.widget.TextView
import com.valsatec.article.ui.config.RelatedStoriesFeatureConfig
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.view.sections.relatedstories.RelatedStoryItemView
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.mobile.client.android.abu.common.utils.TimeUtils
import com.yahoo.mobile.client.android.newsabu.R
import java.lang.ref.WeakReference

class NewsRelatedStoryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    storyLayout: Int
) : RelatedStoryItemView(context, attrs, defStyleAttr, storyLayout) {

    /**
     * Looked up after the superclass has been set up. The type is non-null, so the layout must
     * have this id.
     */
    private val publishedTime: TextView =
        findViewById(R.id.article_ui_sdk_related_item_published_time)

    override fun bindStory(
        content: ArticleContent,
        relatedStories: List<ArticleContent>,
        featureConfig: RelatedStoriesFeatureConfig,
        actionListener: WeakReference<IArticleActionListener>?,
        moduleType: String,
        position: Int,
        sectionIndex: Int?,
        additionalTrackingParams: MutableMap<String, String>
    ) {
        // The superclass binds the shared story fields first, and only the time label is added
        // here.
        super.bindStory(
            content,
            relatedStories,
            featureConfig,
            actionListener,
            moduleType,
            position,
            sectionIndex,
            additionalTrackingParams
        )
        // publishedAt is multiplied by 1000 as seconds to milliseconds, so 1,700,000,000 becomes
        // 1,700,000,000,000. The call uses minute resolution, a one-week transition and the
        // abbreviated relative format.
        publishedTime.text = TimeUtils.getRelativeDateTimeString(
            context,
            content.publishedAt * 1000L,
            DateUtils.MINUTE_IN_MILLIS,
            DateUtils.WEEK_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_RELATIVE
        )
    }
}
