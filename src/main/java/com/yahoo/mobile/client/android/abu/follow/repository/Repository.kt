/*
 * Supplies one page of followed items of the given types, requested by offset and count.
 */
package com.yahoo.mobile.client.android.abu.follow.repository

import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.MyFollowing

interface Repository {

    suspend fun getMyFollowing(offset: Int, count: Int, types: List<FollowType>): MyFollowing
}
