/*
 * Resolves a video alias to a Video through the NCP repository, mapping the result with toVideo; a
 * null result becomes NoSuchElementException, which the activity catches and treats as no chat
 * room.
 */
package com.yahoo.mobile.client.android.newsabu.content

import androidx.lifecycle.ViewModel
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.ncp.model.toVideo
import com.yahoo.mobile.client.android.abu.tv.ncp.repository.NcpVideoRepository
import com.yahoo.mobile.client.android.abu.tv.ncp.repository.NcpVideoRepositoryImpl

class NewsContentViewModel(private val ncpVideoRepository: NcpVideoRepository = NcpVideoRepositoryImpl()
) : ViewModel(){

    suspend fun fetchVideoByAlias(alias: String): Video {
        return ncpVideoRepository.fetchVideoByAlias(alias) { it.toVideo() } ?: throw NoSuchElementException("no video for $alias")
    }
}
