/*
 * Holds one x-ray pill's display data, click callback and tracking parameters for the list.
 */
package com.valsatec.article.ui.xray.ui

internal data class ArticleXRayItem(
        val viewType: Int,
        val id: String,
        val displayName: String,
        val imageUrl: String?,
        val onItemClicked: () -> Unit,
        val itemType: String,
        val userParams: Map<String, String>
)
