/*
 * Orders image resolutions by size in ascending order, so sorting a list with it puts the smallest
 * resolution first.
 */
package com.yahoo.canvass.stream.utils

import com.yahoo.canvass.stream.data.entity.message.ImageMessageResolution
import java.util.Comparator
import kotlin.comparisons.compareValues

class ImageResolutionComparator : Comparator<ImageMessageResolution> {
    override fun compare(o1: ImageMessageResolution, o2: ImageMessageResolution): Int =
        compareValues(o1.size, o2.size)
}
