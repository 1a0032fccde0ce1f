/*
 * Lists the content kinds. Each constant's value repeats its Gson serialized name, so both give
 * the same wire string.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

enum class ContentRemoteType(val value: String) {
    @SerializedName("animation")
    ANIMATION("animation"),

    @SerializedName("image")
    IMAGE("image"),

    /**
     * Gson reads the JSON string "link" into PREVIEW_LINK.
     */
    @SerializedName("link")
    PREVIEW_LINK("link"),

    @SerializedName("text")
    TEXT("text"),

    @SerializedName("user-mention")
    USER_MENTION("user-mention"),

    @SerializedName("video")
    VIDEO("video")
}
