/*
 * Holds provider details, and every field is nullable, so callers must handle absent values.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot

data class CGProvider(
    val id: String?,
    val displayName: String?,
    val sourceId: String?,
    val url: String?
)
