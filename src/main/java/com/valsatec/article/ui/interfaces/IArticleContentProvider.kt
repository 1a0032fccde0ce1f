package com.valsatec.article.ui.interfaces

import android.os.Bundle
import com.valsatec.article.ui.viewmodel.Article
import com.valsatec.article.ui.viewmodel.SlideshowImages

interface IArticleContentProvider {

    /**
     * Mandatory to implement, returns the Article identified by the given UUID.
     */
    suspend fun getArticleByUUID(
        uuid: String,
        bundle: Bundle? = null): Article?

    suspend fun forceGetArticleByUUID(
        uuid: String,
        bundle: Bundle? = null): Article? {
        // Unless overridden, a forced fetch behaves exactly like the plain UUID lookup, so
        // implementers only add it when forcing must differ.
        return getArticleByUUID(uuid, bundle)
    }

    /**
     * Returns an Article object to be retrieved by a URL.
     */
    suspend fun getArticleByUrl(
        url: String,
        bundle: Bundle? = null): Article?

    suspend fun forceGetArticleByUrl(
        url: String,
        bundle: Bundle? = null): Article? {
        return getArticleByUrl(url, bundle)
    }

    suspend fun getSlidesPage(
        uuid: String,
        start: Int,
        count: Int
    ): SlideshowImages? {
        // Null by default, so providers without paged slideshows need not override this.
        return null
    }
}
