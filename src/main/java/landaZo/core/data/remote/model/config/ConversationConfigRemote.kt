/*
 * Holds conversation settings read from a remote configuration JSON by Gson, with each property
 * bound to its JSON key through @SerializedName. The translation overrides field is parsed by
 * StringToMapDecoder instead of Gson's default mapping. That decoder gives a map of string keys to
 * inner maps of untyped values. It is the only property declared var, so it can be replaced after
 * parsing.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.CommunityGuidelinesTitleRemote
import landaZo.core.data.remote.model.decoders.StringToMapDecoder
import landaZo.core.domain.model.OWSubscriberBadgeConfiguration

/**
 * Nullable properties may hold null. In Kotlin calls, the flags that disable voting, sharing or
 * the online dot, and enableTabs, default to false, while showCommentEditOption defaults to true.
 */
internal data class ConversationConfigRemote(
    @SerializedName("notify_typing_interval_sec")
    val notifyTypingIntervalSec: Int,
    @SerializedName("communityGuidelinesEnabled")
    val communityGuidelinesEnabled: Boolean?,
    @SerializedName("communityGuidelinesTitle")
    val communityGuidelinesTitle: CommunityGuidelinesTitleRemote?,
    @JsonAdapter(StringToMapDecoder::class)
    @SerializedName("translation_text_overrides")
    var translationTextOverrides: Map<String, Map<String, Any?>>? = null,
    @SerializedName("disable_image_upload_button")
    val disableImageUploadButton: Boolean,
    @SerializedName("disable_vote_down")
    val disableVoteDown: Boolean = false,
    @SerializedName("disable_vote_up")
    val disableVoteUp: Boolean = false,
    @SerializedName("enable_tabs")
    val enableTabs: Boolean = false,
    @SerializedName("subscriber_badge")
    val subscriberBadge: OWSubscriberBadgeConfiguration?,
    @SerializedName("disable_online_dot_indicator")
    val disableOnlineDotIndicator: Boolean = false,
    @SerializedName("disable_share")
    val disableShareComment: Boolean = false,
    @SerializedName("showCommentEditOption")
    val showCommentEditOption: Boolean = true,
    @SerializedName("status_fetch_retry_count")
    val statusFetchRetryCount: Int,
    @SerializedName("status_fetch_interval_in_ms")
    val statusFetchIntervalInMs: Long,
    @SerializedName("isAppealEnabled")
    val isAppealEnabled: Boolean
)
