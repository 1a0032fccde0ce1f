/*
 * Empty Parcelable settings holder for a comment thread, with no fields.
 */
package landaZo.common.api.model.settings.commentthread

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class OWCommentThreadSettings() : Parcelable
