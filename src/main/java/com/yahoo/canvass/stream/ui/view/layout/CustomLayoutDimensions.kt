package com.yahoo.canvass.stream.ui.view.layout

/**
 * Width and height already taken by a layout step, in pixels.
 */
data class CustomLayoutDimensions(
    var widthUsed: Int = 0, // in pixels
    var heightUsed: Int = 0 // in pixels
)
