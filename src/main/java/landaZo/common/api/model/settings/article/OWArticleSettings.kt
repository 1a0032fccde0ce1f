/*
 * Pairs the source of article information with the article's display options, and exposes the
 * locally supplied article when there is one.
 */
package landaZo.common.api.model.settings.article

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import landaZo.common.options.Article

@Parcelize
public data class OWArticleSettings(
    public var articleInformationStrategy: OWArticleInformationStrategy = OWArticleInformationStrategy.Server,
    public var additionalSettings: OWArticleAdditionalSettings = OWArticleAdditionalSettings(),
) : Parcelable {

    /**
     * Gives the article only for the Local strategy, and null for Server or any other. Copying the
     * var into a val lets the smart cast reach strategy.article.
     */
    public fun getLocalArticle(): Article? {
        return when (val strategy = articleInformationStrategy) {
            is OWArticleInformationStrategy.Local -> strategy.article
            else -> null
        }
    }
}
