/*
 * Holds the context shared by analytics events sent to the server; Gson writes each property under
 * its @SerializedName key, so renaming a property leaves the JSON unchanged.
 */
package landaZo.core.data.remote.model.analytics

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null constructor parameter with no default, so building one needs all
 * fourteen values up front.
 */
data class AnalyticEventServerGeneralData(
    @SerializedName("spot_id") val spotId: String,
    @SerializedName("post_id") val postId: String,
    @SerializedName("article_url") val articleUrl: String,
    @SerializedName("page_view_id") val pageViewId: String,
    @SerializedName("user_status") val userStatus: UserStatus,
    @SerializedName("user_id") val userId: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("guid") val guid: String,
    @SerializedName("platform") val platform: PlatformType,
    @SerializedName("platform_version") val platformVersion: String,
    @SerializedName("sdk_version") val sdkVersion: String,
    @SerializedName("host_app_version") val hostAppVersion: String,
    @SerializedName("host_app_scheme") val hostAppScheme: String,
    @SerializedName("device_type") val deviceType: String
)
