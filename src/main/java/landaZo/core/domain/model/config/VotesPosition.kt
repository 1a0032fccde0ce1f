/*
 * Lists where votes can be placed, and Gson matches each one by its SerializedName string.
 */
package landaZo.core.domain.model.config

import com.google.gson.annotations.SerializedName

enum class VotesPosition {
    @SerializedName("default") DEFAULT,
    @SerializedName("startBottom") START_BOTTOM,
    @SerializedName("endBottom") END_BOTTOM,
}
