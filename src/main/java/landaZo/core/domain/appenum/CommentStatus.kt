/*
 * Lists the moderation states a comment can be in, with Gson names for JSON parsing and a separate
 * lenient parser for raw strings. Unrecognised or null input maps to UNKNOWN.
 */
package landaZo.core.domain.appenum

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class CommentStatus : Parcelable {
    @SerializedName("blocked")
    BLOCKED,

    @SerializedName("pending")
    PENDING,

    @SerializedName("require_approval")
    REQUIRE_APPROVAL,

    @SerializedName("reject")
    REJECT,

    @SerializedName("deleted")
    DELETED,

    @SerializedName("processing")
    PROCESSING,

    @SerializedName("unknown")
    UNKNOWN,
    ;

    companion object {
        fun getCommentStatus(from: String?): CommentStatus {
            // Checked before the exact matches, so any string containing "block", such as
            // "blocked_by_admin", gives BLOCKED; the match is case-sensitive.
            if (from?.contains("block") == true) {
                return BLOCKED
            }
            // A null input reaches this when and falls to UNKNOWN.
            return when (from) {
                "pending" -> PENDING
                "require_approval" -> REQUIRE_APPROVAL
                "reject" -> REJECT
                "blocked" -> BLOCKED
                "processing" -> PROCESSING
                "deleted" -> DELETED
                else -> UNKNOWN
            }
        }
    }
}
