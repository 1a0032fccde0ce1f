/*
 * Gson payload carrying codeA, with entity defaulting to the YAHOO_ENTITY value.
 */
package com.yahoo.android.comments.internal.datamodel

import com.google.gson.annotations.SerializedName

internal data class OpenWebRequest(
    @SerializedName("codeA") val codeA: String,
    @SerializedName("entity") val entity: String = "yahoo",
)
