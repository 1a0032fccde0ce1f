package com.yahoo.mobile.client.android.newsabu.settings

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import com.quatador.mobile.privacy.PrivacyLink
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType
import com.yahoo.mobile.client.android.abu.common.environment.EnvironmentSwitchUtils
import com.yahoo.mobile.client.android.abu.tv.newscard.StreamStyleSettings
import com.yahoo.mobile.client.android.abu.video.VideoSettings
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.Version
import com.yahoo.mobile.client.android.newsabu.notification.MessageSubscribeManager
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingAdapterData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingRadioGroupData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingSectionHeaderData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingTextArrowData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingTextCardData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingTextSwitchData

/**
 * Builds lists of SettingAdapterData rows for a settings screen. There is one open method per
 * section, each returning a fresh list that starts with a section header. Values are read from
 * settings singletons and system state at call time, so each list is a snapshot and must be
 * rebuilt to reflect changes. The notification section picks a status row from push readiness and
 * the system notification permission. That same pair gates the headline switch. Developer rows
 * appear only in non-production builds, and subclasses may override any section.
 */
abstract class CommonSettingDataSource(val context: Context) {

    companion object {
        private const val MEMORY_LEAK_CHECKER = "Memory leak checker"
        /**
         * Used as the description for rows without a subtitle and as the fallback autoplay
         * description.
         */
        private const val EMPTY = ""

        /**
         * Maps the stored autoplay preference integer to its label; keys are 0 to 2, and any other
         * value gets an empty description.
         */
        val videoAutoPlayOptionMap = mapOf(
            0 to R.string.settings_auto_play_always,
            1 to R.string.settings_auto_play_wifi_only,
            2 to R.string.settings_auto_play_never
        )
    }

    open fun getNotificationSection(): List<SettingAdapterData> {
        val data = ArrayList<SettingAdapterData>()

        data.add(
            SettingSectionHeaderData(
                id = SettingID.NOTIFICATION_HEADER,
                title = getString(R.string.setting_category_notification)
            )
        )

        // Readiness is checked first, so an uninitialized push setup shows the init row even when
        // notifications are also off. Cases: not ready gives the init row and a disabled switch.
        // Ready but not allowed gives the activation card and a disabled switch. Ready and allowed
        // gives no extra row and an enabled switch.
        val driverReady = MessageSubscribeManager.instance.isReadyForPushTopicRequest()
        val notificationAllowed = NotificationManagerCompat.from(context).areNotificationsEnabled()

        if (!driverReady) {
            data.add(
                SettingTextArrowData(
                    id = SettingID.NOTIFICATION_INIT,
                    title = getString(R.string.settings_push_notification_waiting_for_initialize),
                    description = getString(R.string.settings_push_notification_waiting_for_initialize_desc),
                    isEnable = true,
                    hasArrow = true
                )
            )
        } else if (!notificationAllowed) {
            data.add(
                SettingTextCardData(
                    id = SettingID.NOTIFICATION_DRIVER,
                    title = getString(R.string.settings_activate_notification),
                    description = getString(R.string.settings_activate_notification_desc),
                    buttonTitle = getString(R.string.settings_activate_notification_button),
                    imageRes = R.drawable.img_setting_notification_driver
                )
            )
        }

        // The headline switch is always appended; only its enabled state depends on the two checks
        // above.
        data.addAll(getNotificationSectionSubItem(driverReady && notificationAllowed))

        return data
    }

    open fun getOthersSection(): List<SettingAdapterData> {
        // Read once, so the autoplay description reflects the value at the time of this call.
        val videoAutoPlayNetworkPreference = VideoSettings.getAutoplayNetworkPreference()

        val data = ArrayList<SettingAdapterData>()

        data.add(
            SettingSectionHeaderData(
                id = SettingID.OTHERS_HEADER,
                title = getString(R.string.setting_section_others)
            )
        )

        data.add(
            SettingTextArrowData(
                id = SettingID.OTHERS_VIDEO_AUTOPLAY,
                title = getString(R.string.setting_others_auto_play),
                description = getVideoAutoPlayConfigDescription(videoAutoPlayNetworkPreference),
                isEnable = true,
                hasArrow = true
            )
        )

        // The switch is labeled as unmute, so it is checked when default mute is off; a
        // default-mute value of true gives an unchecked switch.
        data.add(
            SettingTextSwitchData(
                id = SettingID.OTHERS_VIDEO_PLAY_DEFAULT_MUTE,
                title = getString(R.string.setting_others_default_unmute),
                description = EMPTY,
                isEnable = true,
                isCheck = !VideoSettings.getMediaPlayDefaultMute()
            )
        )

        // Checked only when the stream style is LIST; any other style shows it unchecked.
        data.add(
            SettingTextSwitchData(
                id = SettingID.OTHERS_STREAM_STYLE,
                title = getString(R.string.setting_others_stream_mode),
                description = EMPTY,
                isEnable = true,
                isCheck = StreamStyleSettings.streamStyle == StreamStyleSettings.StreamStyle.LIST
            )
        )

        // The title comes from the privacy library instead of a string resource.
        data.add(
            SettingTextArrowData(
                id = SettingID.OTHERS_PRIVACY_SETTING_VIEW,
                title = PrivacyLink.getPrivacySettingsText(context),
                description = "",
                isEnable = true,
                hasArrow = true
            )
        )

        return data
    }

