/*
 * Lists the ways a video can be presented: inline, in a light box, or custom.
 */
package com.valsatec.article.ui.enums

enum class VideoExperienceType {
    INLINE,
    LIGHT_BOX,
    CUSTOM,
}
