/*
 * Wraps the filter tab list; lacking SerializedName, Gson reads it by field name.
 */
package landaZo.core.data.remote.model.responses

import landaZo.core.data.remote.model.config.ConversationFilterTabMetadataRemote

internal data class ConversationFiltersTabMetadataResponse(
    val tabs: List<ConversationFilterTabMetadataRemote>
)
