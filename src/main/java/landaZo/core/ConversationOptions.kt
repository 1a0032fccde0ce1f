/*
 * A Parcelable bundle of conversation settings, with Parcelize generating the parcel code;
 * articleSettings may be null and only viewableMode can change after creation.
 */
package landaZo.core

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import landaZo.common.api.model.settings.OWAdditionalSettings
import landaZo.common.api.model.settings.article.OWArticleSettings
import landaZo.common.internal.model.settings.OWViewableMode

@Parcelize
data class ConversationOptions(
    val articleSettings: OWArticleSettings? = null,
    val additionalSettings: OWAdditionalSettings,
    var viewableMode: OWViewableMode
) : Parcelable
