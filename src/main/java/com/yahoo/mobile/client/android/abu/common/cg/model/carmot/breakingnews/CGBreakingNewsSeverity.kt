package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.breakingnews

/**
 * The severity of a breaking-news item, by its value in the reply's "severity" field.
 */
enum class CGBreakingNewsSeverity(val fieldValue: String) {
    Normal("normal")
}
