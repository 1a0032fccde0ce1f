/*
 * Pairs a fixed tag key with a string value, one data class per piece of context, such as build,
 * conversation options, post and spot IDs, device and publisher details. Each subclass hard-codes
 * its key in toTagName, while the value comes from the constructor. Some constructors supply a
 * default: either a fixed string or a reading from android.os.Build. Because every variant is a
 * data class, two tags are equal only when both their class and their value match.
 */
package landaZo.core.crashsystem

import android.os.Build

/**
 * Being sealed, every implementation is declared in this file, so a `when` over CrashSystemTag can
 * be exhaustive without an else branch.
 */
internal sealed interface CrashSystemTag {

    val value: String
    /**
     * Returns a constant per subclass that never depends on value, so instances with different
     * values still share one key.
     */
    fun toTagName(): String

    /**
     * Constructing BuildFlavor() with no argument yields value "public"; BuildType() likewise
     * falls back to "release".
     */
    data class BuildFlavor(override val value: String = "public") : CrashSystemTag {
        override fun toTagName(): String = "ow_build_flavor"
    }

    data class BuildType(override val value: String = "release") : CrashSystemTag {
        override fun toTagName(): String = "ow_build_type"
    }

    /**
     * None of the conversation-option tags has a default, so callers must always pass a string,
     * even for flag-like options such as dark mode or read-only.
     */
    data class ConversationOptionsArticleSection(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_article_section"
    }

    data class ConversationOptionsCommentCreationStyle(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_comment_creation_style"
    }

    data class ConversationOptionsConversationStyle(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_conversation_style"
    }

    data class ConversationOptionsCustomBiData(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_custom_bi_data"
    }

    data class ConversationOptionsDisplayArticleHeader(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_display_article_header"
    }

    data class ConversationOptionsFilterTabsOverrides(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_filter_tabs_overrides"
    }

    data class ConversationOptionsInitialSortOption(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_initial_sort_option"
    }

    data class ConversationOptionsIsDarkMode(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_is_dark_mode"
    }

    data class ConversationOptionsLanguageStrategy(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_language_strategy"
    }

    data class ConversationOptionsLocaleStrategy(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_locale_strategy"
    }

    data class ConversationOptionsPreConversationStyle(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_pre_conversation_style"
    }

    data class ConversationOptionsReadOnly(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_read_only"
    }

    data class ConversationOptionsViewableMode(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_viewable_mode"
    }

    data class ConversationOptionsSortOption(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_conversation_options_sort_option"
    }

    /**
     * PostId and SpotId require an explicit value.
     */
    data class PostId(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_post_id"
    }

    data class SpotId(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_spot_id"
    }

    /**
     * The default is evaluated on each construction, turning the integer SDK level into text, for
     * example 34 becomes "34".
     */
    data class AndroidApiLevel(override val value: String = Build.VERSION.SDK_INT.toString()) : CrashSystemTag {
        override fun toTagName(): String = "ow_android_api_level"
    }

    /**
     * The defaults for AndroidVersion and DeviceModel are read from Build at construction time,
     * unless a caller passes its own string.
     */
    data class AndroidVersion(override val value: String = Build.VERSION.RELEASE) : CrashSystemTag {
        override fun toTagName(): String = "ow_android_version"
    }

    data class DeviceModel(override val value: String = Build.MODEL) : CrashSystemTag {
        override fun toTagName(): String = "ow_device_model"
    }

    /**
     * Platform, PublisherScheme and PublisherVersion have no default, so the caller always
     * supplies the value.
     */
    data class Platform(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_platform"
    }

    data class PublisherScheme(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_publisher_scheme"
    }

    data class PublisherVersion(override val value: String) : CrashSystemTag {
        override fun toTagName(): String = "ow_publisher_version"
    }
}