    open fun getAboutSection(): List<SettingAdapterData> {
        val data = ArrayList<SettingAdapterData>()

        data.add(
            SettingSectionHeaderData(
                id = SettingID.ABOUT_HEADER,
                title = getString(R.string.setting_about)
            )
        )

        // The description combines name and code; a name of A and a code of 7 gives A(7).
        data.add(
            SettingTextArrowData(
                id = SettingID.ABOUT_VERSION,
                title = getString(R.string.settings_version),
                description = versionNumber(),
                isEnable = true,
                hasArrow = true
            )
        )

        return data
    }

    /**
     * The header is added before the build check, so production builds get a developer header with
     * no rows under it.
     */
    open fun getDeveloperSection(): List<SettingAdapterData> {
        val data = ArrayList<SettingAdapterData>()

        data.add(
            SettingSectionHeaderData(
                id = SettingID.DEVELOP_HEADER,
                title = getString(R.string.settings_developer_options)
            )
        )

        if (isDevItemVisible()) {

            // Preselects the environment whose key EnvironmentSwitchUtils currently reports.
            data.add(
                SettingRadioGroupData(
                    id = SettingID.DEVELOP_HOST_ENVIRONMENT,
                    title = getString(R.string.settings_switch_host_to_staging),
                    selectedEnv = EnvironmentSwitchUtils.getEnvHostKey()
                )
            )


            // The description is fixed text and does not follow the selected host environment.
            data.add(
                SettingTextArrowData(
                    id = SettingID.DEVELOP_NOTIFICATION_DEBUG,
                    title = getString(R.string.settings_notification_debug_console),
                    description = "PRODUCTION",
                    isEnable = true,
                    hasArrow = true
                )
            )

            data.add(
                SettingTextArrowData(
                    id = SettingID.DEVELOP_TABOOLA_ADS_TEST,
                    title = getString(R.string.settings_taboola_ads_test),
                    description = EMPTY,
                    isEnable = true,
                    hasArrow = true
                )
            )

            data.add(
                SettingTextArrowData(
                    id = SettingID.DEVELOP_VERSION_CODE,
                    title = getString(R.string.settings_custom_version_code),
                    description = Version.getVersionCode().toString(),
                    isEnable = true,
                    hasArrow = true
                )
            )
        }
        return data
    }

    /**
     * Resolves through the constructor's context, so strings follow that context's configuration.
     */
    fun getString(@StringRes res: Int): String {
        return context.getString(res)
    }

    /**
     * Returns a single headline row; the caller decides whether it is enabled, and its checked
     * state is whatever isTopicSubscribed reports for the id.
     */
    private fun getNotificationSectionSubItem(isEnable: Boolean): List<SettingAdapterData> {
        val data = ArrayList<SettingAdapterData>()

        val id = SettingID.NOTIFICATION_HEADLINES
        data.add(
            SettingTextSwitchData(
                id = SettingID.NOTIFICATION_HEADLINES,
                title = getString(R.string.settings_push_notification_headline),
                description = EMPTY,
                isEnable = isEnable,
                isCheck = id.isTopicSubscribed()
            )
        )

        return data
    }

    /**
     * Example: config 1 gives the Wi-Fi-only label, while 5 has no entry and returns EMPTY.
     */
    private fun getVideoAutoPlayConfigDescription(config: Int): String {
        videoAutoPlayOptionMap[config]?.let {
            return context.getString(it)
        }

        return EMPTY
    }

    /**
     * Every build type other than PRODUCTION shows the developer rows.
     */
    private fun isDevItemVisible(): Boolean {
        return CommonModule.app.buildType != AppBuildType.PRODUCTION
    }

    private fun versionNumber(): String = "${Version.getVersionName()}(${Version.getVersionCode()})"
}
