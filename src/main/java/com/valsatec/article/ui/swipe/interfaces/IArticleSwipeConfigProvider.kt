package com.valsatec.article.ui.swipe.interfaces

import android.os.Parcelable
import com.valsatec.article.ui.config.ArticleSwipeConfig

/**
 * Interface used to provide swipe configuration
 */
interface IArticleSwipeConfigProvider: Parcelable {

    /**
     * The Parcelable supertype lets the provider be written into a Bundle.
     */
    val articleSwipeConfig: ArticleSwipeConfig
}
