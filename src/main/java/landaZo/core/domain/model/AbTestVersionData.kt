package landaZo.core.domain.model

import com.google.gson.annotations.SerializedName

data class AbTestVersionData(
    @SerializedName("testName")
    val testName: String,
    @SerializedName("version")
    val version: String?,
)
