/*
 * Holds one parsed NTK response: editorial stream items plus experiment id.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.ntk

data class CGNtkResult(
    val stream: List<CGEditorialContent>,
    val expId: String?
)
