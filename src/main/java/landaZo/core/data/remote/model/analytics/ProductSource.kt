/*
 * Product area tag for analytics, serialized by Gson as conversation.
 */
package landaZo.core.data.remote.model.analytics

import com.google.gson.annotations.SerializedName

enum class ProductSource {

    @SerializedName("conversation")
    CONVERSATION,
}
