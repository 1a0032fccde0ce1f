/*
 * Parcelable settings for comment action buttons, with a color and a font that each start at
 * DEFAULT and can be reassigned after creation.
 */
package landaZo.common.api.model.customizations

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class OWCommentActionsCustomizations(
    var commentActionsButtonsColor: CommentActionsButtonsColor = CommentActionsButtonsColor.DEFAULT,
    var commentActionsButtonsFont: CommentActionsButtonsFont = CommentActionsButtonsFont.DEFAULT,
) : Parcelable
