/*
 * Carries optional article metadata as a Parcelable or as four Bundle strings: toBundle writes
 * them under fixed keys and fromBundle reads the same keys back.
 */
package landaZo.common.options

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A data class representing an article with an optional url, thumbnail url, title, and subtitle.
 */
@Parcelize
data class Article(
        val url: String? = null,
        val thumbnailUrl: String? = null,
        val title: String? = null,
        val subtitle: String? = null) : Parcelable {

    /**
     * Null fields are still stored as null strings, so each key is present but reads back as null.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString(BUNDLE_ARTICLE_URL, url)
            putString(BUNDLE_ARTICLE_THUMBNAIL_URL, thumbnailUrl)
            putString(BUNDLE_ARTICLE_TITLE, title)
            putString(BUNDLE_ARTICLE_SUBTITLE, subtitle)
        }
    }

    /**
     * Keys include the full class name so this Bundle can be merged with putAll into a larger
     * Bundle without clashing.
     */
    companion object {
        private const val BUNDLE_ARTICLE_URL = "landaZo.common.options.Article.BUNDLE_ARTICLE_URL"
        private const val BUNDLE_ARTICLE_THUMBNAIL_URL = "landaZo.common.options.Article.BUNDLE_ARTICLE_THUMBNAIL_URL"
        private const val BUNDLE_ARTICLE_TITLE = "landaZo.common.options.Article.BUNDLE_ARTICLE_TITLE"
        private const val BUNDLE_ARTICLE_SUBTITLE = "landaZo.common.options.Article.BUNDLE_ARTICLE_SUBTITLE"

        /**
         * A null bundle gives null, but a bundle lacking these keys gives an Article with all four
         * fields null.
         */
        fun fromBundle(bundle: Bundle?): Article? {
            return if (bundle == null) {
                null
            } else {
                Article(
                        bundle.getString(BUNDLE_ARTICLE_URL),
                        bundle.getString(BUNDLE_ARTICLE_THUMBNAIL_URL),
                        bundle.getString(BUNDLE_ARTICLE_TITLE),
                        bundle.getString(BUNDLE_ARTICLE_SUBTITLE))
            }
        }
    }
}
