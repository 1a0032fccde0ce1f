/*
 * Holds the details shown for a mentioned user as a parcelable value, with equality and hashing
 * over all five fields.
 */
package landaZo.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class UserMention(
    val id: String,
    val displayName: String,
    val userName: String,
    val imageId: String,
    val isOnline: Boolean
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserMention) return false

        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (userName != other.userName) return false
        if (imageId != other.imageId) return false
        if (isOnline != other.isOnline) return false
        return true
    }

    /**
     * Folds each field's hash in declaration order, multiplying by 31 at each step, so it uses the
     * same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + imageId.hashCode()
        result = 31 * result + isOnline.hashCode()
        return result
    }
}
