/*
 * Defines the closed set of comment-creation styles as Parcelable values, so a chosen style can be
 * passed in a Bundle or Intent.
 */
package landaZo.common.api.model.settings.commentcreation.styles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.common.api.model.settings.commentcreation.comment.OWAccessoryViewType

@Parcelize
sealed class OWCommentCreationStyle : Parcelable {

    @Parcelize
    data object Regular : OWCommentCreationStyle()

    @Parcelize
    data object Light : OWCommentCreationStyle()

    @Parcelize
    data class Floating(val accessoryViewType: OWAccessoryViewType = OWAccessoryViewType.None) : OWCommentCreationStyle()

    companion object
}
