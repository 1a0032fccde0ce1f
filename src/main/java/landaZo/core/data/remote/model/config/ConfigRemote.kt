/*
 * Top-level remote configuration parsed from JSON, grouping the init, conversation, realtime, SDK,
 * moderation, A/B test and shared sections. Every section is nullable, so callers must handle any
 * missing block.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.AbTestVersionsRemote

internal data class ConfigRemote(
    @SerializedName("init") val init: InitRemote? = null,
    @SerializedName("conversation") val conversation: ConversationConfigRemote? = null,
    @SerializedName("realtime") val realtime: RealtimeRemote? = null,
    @SerializedName("mobile-sdk") val mobileSdk: MobileSdkRemote? = null,
    @SerializedName("moderation") val moderation: ModerationRemote? = null,
    @SerializedName("ab_test_config") val abTestVersions: AbTestVersionsRemote? = null,
    @SerializedName("shared") val shared: SharedConfigRemote? = null
)
