/*
 * Holds a profile as Gson reads it from JSON: a nested Base record with identity, follow flags and
 * role flags, a nested Summary of totals, and a top-level mutual count. Each @SerializedName gives
 * the exact JSON key, so Kotlin property names can be renamed freely but the strings must keep
 * matching the server.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so the non-null Kotlin types are not enforced when a key
 * is missing from the JSON.
 */
data class ProfileRemote(
    @SerializedName("base") val base: Base,
    @SerializedName("summary") val summary: Summary,
    @SerializedName("mutual") val mutual: Int,
) {
    data class Base(
        @SerializedName("id") val id: String,
        @SerializedName("image_id") val imageId: String,
        @SerializedName("display_name") val displayName: String,
        @SerializedName("following") val following: Boolean,
        @SerializedName("followed") val followed: Boolean,
        @SerializedName("number_of_likes_received") val numberOfLikesReceived: Int,
        @SerializedName("user_name") val userName: String,
        @SerializedName("score") val score: Int,
        @SerializedName("is_online") val isOnline: Boolean,
        @SerializedName("private_profile") val privateProfile: Boolean,
        @SerializedName("registered") val registered: Boolean,
        @SerializedName("location") val location: String,
        @SerializedName("is_admin") val isAdmin: Boolean,
        @SerializedName("is_super_admin") val isSuperAdmin: Boolean,
        @SerializedName("is_moderator") val isModerator: Boolean,
        @SerializedName("is_journalist") val isJournalist: Boolean
    )

    /**
     * Summary totals are separate from Base.numberOfLikesReceived; both are read as sent, with no
     * cross-check.
     */
    data class Summary(
        @SerializedName("total_likes") val totalLikes: Int,
        @SerializedName("total_likes_received") val totalLikesReceived: Int,
        @SerializedName("total_comments") val totalComments: Int,
    )
}
