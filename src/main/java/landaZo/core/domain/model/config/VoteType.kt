/*
 * Lists the vote styles, and Gson maps each one to and from its lowercase SerializedName string.
 */
package landaZo.core.domain.model.config

import com.google.gson.annotations.SerializedName

enum class VoteType {
    @SerializedName("like") LIKE,
    @SerializedName("updown") UP_DOWN,
    @SerializedName("recommend") RECOMMEND,
    @SerializedName("heart") HEART,
}
