/*
 * A Parcelable chain of swipe items. The id is the data-class hash, which covers every field,
 * including the whole next chain.
 */
package com.valsatec.article.ui.swipe

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleSwipeItem(
    val articleUuid: String = "",
    val articleUrl: String = "",
    val nextArticleBannerTitle: String = "",
    val next: ArticleSwipeItem? = null
) : Parcelable {
    val id: Long
        get() = this.hashCode().toLong()
}
