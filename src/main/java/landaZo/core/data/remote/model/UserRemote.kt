/*
 * Holds a user as Gson reads it from JSON, with each property bound to a snake_case key. Names,
 * ids, token expiration and SSO data are nullable, while the role, online and mute flags are plain
 * Booleans.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the id from either user_id or id, and writes it back under user_id.
 */
data class UserRemote(
    @SerializedName("display_name") val displayName: String?,
    @SerializedName(value = "user_id", alternate = ["id"]) val id: String?,
    @SerializedName("image_id") val imageId: String?,
    @SerializedName("is_admin") val isAdmin: Boolean,
    @SerializedName("is_journalist") val isJournalist: Boolean,
    @SerializedName("is_moderator") val isModerator: Boolean,
    @SerializedName("is_community_moderator") val isCommunityModerator: Boolean,
    @SerializedName("is_super_admin") val isSuperAdmin: Boolean,
    @SerializedName("registered") val registered: Boolean,
    @SerializedName("user_name") val userName: String?,
    @SerializedName("online") val online: Boolean,
    @SerializedName("token_expiration") val tokenExpiration: Long?,
    @SerializedName("sso_data") val ssoData: SSODataRemote?,
    @SerializedName("sso_primary_key") val ssoPrimaryKey: String?,
    @SerializedName("is_muted") val isMuted: Boolean
)
