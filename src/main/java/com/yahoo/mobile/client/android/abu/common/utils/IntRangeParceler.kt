/*
 * Writes an IntRange to a Parcel as two ints, start then end, and reads them back in that order.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import android.os.Parcel
import kotlin.ranges.IntRange
import kotlinx.parcelize.Parceler

public object IntRangeParceler : Parceler<IntRange> {

    public override fun create(parcel: Parcel): IntRange {
        // The reads must match the write order; an empty range such as 5..4 comes back unchanged.
        return parcel.readInt()..parcel.readInt()
    }

    public override fun IntRange.write(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeInt(endInclusive)
    }
}
