/*
 * Register response; openWeb is nullable, so callers must handle its absence.
 */
package com.yahoo.android.comments.internal.datamodel

import com.google.gson.annotations.SerializedName

internal data class SSOResponse(
    @SerializedName("openWeb") val openWeb: OpenWebResponse?,
)
