/*
 * Holds a request's extensions and variables JSON as a Parcelable. Because JSONObject does not
 * override equals, equality and hashing use the serialized text of both objects.
 */
package com.yahoo.mobile.client.android.abu.common.cg

import android.os.Parcelable
import com.yahoo.mobile.client.android.abu.common.parceler.JSONObjectParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import org.json.JSONObject

@Parcelize
@TypeParceler<JSONObject, JSONObjectParceler>()
data class CGRequest(val extensions: JSONObject, val variables: JSONObject) : Parcelable {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CGRequest -> false
            else -> {
                // Key order counts: the same keys inserted in another order serialize differently
                // and compare unequal.
                extensions.toString() == other.extensions.toString() &&
                    variables.toString() == other.variables.toString()
            }
        }
    }

    override fun hashCode(): Int {
        var result = extensions.toString().hashCode()
        result = 31 * result + variables.toString().hashCode()
        return result
    }
}
