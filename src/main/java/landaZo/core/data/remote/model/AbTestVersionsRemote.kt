/*
 * Wraps the JSON abTestVersions array, which is read straight into domain AbTestVersionData
 * objects with no remote type in between.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName
import landaZo.core.domain.model.AbTestVersionData

internal data class AbTestVersionsRemote(
    @SerializedName("abTestVersions")
    val abTestVersionsData: List<AbTestVersionData> = emptyList(),
)
