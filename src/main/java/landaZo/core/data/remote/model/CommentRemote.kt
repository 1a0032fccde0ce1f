/*
 * Models one comment as Gson reads it, with nested replies of the same type, so a thread arrives
 * as a tree. Equality rests on id alone, so two copies with different content count as the same
 * comment in sets and maps.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class CommentRemote(
    @SerializedName("content") val content: List<ContentRemote>,
    @SerializedName("deleted") val deleted: Boolean,
    @SerializedName("depth") val depth: Int,
    @SerializedName("edited") val edited: Boolean,
    @SerializedName("has_next") val hasNext: Boolean,
    @SerializedName("id") val id: String,
    @SerializedName("offset") val offset: Int,
    @SerializedName("parent_id") val parentId: String?,
    @SerializedName("rank") val rank: RankRemote?,
    @SerializedName("replies") val replies: List<CommentRemote>?,
    @SerializedName("replies_count") val repliesCount: Int,
    @SerializedName("total_replies_count") val totalRepliesCount: Int,
    @SerializedName("root_comment") val rootComment: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("tags") val tags: Set<String>?,
    @SerializedName(value = "time", alternate = ["timestamp"]) val time: Double,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("users") val users: Map<String, UserRemote>,
    @SerializedName("written_at") val writtenAt: Double,
    @SerializedName("published") val published: Boolean,
    @SerializedName("additional_data") val additionalData: AdditionalCommentDataRemote?,
    @SerializedName("strict_mode") val strictMode: Boolean
) {
    // Comments are compared by id only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null class, which fails this check, so equals returns false for null.
        if (other?.javaClass != CommentRemote::class.java) return false
        other as CommentRemote
        return this.id == other.id
    }

    /**
     * Hashing only id keeps hashCode consistent with equals, so comments behave as set and map
     * keys.
     */
    override fun hashCode(): Int = id.hashCode()
}
