/*
 * One A/B test's name with its version, which may be null; parcelable.
 */
package landaZo.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class AbTestVersionData(
    @SerializedName("testName")
    val testName: String,
    @SerializedName("version")
    val version: String?,
) : Parcelable
