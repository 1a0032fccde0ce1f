/*
 * Top-level register body, nesting the OpenWebRequest under the openWeb key.
 */
package com.yahoo.android.comments.internal.datamodel

import com.google.gson.annotations.SerializedName

internal data class SSORequestBody(
    @SerializedName("openWeb") val openWeb: OpenWebRequest,
)
