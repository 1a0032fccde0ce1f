package com.yahoo.mobile.client.android.mbox.model

import android.os.Parcelable
import com.yahoo.mobile.client.android.mbox.tracking.MboxSpaceType
import kotlinx.parcelize.Parcelize

/** The space id each screen of the message box logs under; 0 for a screen given none. */
@Parcelize
class MboxSpaceIdConfig private constructor(private val spaceIds: HashMap<MboxSpaceType, Long>) : Parcelable {

    fun getSpaceId(type: MboxSpaceType): Long = spaceIds[type] ?: 0L

    class Builder {
        private val spaceIds = HashMap<MboxSpaceType, Long>()

        fun setSpaceId(type: MboxSpaceType, spaceId: Long): Builder {
            spaceIds[type] = spaceId
            return this
        }

        fun build(): MboxSpaceIdConfig = MboxSpaceIdConfig(HashMap(spaceIds))
    }
}
