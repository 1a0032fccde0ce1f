package com.yahoo.mobile.client.android.mbox.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One tab of the message box: its title, the app and message categories it lists, and the names it
 * logs its screen under. [tags] narrows the listing to messages carrying them ("+tag,+tag"); empty
 * lists every message of the categories.
 */
@Parcelize
data class MboxTabConfig(
    val title: String,
    val appId: String,
    val categories: List<MboxCategory>,
    val tags: String,
    val showPropertyIcon: Boolean,
    val showPropertyIconAppIds: List<String>,
    val listingLimit: Int,
    val i13nScreenName: String,
    val i13nParamOfScreenName: String,
    val i13nEventName: String
) : Parcelable {

    class Builder {
        private var title: String? = null
        private var appId: String? = null
        private val categories = mutableListOf<MboxCategory>()
        private var showPropertyIcon = false
        private var screenName = ""
        private var paramOfScreenName = ""
        private var eventName = ""

        fun setTitle(title: String): Builder = apply { this.title = title }

        fun setAppId(appId: String): Builder = apply { this.appId = appId }

        fun addCategory(category: MboxCategory): Builder = apply { categories.add(category) }

        fun setShowPropertyIcon(show: Boolean): Builder = apply { showPropertyIcon = show }

        fun setScreenName(name: String): Builder = apply { screenName = name }

        fun setParamOfScreenName(param: String): Builder = apply { paramOfScreenName = param }

        fun setEventName(name: String): Builder = apply { eventName = name }

        /** Title and app id are mandatory: a missing one throws IllegalArgumentException. */
        fun build(): MboxTabConfig {
            val appId = requireNotNull(appId)
            return MboxTabConfig(
                title = requireNotNull(title),
                appId = appId,
                categories = categories.toList(),
                tags = "",
                showPropertyIcon = showPropertyIcon,
                showPropertyIconAppIds = categories.map { it.appId }.distinct(),
                listingLimit = DEFAULT_LISTING_LIMIT,
                i13nScreenName = screenName,
                i13nParamOfScreenName = paramOfScreenName,
                i13nEventName = eventName
            )
        }
    }

    companion object {
        const val DEFAULT_LISTING_LIMIT = 20
    }
}
