package com.valsatec.article.ui.view.theme

/**
 * Marks a type the host app implements or calls as part of the article SDK's public surface.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ArticleApi
