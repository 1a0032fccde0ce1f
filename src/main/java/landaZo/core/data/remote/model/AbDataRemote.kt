/*
 * JSON body of the A/B groups call: a list of test entries.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class AbDataRemote(
    @SerializedName("abData")
    val abData: List<AbTestDataRemote> = emptyList(),
)
