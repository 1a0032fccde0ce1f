/*
 * Bundles four optional ad web view entries into one Parcelable value, where any entry may be
 * null.
 */
package landaZo.core.domain.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdsWebViewConfig(
    val adsWebViewA: AdsWebViewData?,
    val adsWebViewB: AdsWebViewData?,
    val adsWebViewC: AdsWebViewData?,
    val adsWebViewD: AdsWebViewData?
) : Parcelable
