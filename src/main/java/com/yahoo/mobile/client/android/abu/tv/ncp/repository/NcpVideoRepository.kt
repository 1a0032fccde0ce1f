/*
 * Declares suspend operations that fetch videos and streams, each mapping the raw NCPVideo or
 * NCPP13nStream through a caller-supplied transformer so callers receive their own types. Because
 * it extends SearchRepository, implementations also serve search.
 */
package com.yahoo.mobile.client.android.abu.tv.ncp.repository

import com.yahoo.mobile.client.android.abu.tv.ncp.model.InflatableStream
import com.yahoo.mobile.client.android.abu.tv.ncp.model.NCPP13nStream
import com.yahoo.mobile.client.android.abu.tv.ncp.model.NCPVideo
import com.yahoo.mobile.client.android.abu.tv.search.repository.SearchRepository

/**
 * Repository for fetching NCP videos and streams
 *
 */
interface NcpVideoRepository : SearchRepository {

    suspend fun <T> fetchVideoMeta(
        ids: List<String>,
        transformer: (NCPVideo) -> T,
    ): List<T>?

    suspend fun <T> fetchVideoByAlias(
        videoAlias: String,
        transformer: (NCPVideo) -> T,
    ): T?

    suspend fun <T : InflatableStream<*>> fetchP13nStream(
        count: Int,
        transformer: (NCPP13nStream) -> T,
    ): T

    /**
     * Unlike the fetch methods, this returns only a Boolean, and the transformer's T must match
     * the stream's element type.
     */
    suspend fun <T> inflate(
        inflatableStream: InflatableStream<T>,
        count: Int,
        transformer: (NCPVideo) -> T,
    ): Boolean

    /**
     * The result is nullable.
     */
    suspend fun <T> fetchCurrentProgram(transformer: (NCPVideo) -> T): T?
}
