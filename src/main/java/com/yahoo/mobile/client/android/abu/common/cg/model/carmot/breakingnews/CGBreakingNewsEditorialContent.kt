/*
 * Immutable record of one breaking-news editorial item, including its severity level.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.breakingnews

data class CGBreakingNewsEditorialContent(
    val id: String,
    val contentType: String,
    val label: String,
    val title: String,
    val linkUrl: String,
    val severity: CGBreakingNewsSeverity
)
