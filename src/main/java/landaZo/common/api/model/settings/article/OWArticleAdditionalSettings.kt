/*
 * Holds article display options: an optional section, the header style and where read-only mode
 * comes from.
 */
package landaZo.common.api.model.settings.article

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
public data class OWArticleAdditionalSettings(
    public var section: String? = null,
    public var headerStyle: OWArticleHeaderStyle = OWArticleHeaderStyle.Regular,
    public var readOnlyMode: OWReadOnlyMode = OWReadOnlyMode.SERVER
) : Parcelable {

    /**
     * Any header style except None shows the header.
     */
    public fun shouldDisplayArticleHeader(): Boolean = headerStyle != OWArticleHeaderStyle.None
}
