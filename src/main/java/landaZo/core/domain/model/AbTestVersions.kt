package landaZo.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
/** The A/B tests the config names, with their versions. */
@Parcelize
data class AbTestVersions(
    val abTestVersionsData: Set<AbTestVersionData>,
) : Parcelable
