/*
 * Carries the per-launch settings for one conversation and is built through the nested Builder,
 * whose chained setters each overwrite one field and return the builder. build performs no checks,
 * so every unset field keeps the default given in the builder's declarations.
 */
package com.yahoo.android.comments.api.config

import com.yahoo.android.comments.api.enums.ReadOnlyMode
import com.yahoo.android.comments.api.enums.SortType

class LaunchConfig internal constructor(
    internal val conversationId: String,
    internal val conversationTitle: String?,
    internal val contentUrl: String?,
    internal val section: String?,
    internal val trackingConfig: TrackingConfig,
    internal val readOnlyMode: ReadOnlyMode,
    internal val readOnlyModeMessage: String?,
    internal val sortType: SortType?
) {
    class Builder {
        /**
         * If conversationId is never set, build passes this empty value through unchanged.
         */
        private var conversationId = ""
        private var conversationTitle: String? = null
        private var contentUrl: String? = null
        private var section: String? = null
        /**
         * Defaults to a TrackingConfig built from its constructor defaults, with all five fields
         * empty.
         */
        private var trackingConfig: TrackingConfig = TrackingConfig()
        private var readOnlyMode: ReadOnlyMode = ReadOnlyMode.Default
        /**
         * Nullable although its setter takes only a non-null String, so null here means the setter
         * was never called; sortType behaves the same way.
         */
        private var readOnlyModeMessage: String? = null
        private var sortType: SortType? = null

        fun build(): LaunchConfig {
            return LaunchConfig(
                conversationId,
                conversationTitle,
                contentUrl,
                section,
                trackingConfig,
                readOnlyMode,
                readOnlyModeMessage,
                sortType
            )
        }

        /**
         * Accepts null, so it can clear a URL set by an earlier call; conversationTitle and
         * section behave the same way.
         */
        fun contentUrl(contentUrl: String?): Builder {
            this.contentUrl = contentUrl
            return this
        }

        fun conversationId(conversationId: String): Builder {
            this.conversationId = conversationId
            return this
        }

        fun conversationTitle(conversationTitle: String?): Builder {
            this.conversationTitle = conversationTitle
            return this
        }

        fun readOnlyMode(readOnlyMode: ReadOnlyMode): Builder {
            this.readOnlyMode = readOnlyMode
            return this
        }

        fun readOnlyModeMessage(readOnlyModeMessage: String): Builder {
            this.readOnlyModeMessage = readOnlyModeMessage
            return this
        }

        fun section(section: String?): Builder {
            this.section = section
            return this
        }

        fun sortType(sortType: SortType): Builder {
            this.sortType = sortType
            return this
        }

        fun trackingConfig(trackingConfig: TrackingConfig): Builder {
            this.trackingConfig = trackingConfig
            return this
        }
    }
}
