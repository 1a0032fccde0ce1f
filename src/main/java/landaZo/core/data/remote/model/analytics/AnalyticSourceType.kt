/*
 * Names the screen or flow an analytics event comes from; Gson writes each constant as its
 * annotated string.
 */
package landaZo.core.data.remote.model.analytics

import com.google.gson.annotations.SerializedName

enum class AnalyticSourceType {
    @SerializedName("pre_conversation")
    PRE_CONVERSATION,

    /**
     * The wire value differs from the constant name here.
     */
    @SerializedName("full_conversation")
    CONVERSATION,

    @SerializedName("comment_creation")
    COMMENT_CREATION,

    @SerializedName("report_reason")
    REPORT_REASON,

    @SerializedName("comment_thread")
    COMMENT_THREAD,

    @SerializedName("clarity_details")
    CLARITY_DETAILS,

    @SerializedName("commenter_appeal")
    COMMENTER_APPEAL,

    @SerializedName("none")
    NONE,
}
