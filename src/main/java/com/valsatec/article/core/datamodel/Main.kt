/*
 * Gson model of the main region: data, meta and its packages, which toString lists along with both
 * other fields.
 */
package com.valsatec.article.core.datamodel

import com.google.gson.annotations.SerializedName

data class Main(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("packages")
    val packages: List<Package>
) {
    override fun toString(): String {
        return "Main(data=$data, meta=$meta, packages=$packages)"
    }
}
