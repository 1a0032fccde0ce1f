/*
 * Top-level Gson response, whose container leads through regions to packages and modules.
 */
package com.valsatec.article.core.datamodel

import com.google.gson.annotations.SerializedName

data class ModuleRankingResponse(
    @SerializedName("container")
    val container: Container
)
