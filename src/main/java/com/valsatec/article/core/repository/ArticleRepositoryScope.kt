/*
 * Coroutine scope whose context is exactly the one it was constructed with, used for repository
 * prefetch work.
 */
package com.valsatec.article.core.repository

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

internal class ArticleRepositoryScope(
    private val context: CoroutineContext
) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context
}
