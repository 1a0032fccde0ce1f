/*
 * Parcelable arguments for opening the article pager: a uuid list with a start index, a video
 * flag, an optional loader key and an ntk range written through IntRangeParceler.
 */
package com.yahoo.mobile.client.android.abu.common.article

import android.os.Parcelable

import com.yahoo.mobile.client.android.abu.common.utils.IntRangeParceler

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * @param index the index of the item to be launched in [uuidList]
 */
@Parcelize
data class NewsArticlePagerLaunchInfo(
    val uuidList: List<String>,
    val index: Int,
    val isVideo: Boolean,
    val loaderRegistryKey: NewsArticlePagerLoaderRegistryKey? = null,
    @TypeParceler<IntRange, IntRangeParceler> val ntkItemRange: IntRange = IntRange.EMPTY
) : Parcelable {
    /**
     * Index must lie within uuidList, or this throws IndexOutOfBoundsException.
     */
    val currentUuid: String
        get() = uuidList[index]
}
