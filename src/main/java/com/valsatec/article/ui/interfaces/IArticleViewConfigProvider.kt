/*
 * Supplies a possibly null ArticleViewConfig; extending Parcelable lets the provider be placed in
 * a Bundle.
 */
package com.valsatec.article.ui.interfaces

import android.os.Parcelable
import com.valsatec.article.ui.config.ArticleViewConfig

interface IArticleViewConfigProvider: Parcelable {
    fun getArticleViewConfig(): ArticleViewConfig?
}
