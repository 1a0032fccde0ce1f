/*
 * Holds a user's profile, role flags and sign-in token expiration as a parcelable value. Identity
 * rests on id alone, while equalsContent compares most of the other fields.
 */
package landaZo.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class User(
    val displayName: String?,
    val id: String?,
    val imageId: String?,
    val isAdmin: Boolean,
    val isJournalist: Boolean,
    val isModerator: Boolean,
    val isCommunityModerator: Boolean,
    val isSuperAdmin: Boolean,
    val registered: Boolean,
    val userName: String?,
    var online: Boolean,
    val tokenExpiration: Long?,
    val ssoData: SSOData? = null,
    var ssoPrimaryKey: String? = null,
    var isMuted: Boolean = false
) : Parcelable {

    /**
     * Two users are equal when their ids match, even if other fields differ, and users whose ids
     * are both null are also equal; hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as User
        return id == other.id
    }

    /**
     * Leaves out id, isCommunityModerator and isMuted; a null argument gives false.
     */
    fun equalsContent(other: User?): Boolean {
        if (other == null) return false
        return displayName == other.displayName && imageId == other.imageId && isAdmin == other.isAdmin &&
            isJournalist == other.isJournalist && isModerator == other.isModerator &&
            isSuperAdmin == other.isSuperAdmin && registered == other.registered && userName == other.userName &&
            online == other.online && tokenExpiration == other.tokenExpiration && ssoData == other.ssoData &&
            ssoPrimaryKey == other.ssoPrimaryKey
    }

    /**
     * Declared in the class body, so it is computed once when the object is built and is not part
     * of copy or toString.
     */
    val isStaff: Boolean =
        isSuperAdmin || isAdmin || isJournalist || isModerator || isCommunityModerator

    // tokenExpiration is in seconds; a missing expiration counts as expired
    fun expired() = tokenExpiration?.let { it * 1000 <= System.currentTimeMillis() } ?: true

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
