/*
 * Plain immutable record of one custom engagement bar item's id, flags and description.
 */
package com.valsatec.article.ui.config

data class EngagementBarCustomItem(
    val id: String,
    val enabled: Boolean,
    val leftAligned: Boolean,
    val contentDescription: String
)
