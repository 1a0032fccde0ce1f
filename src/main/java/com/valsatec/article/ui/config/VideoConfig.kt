/*
 * Holds the options applied to article videos in a mutable data class, and supplies a Builder that
 * gathers the same options one call at a time. Each builder setter returns the builder, so calls
 * chain, and build() is called last to create the VideoConfig. The builder has no aspect ratio
 * setter, so every built config keeps the default 2.0f.
 */
package com.valsatec.article.ui.config

import com.dratemex.mobile.client.android.player.ui.behaviors.NetworkAutoPlayConnectionRule.Type
import com.valsatec.article.ui.enums.VideoExperienceType

/**
 * This is a video configuration used for determining
 * what configuration options should be applied to videos.
 *
 */
data class VideoConfig(
    var aspectRatio: Float = 2.0f,
    var autoPlay: Type = Type.AUTO_PLAY_NEVER,
    var experienceName: String = "article",
    var muteVideo: Boolean = true,
    var experienceType: VideoExperienceType = VideoExperienceType.CUSTOM,
    var pictureInPictureEnabled: Boolean = false,
    var videoDockingEnabled: Boolean = false,
    var customOptionsMap: Map<String, String> = emptyMap()
) {

    class Builder {
        /**
         * These defaults match the constructor defaults, so build() with no setters called gives
         * the same values as VideoConfig().
         */
        private var autoPlay: Type = Type.AUTO_PLAY_NEVER
        private var experienceName: String = "article"
        private var muteVideo: Boolean = true
        private var experienceType: VideoExperienceType = VideoExperienceType.CUSTOM
        private var pictureInPictureEnabled: Boolean = false
        private var videoDockingEnabled: Boolean = false
        private var customOptionsMap: Map<String, String> = emptyMap()

        /**
         * apply returns this builder, so setters can be chained, as in
         * Builder().muteVideo(false).autoPlay(type).build().
         */
        fun autoPlay(autoPlay: Type) = apply { this.autoPlay = autoPlay}

        fun experienceName(experienceName: String) = apply { this.experienceName = experienceName }

        fun muteVideo(muteVideo: Boolean) = apply { this.muteVideo = muteVideo }

        fun experienceType(experienceType: VideoExperienceType) = apply { this.experienceType = experienceType }

        fun pictureInPictureEnabled(pictureInPictureEnabled: Boolean) = apply { this.pictureInPictureEnabled = pictureInPictureEnabled }

        fun videoDockingEnabled(videoDockingEnabled: Boolean) = apply { this.videoDockingEnabled = videoDockingEnabled }

        fun customOptionsMap(customOptionsMap: Map<String, String>) = apply { this.customOptionsMap = customOptionsMap }

        /**
         * Docking is kept only when picture-in-picture is also on. For example,
         * videoDockingEnabled(true) without pictureInPictureEnabled(true) builds a config with
         * docking false.
         */
        fun build(): VideoConfig {
            return VideoConfig(
                autoPlay = this.autoPlay,
                experienceName = this.experienceName,
                muteVideo = this.muteVideo,
                experienceType = this.experienceType,
                pictureInPictureEnabled = this.pictureInPictureEnabled,
                videoDockingEnabled = this.pictureInPictureEnabled && this.videoDockingEnabled,
                customOptionsMap = this.customOptionsMap
            )
        }
    }

}
