package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.breakingnews

/**
 * A breaking news item's severity, as the CG result names it (fieldValue); unknown values are read
 * as Normal.
 */
enum class CGBreakingNewsSeverity(val fieldValue: String) {
    Normal("normal")
}
