/*
 * Gson model of the regions object, which holds only the main region.
 */
package com.valsatec.article.core.datamodel

import com.google.gson.annotations.SerializedName

data class Regions(
    @SerializedName("main")
    val main: Main
)
