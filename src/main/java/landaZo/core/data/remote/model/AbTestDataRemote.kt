/*
 * One JSON A/B entry: a test name and a group, both non-nullable strings.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class AbTestDataRemote(
    @SerializedName("testName")
    val testName: String,
    @SerializedName("group")
    val group: String,
)
