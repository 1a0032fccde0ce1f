package com.valsatec.article.ui.config

/**
 * TTS playback configuration options.
 */
data class AudioConfig(
    val enabled: Boolean = false,
    val experienceName: String = EXPERIENCE_NAME,
    val customOptions: Map<String, String> = mapOf()
) {

    /**
     * @return [AudioConfig] newly created [AudioConfig]
     * @param enabled: set if audio is enabled,
     * @param experienceName: TTS experience name for fetching articles, default is `article`
     * @param customOptions: map for passing tts custom metadata to the player, default is empty map
     */
    class Builder {
        /**
         * Builder defaults mirror the constructor defaults: audio is off, experience "article", no
         * custom options.
         */
        private var enabled = false
        private var experienceName = EXPERIENCE_NAME
        private var customOptions: Map<String, String> = mapOf()

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun experienceName(experienceName: String) =
            apply { this.experienceName = experienceName }

        /**
         * The map is stored as given and passed on by build(), so the config sees any later change
         * to a mutable map passed in.
         */
        fun customOptions(customOptions: Map<String, String>) =
            apply { this.customOptions = customOptions }

        fun build() =
            AudioConfig(enabled, experienceName, customOptions)
    }

    companion object {
        /**
         * Shared by the constructor and Builder defaults so both paths use the same experience
         * name.
         */
        private const val EXPERIENCE_NAME = "article"
    }
}
