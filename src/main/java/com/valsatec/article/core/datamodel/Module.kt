/*
 * Gson model of one module with its atts, data and name.
 */
package com.valsatec.article.core.datamodel

import com.google.gson.annotations.SerializedName

data class Module(
    @SerializedName("atts")
    val atts: Atts,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("name")
    val name: String
) {
    override fun toString(): String {
        return "Module(atts=$atts, data=$data, name=$name)"
    }

    /**
     * Atts has no SerializedName, so Gson matches slot by its field name.
     */
    data class Atts(
        val slot: Int
    ) {
        override fun toString(): String {
            return "Atts(slot=$slot)"
        }
    }
}
