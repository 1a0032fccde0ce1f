/*
 * Declares related-story click event names as top-level constants, exposed to Java through the
 * class RelatedStoryTypesKt.
 */
@file:JvmName("RelatedStoryTypesKt")

package com.valsatec.article.ui.constants

const val RELATED_STORIES_ITEM_CLICKED = "RELATED_STORIES_ITEM_CLICKED"

const val RELATED_STORIES_VIDEO_CLICKED = "RELATED_STORIES_VIDEO_CLICKED"

const val RELATED_STORIES_GO_AD_FREE_CLICKED = "RELATED_STORIES_GO_AD_FREE_CLICKED"
