/*
 * Holds the parsed breaking-news items and the optional expId value.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.breakingnews

data class CGBreakingNewsResult(
    val stream: List<CGBreakingNewsEditorialContent>,
    val expId: String?
)
