/*
 * Image data with three nullable URLs, a caption, sizes and a Resolution list, all defaulting to
 * null, empty or zero.
 */
package com.valsatec.article.ui.viewmodel

data class ArticleImage(
    val originalUrl: String? = null,
    val squareUrl: String? = null,
    val url: String? = null,
    val imageCaption: String = "",
    val imageHeight: Int = 0,
    val imageWidth: Int = 0,
    val squareSide: Int = 0,
    val resolutions: List<Resolution> = emptyList(),
) {
    /**
     * One tagged rendition with its own URL and size.
     */
    data class Resolution(
        val height: Int = 0,
        val tag: String = "",
        val url: String = "",
        val width: Int = 0
    )
}
