/*
 * Lists the groups an analytics event can fall into; Gson writes and reads each constant by its
 * SerializedName string, not by its Kotlin name.
 */
package landaZo.core.data.remote.model.analytics

import com.google.gson.annotations.SerializedName

enum class AnalyticEventGroup {
    @SerializedName("loaded")
    LOADED,

    @SerializedName("viewed")
    VIEWED,

    /**
     * Multi-word groups use camelCase on the wire, unlike the snake_case field keys.
     */
    @SerializedName("commentMenu")
    COMMENT_MENU,

    @SerializedName("commentCreation")
    COMMENT_CREATION,

    @SerializedName("camera")
    CAMERA,

    @SerializedName("commentInteraction")
    COMMENT_INTERACTION,

    @SerializedName("engagement")
    ENGAGEMENT,

    @SerializedName("sort")
    SORT,

    @SerializedName("profile")
    PROFILE,

    @SerializedName("auth")
    AUTH,

    @SerializedName("configuration")
    CONFIGURATION,

    @SerializedName("moderation")
    MODERATION,
}
