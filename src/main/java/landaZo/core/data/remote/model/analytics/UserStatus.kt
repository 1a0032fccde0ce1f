/*
 * Login state sent with analytics events via Gson.
 */
package landaZo.core.data.remote.model.analytics

import com.google.gson.annotations.SerializedName

enum class UserStatus {
    @SerializedName("guest")
    GUEST,

    /**
     * The wire value uses a space, not an underscore.
     */
    @SerializedName("logged in")
    LOGGED_IN,
}
