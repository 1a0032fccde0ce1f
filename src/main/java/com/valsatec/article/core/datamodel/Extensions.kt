/*
 * Gson model for an error's extensions object, holding one integer internal code.
 */
package com.valsatec.article.core.datamodel

import com.google.gson.annotations.SerializedName

data class Extensions(
    @SerializedName("internalCode")
    val internalCode: Int? = 0
)
