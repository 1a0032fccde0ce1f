/*
 * Describes one ad web view by an optional url, html and display mode, each defaulting to null.
 */
package landaZo.core.domain.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdsWebViewData(
    val url: String? = null,
    val html: String? = null,
    val displayMode: String? = null,
) : Parcelable
