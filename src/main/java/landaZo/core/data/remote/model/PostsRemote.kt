/*
 * Gson fills these nested classes from the JSON: each item wraps a Data that pairs one
 * conversation with its messages, and each message is built from a list of typed content parts.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** One page of a user's posts (comments and replies), with the users they name and the next cursor. */
internal data class PostsRemote(
    @SerializedName("items")
    val items: List<Items>,
    @SerializedName("users")
    val users: Map<String, UserRemote>,
    @SerializedName("cursor")
    val cursor: CursorRemote
) {
    data class Items(
        @SerializedName("data")
        val data: Data
    )

    data class Data(
        @SerializedName("messages")
        val messages: List<Message>,
        @SerializedName("conversation")
        val conversation: Conversation
    )

    /**
     * One message; time is a JSON number read into a Double, and replyTo stays null when reply_to
     * is missing.
     */
    data class Message(
        @SerializedName("type")
        val type: String,
        @SerializedName("time")
        val time: Double,
        @SerializedName("content")
        val content: List<Content>,
        @SerializedName("reply_to")
        val replyTo: String? = null
    )

    /**
     * One content part, tagged by type; text is nullable, so parts without a text field leave it
     * null.
     */
    data class Content(
        @SerializedName("type")
        val type: String,
        @SerializedName("text")
        val text: String? = null
    )

    data class Conversation(
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("thumbnail_url")
        val thumbnailUrl: String? = null
    )
}
