package com.quatador.mobile.platform.phoenix.core

import android.view.View
import android.widget.ImageView
import com.valsatec.article.ui.config.EngagementBarCustomItem
import com.valsatec.article.ui.view.sections.ArticleEngagementBarView
import com.valsatec.article.ui.viewmodel.ArticleContent

/**
 * Click listener of merged click lambdas, picked by action. Action 1 is a custom item of the
 * article engagement bar: the tap goes to the article action listener with the view's tracking
 * params.
 */
class EngagementBarCustomItemClickListener(
    private val host: Any,
    private val item: Any,
    private val view: Any,
    private val content: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            1 -> {
                val engagementBar = host as ArticleEngagementBarView
                engagementBar.articleActionListener?.get()?.onEngagementBarCustomItemClicked(
                    (item as EngagementBarCustomItem).id,
                    view as ImageView,
                    content as ArticleContent,
                    engagementBar.articleViewConfig?.additionalTrackingParams ?: emptyMap()
                )
            }
        }
    }
}
