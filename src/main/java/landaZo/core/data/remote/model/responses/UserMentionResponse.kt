/*
 * Holds the user mention suggestions the server returns.
 */
package landaZo.core.data.remote.model.responses

import landaZo.core.data.remote.model.UserMentionRemote

/**
 * With no SerializedName, Gson matches the JSON key suggestions by the field name.
 */
internal data class UserMentionResponse(
    val suggestions: List<UserMentionRemote>,
)
