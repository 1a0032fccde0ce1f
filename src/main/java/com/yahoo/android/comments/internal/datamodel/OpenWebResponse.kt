/*
 * Gson payload whose nullable codeB may be absent from the response.
 */
package com.yahoo.android.comments.internal.datamodel

import com.google.gson.annotations.SerializedName

internal data class OpenWebResponse(
    @SerializedName("codeB") val codeB: String?,
)
