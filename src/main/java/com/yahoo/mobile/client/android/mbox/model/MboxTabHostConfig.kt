/*
 * Bundles what the tab host needs: the user whose messages are listed, the space ids its events
 * log under, how the screen looks, and the tabs in order. The Builder fills every part but the
 * user with a default, and the result is Parcelable so it can travel in fragment arguments.
 */
package com.yahoo.mobile.client.android.mbox.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The message box screen: whose messages, in which tabs, logged under which space ids. */
@Parcelize
data class MboxTabHostConfig(
    val userInfo: MboxUserInfo,
    val spaceIdConfig: MboxSpaceIdConfig,
    val uiSpec: MboxTabHostUiSpec,
    val tabs: List<MboxTabConfig>
) : Parcelable {

    class Builder {
        private var userInfo: MboxUserInfo? = null
        /**
         * With no ids set, every screen logs under space id 0.
         */
        private var spaceIdConfig: MboxSpaceIdConfig = MboxSpaceIdConfig.Builder().build()
        /**
         * By default the tab strip is hidden for a single tab and the library theme is used.
         */
        private var uiSpec: MboxTabHostUiSpec = MboxTabHostUiSpec(false)
        private val tabs = mutableListOf<MboxTabConfig>()

        fun setUserInfo(userInfo: MboxUserInfo): Builder = apply { this.userInfo = userInfo }

        fun setSpaceIdConfig(config: MboxSpaceIdConfig): Builder = apply { spaceIdConfig = config }

        fun setUiSpec(uiSpec: MboxTabHostUiSpec): Builder = apply { this.uiSpec = uiSpec }

        /**
         * Tabs keep their adding order, which becomes the pager's page order. build copies the
         * list, so tabs added later do not alter a config already built.
         */
        fun addTab(tab: MboxTabConfig): Builder = apply { tabs.add(tab) }

        /** The user is mandatory: without one this throws IllegalArgumentException. */
        fun build(): MboxTabHostConfig =
            MboxTabHostConfig(requireNotNull(userInfo), spaceIdConfig, uiSpec, tabs.toList())
    }
}
