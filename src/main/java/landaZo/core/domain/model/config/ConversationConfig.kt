/*
 * Holds conversation display and behavior settings as one immutable value that can be written to
 * an Android Parcel and passed between components.
 */
package landaZo.core.domain.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.domain.model.CommunityGuidelinesTitle
import landaZo.core.domain.model.OWSubscriberBadgeConfiguration
import landaZo.core.domain.model.TranslationTextOverrides

@Parcelize
data class ConversationConfig(
    val notifyTypingIntervalSec: Int,
    val communityGuidelinesEnabled: Boolean? = false,
    val communityGuidelinesTitle: CommunityGuidelinesTitle? = null,
    val disableImageUploadButton: Boolean = false,
    val translationTextOverrides: Map<String, Map<TranslationTextOverrides, String>>? = null,
    val disableVoteDown: Boolean = false,
    val disableVoteUp: Boolean = false,
    val enableTabs: Boolean = false,
    val subscriberBadge: OWSubscriberBadgeConfiguration? = null,
    val disableOnlineDotIndicator: Boolean = false,
    val disableShareComment: Boolean = false,
    val showCommentEditOption: Boolean = true,
    val statusFetchRetryCount: Int,
    val statusFetchIntervalInMs: Long,
    val isAppealEnabled: Boolean
) : Parcelable
