package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.OWConversationSortOption

/** One page of a conversation: where to start, how many, in which order, from which tab. */
internal data class ReadConversationRequest(
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("count")
    val count: Int,
    @SerializedName("child_count")
    val childCount: Int?,
    @SerializedName("sort_by")
    val sortOption: OWConversationSortOption,
    @SerializedName("parent_id")
    val parentId: String?,
    @SerializedName("message_id")
    val messageId: String?,
    @SerializedName("extract_data")
    val extractData: Boolean,
    @SerializedName("depth")
    val depth: Int,
    @SerializedName("source")
    val source: String?,
) {
    /** The filter tab asked for; the server takes it as the page's source. */
    val tabId: String? get() = source
}
