/*
 * Parcelable pair of an optional label section and an optional list of label ids, with a content
 * comparison.
 */
package landaZo.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentLabels(
    val section: String?,
    val ids: List<String>?
) : Parcelable {

    /**
     * A null other gives false; ids match only in the same order.
     */
    fun equalsContent(other: CommentLabels?): Boolean {
        if (other == null) return false
        if (this.section != other.section) return false
        if (this.ids != other.ids) return false
        return true
    }

}
