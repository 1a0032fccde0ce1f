/*
 * Compile-time constants shared by the slideshow code: string keys, zoom scale defaults, edge
 * flags, pagination numbers and a page transformer floor. Each is a const val, so its value is
 * inlined where it is used, and changing one means recompiling every user.
 */
package com.valsatec.article.ui.slideshow.utils

/**
 * No two string constants in this file share a value.
 */
internal const val SCALE = "scale"
internal const val FOCUS_X = "focus_x"
internal const val FOCUS_Y = "focus_y"
internal const val ORIGIN_IMAGE_URL = "origin_image_url"
internal const val NEXT_OR_PREVIOUS_IMAGE_URL = "next_image_url"
internal const val DEFAULT_ZOOM_DURATION = 200
/**
 * The scale defaults are ordered min 0.5 < default 1.0 < mid 1.75 < max 3.0.
 */
internal const val DEFAULT_MAX_SCALE = 3.0f
internal const val DEFAULT_MID_SCALE = 1.75f
internal const val DEFAULT_MIN_SCALE = 0.5f
internal const val DEFAULT_SCALE = 1.0f
internal const val INVALID_POINTER_ID = -1
/**
 * The horizontal and vertical flag sets use the same numbers, -1 for none and 0, 1, 2 for one side
 * or both, so a bare value does not tell which axis it belongs to.
 */
internal const val HORIZONTAL_EDGE_NONE = -1
internal const val HORIZONTAL_EDGE_LEFT = 0
internal const val HORIZONTAL_EDGE_RIGHT = 1
internal const val HORIZONTAL_EDGE_BOTH = 2
internal const val VERTICAL_EDGE_NONE = -1
internal const val VERTICAL_EDGE_TOP = 0
internal const val VERTICAL_EDGE_BOTTOM = 1
internal const val VERTICAL_EDGE_BOTH = 2
/**
 * This is the single Unicode horizontal ellipsis character, not three dots.
 */
internal const val ELLIPSIS = "\u2026"
internal const val SLIDESHOW = "slideshow"
internal const val BUNDLE = "lightbox_arg_bundle"
internal const val CONTENT = "content"
internal const val CONTENT_TYPE = "content_type"
internal const val REQUEST_ID = "request_id"
internal const val ARTICLE_UUID = "article_uuid"
internal const val ARTICLE_CONTENT_TYPE = "article_content_type"
internal const val TRACKING_PARAMS = "tracking_params"
internal const val TOTAL_NUMBER_OF_SLIDE_ITEMS = "total_number_of_slide_items"
internal const val CURRENT_SLIDE_ITEM_INDEX = "current_slide_item_index"
internal const val IMAGE_CONTENT_TYPE = "image"
internal const val MAX_WIDTH_1640 = "max-width-1640"
/**
 * This is the lower bound on the scale factor that ViewPagerTransformer computes.
 */
internal const val PAGE_TRANSFORMER_MIN_SCALE = 0.98f
/**
 * The default start is 0 and the fetch count is 25.
 */
internal const val PAGINATION_DEFAULT_START = 0
internal const val PAGINATION_DEFAULT_FETCH_COUNT = 25
internal const val PAGINATION_TRIGGER_COUNT = 5
internal const val NUMBER_OF_SLIDE_ITEMS_ALREADY_FETCHED = "current_pagination_list_size"
internal const val BACK = "back"
