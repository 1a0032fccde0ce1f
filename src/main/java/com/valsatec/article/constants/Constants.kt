/*
 * Top-level string constants, mostly keys naming video, logo and feature options; being const,
 * each can be used in annotations and when branches.
 */
package com.valsatec.article.constants

const val DISABLE_VIDEO_AUTOPLAY = "disableVideoAutoplay"
const val DISABLE_FULLSCREEN_MODE = "disableFullscreenVideo"
const val LOGO_SIZES = "logoSizes"
const val LOGO_SIZE = "x54"
const val CAAS_FEATURES = "caasFeatures"
const val CAAS_ENABLE_STORY_CONTINUES = "enableBodySplitStoryContinues"
const val ENABLE_NATIVE_MODULE = "enableNativeModule"
