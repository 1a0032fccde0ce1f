/*
 * Default Repository that passes offset, count and types unchanged to the shared FollowRepository
 * object, adding the fixed "news" argument.
 */
package com.yahoo.mobile.client.android.abu.follow.repository

import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.MyFollowing

internal class RepositoryImpl : Repository {

    override suspend fun getMyFollowing(offset: Int, count: Int, types: List<FollowType>): MyFollowing {
        return FollowRepository.getMyFollowing(offset, count, "news", types)
    }
}
