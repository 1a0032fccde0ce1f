package com.valsatec.article.ui.fragment

import android.os.Bundle
import com.valsatec.article.ui.interfaces.IArticleViewConfigProvider
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Fragment that fetches a journalism article by uuid or url together with the public UI config provider
 * and displays the fetched article.
 *
 * Instances can be created with [createFragmentByUUID] or [createFragmentByUrl], or by setting
 * arguments generated with [argsBundle] on a new ArticleFragment.
 *
 *   @see IArticleViewConfigProvider
 */
class ArticleFragment : ArticleContentFragment() {
    companion object {

        /**
         * Builds the argument bundle for the fragment.
         *
         * @param uuid UUID of the journalism article
         *
         * @param url Url of the journalism article
         *
         * @param articleViewConfigProvider The provider of article UI config. See also @IArticleViewConfigProvider
         *
         * @param articleParamsBundle This is an optional Bundle for application pass-through params.
         */
        @JvmStatic
        @JvmOverloads
        fun argsBundle (
                uuid: String? = null,
                url: String? = null,
                articleViewConfigProvider: IArticleViewConfigProvider? = null,
                articleParamsBundle: Bundle? = null) = ArticleContentFragment.argsBundle(uuid, url, articleViewConfigProvider, articleParamsBundle)

        /**
         * Builds the arguments with the url left null, so the article is looked up by uuid only.
         */
        @JvmStatic
        @JvmOverloads
        fun createFragmentByUUID(
                uuid:String,
                articleViewConfigProvider: IArticleViewConfigProvider,
                articleParamsBundle: Bundle? = null) :ArticleFragment {
            val frag = ArticleFragment()
            frag.arguments = argsBundle(uuid, null, articleViewConfigProvider, articleParamsBundle)
            return frag
        }

        /**
         * Builds the arguments with the uuid left null, so the article is looked up by url only.
         */
        @JvmStatic
        @JvmOverloads
        fun createFragmentByUrl(
                url:String,
                articleViewConfigProvider: IArticleViewConfigProvider,
                articleParamsBundle: Bundle? = null) :ArticleFragment {
            val frag = ArticleFragment()
            frag.arguments = argsBundle(null, url, articleViewConfigProvider, articleParamsBundle)
            return frag
        }
    }
}
