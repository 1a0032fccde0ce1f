/*
 * Opens ImageLightboxActivity for an article when clicked, using the 360 image view's context.
 */
package com.valsatec.article.ui.view.sections

import android.view.View
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.slideshow.lightbox.ui.ImageLightboxActivity
import com.valsatec.article.ui.viewmodel.ArticleContent

class ImageLightboxClickListener(private val article360ImageView: Article360ImageView,
                                 private val articleContent: ArticleContent,
                                 private val articleViewConfig: ArticleViewConfig) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes the article uuid and request id, the config's tracking params, the literal 0, the
        // type "image" and true.
        ImageLightboxActivity.launch(
            article360ImageView.context, articleContent.uuid,
            0,
            articleViewConfig.additionalTrackingParams,
            "image",
            articleContent.requestId,
            true
        )
    }
}
