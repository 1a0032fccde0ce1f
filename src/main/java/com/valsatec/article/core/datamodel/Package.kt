/*
 * Gson model of a package, carrying meta, a name and the ordered list of its modules.
 */
package com.valsatec.article.core.datamodel

import com.google.gson.annotations.SerializedName

data class Package(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("modules")
    val modules: List<Module>,
    @SerializedName("name")
    val name: String
) {
    override fun toString(): String {
        return "Package(meta=$meta, modules=$modules, name=$name)"
    }
}
