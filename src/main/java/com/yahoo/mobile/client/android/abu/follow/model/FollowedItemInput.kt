/*
 * Holds the id, type and optional notification frequency of an item to follow, with factories that
 * build it from loose values or from a stored database row.
 */
package com.yahoo.mobile.client.android.abu.follow.model

import com.yahoo.mobile.client.android.abu.follow.db.FollowDbItem

/**
 * Follow input model
 */
open class FollowedItemInput(
    val id: String,
    val type: FollowType,
    val notificationFrequency: NotificationFrequency? = null
) {
    companion object {
        @Throws(IllegalStateException::class)
        fun newInstance(dbItem: FollowDbItem): FollowedItemInput {
            // Copies the row's id, type and frequency into the three-argument factory.
            return newInstance(
                dbItem.id,
                dbItem.type,
                dbItem.notificationFrequency
            )
        }

        /**
         * Creates FollowedItemInput
         */
        @Throws(IllegalStateException::class)
        fun newInstance(
            itemId: String,
            type: FollowType,
            notificationFrequency: NotificationFrequency? = null
        ): FollowedItemInput {
            // A null frequency stays null, so toRequestBody leaves that key out.
            return FollowedItemInput(
                itemId,
                type,
                notificationFrequency
            )
        }
    }
}
