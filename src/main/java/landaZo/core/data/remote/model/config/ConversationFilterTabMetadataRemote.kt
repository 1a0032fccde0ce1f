/*
 * Describes one conversation filter tab decoded by Gson: its id, label, count and sort options.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.OWConversationSortOption

/**
 * sortOptions is nullable, so callers must handle null.
 */
internal data class ConversationFilterTabMetadataRemote(
    val id: String,
    val count: Int,
    val label: String,
    @SerializedName("sort_options")
    val sortOptions: List<OWConversationSortOption>?
)
