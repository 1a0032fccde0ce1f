/*
 * Parcelable comment creation settings, so they can travel in Intents and Bundles; the style
 * defaults to Regular.
 */
package landaZo.common.api.model.settings.commentcreation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.common.api.model.settings.commentcreation.styles.OWCommentCreationStyle

@Parcelize
data class OWCommentCreationSettings(
    val commentCreationStyle: OWCommentCreationStyle = OWCommentCreationStyle.Regular,
) : Parcelable
