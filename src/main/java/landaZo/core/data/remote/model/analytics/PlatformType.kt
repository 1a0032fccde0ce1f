/*
 * Platform tag for analytics; Gson sends the single constant as android_phone.
 */
package landaZo.core.data.remote.model.analytics

import com.google.gson.annotations.SerializedName

enum class PlatformType {
    @SerializedName("android_phone")
    ANDROID_PHONE,
}
